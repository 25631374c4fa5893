package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.telranor.clearplayertv.R;

import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of R.layout.overlay_vod_series_details, resolved once by bind so
 * callers skip repeated lookups and casts. Once construction succeeds, every field holds a
 * non-null view.
 */
public final class OverlayVodSeriesDetailsBinding {
    /**
     * The root FrameLayout. It is the same object as vodDetailsDimRoot, because bind passes the
     * inflated root for both.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView vodDetailsCast;
    @NonNull
    public final LinearLayout vodDetailsContentRow;
    @NonNull
    public final TextView vodDetailsDesc;
    @NonNull
    public final View vodDetailsDim;
    /**
     * Not looked up by id. bind fills this with the root view itself, so it always aliases
     * rootView.
     */
    @NonNull
    public final FrameLayout vodDetailsDimRoot;
    @NonNull
    public final FrameLayout vodDetailsHeroCard;
    @NonNull
    public final ImageView vodDetailsHeroPoster;
    @NonNull
    public final LinearLayout vodDetailsHeroWrap;
    @NonNull
    public final TextView vodDetailsMeta;
    @NonNull
    public final FrameLayout vodDetailsPanel;
    @NonNull
    public final NestedScrollView vodDetailsRightScroll;
    @NonNull
    public final TextView vodDetailsTitle;
    @NonNull
    public final TextView vodEpDateHeader;
    @NonNull
    public final RecyclerView vodSeriesEpisodesRv;
    @NonNull
    public final CheckBox vodSeriesMyListCheck;
    @NonNull
    public final Button vodSeriesSeasonBtn;
    @NonNull
    public final FrameLayout vodSeriesSeasonDropdownWrap;
    @NonNull
    public final FrameLayout vodSeriesSeasonRow;
    @NonNull
    public final RecyclerView vodSeriesSeasonsRv;

    private OverlayVodSeriesDetailsBinding(@NonNull FrameLayout rootView, @NonNull TextView vodDetailsCast,
            @NonNull LinearLayout vodDetailsContentRow, @NonNull TextView vodDetailsDesc,
            @NonNull View vodDetailsDim, @NonNull FrameLayout vodDetailsDimRoot,
            @NonNull FrameLayout vodDetailsHeroCard, @NonNull ImageView vodDetailsHeroPoster,
            @NonNull LinearLayout vodDetailsHeroWrap, @NonNull TextView vodDetailsMeta,
            @NonNull FrameLayout vodDetailsPanel, @NonNull NestedScrollView vodDetailsRightScroll,
            @NonNull TextView vodDetailsTitle, @NonNull TextView vodEpDateHeader,
            @NonNull RecyclerView vodSeriesEpisodesRv, @NonNull CheckBox vodSeriesMyListCheck,
            @NonNull Button vodSeriesSeasonBtn, @NonNull FrameLayout vodSeriesSeasonDropdownWrap,
            @NonNull FrameLayout vodSeriesSeasonRow, @NonNull RecyclerView vodSeriesSeasonsRv) {
        this.rootView = rootView;
        this.vodDetailsCast = vodDetailsCast;
        this.vodDetailsContentRow = vodDetailsContentRow;
        this.vodDetailsDesc = vodDetailsDesc;
        this.vodDetailsDim = vodDetailsDim;
        this.vodDetailsDimRoot = vodDetailsDimRoot;
        this.vodDetailsHeroCard = vodDetailsHeroCard;
        this.vodDetailsHeroPoster = vodDetailsHeroPoster;
        this.vodDetailsHeroWrap = vodDetailsHeroWrap;
        this.vodDetailsMeta = vodDetailsMeta;
        this.vodDetailsPanel = vodDetailsPanel;
        this.vodDetailsRightScroll = vodDetailsRightScroll;
        this.vodDetailsTitle = vodDetailsTitle;
        this.vodEpDateHeader = vodEpDateHeader;
        this.vodSeriesEpisodesRv = vodSeriesEpisodesRv;
        this.vodSeriesMyListCheck = vodSeriesMyListCheck;
        this.vodSeriesSeasonBtn = vodSeriesSeasonBtn;
        this.vodSeriesSeasonDropdownWrap = vodSeriesSeasonDropdownWrap;
        this.vodSeriesSeasonRow = vodSeriesSeasonRow;
        this.vodSeriesSeasonsRv = vodSeriesSeasonsRv;
    }

    /**
     * Returns the inflated root, which is the view to attach or set as content.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root has no parent to build layout params
     * from its layout_ attributes. The caller adds the view and supplies params itself.
     */
    @NonNull
    public static OverlayVodSeriesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayVodSeriesDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, even when attachToParent is true. The parent only
        // shapes the layout params here, and any attaching is done below by addView.
        View view = inflater.inflate(R.layout.overlay_vod_series_details, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static OverlayVodSeriesDetailsBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress, so a null result leaves it naming the
        // first missing view for the message below. Lookups run in field order and stop at the
        // first null.
        int id = R.id.vod_detailsCast;
        // Each cast assumes the layout declares this view type for the id. A type mismatch throws
        // ClassCastException here instead of the NullPointerException below.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.vod_detailsContentRow;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.vod_detailsDesc;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = R.id.vod_detailsDim;
                    View vodDetailsDim = ViewBindings.findChildViewById(view, id);
                    if (vodDetailsDim != null) {
                        // The root must itself be a FrameLayout, since it is used as both rootView
                        // and vodDetailsDimRoot.
                        FrameLayout rootView = (FrameLayout) view;
                        id = R.id.vod_detailsHeroCard;
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (frameLayout != null) {
                            id = R.id.vod_detailsHeroPoster;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView != null) {
                                id = R.id.vod_detailsHeroWrap;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (linearLayout2 != null) {
                                    id = R.id.vod_detailsMeta;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView3 != null) {
                                        id = R.id.vod_detailsPanel;
                                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (frameLayout2 != null) {
                                            id = R.id.vod_detailsRightScroll;
                                            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                            if (nestedScrollView != null) {
                                                id = R.id.vod_detailsTitle;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView4 != null) {
                                                    id = R.id.vod_epDateHeader;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView5 != null) {
                                                        id = R.id.vod_seriesEpisodesRv;
                                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                        if (recyclerView != null) {
                                                            id = R.id.vod_seriesMyListCheck;
                                                            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
                                                            if (checkBox != null) {
                                                                id = R.id.vod_seriesSeasonBtn;
                                                                Button button = (Button) ViewBindings.findChildViewById(view, id);
                                                                if (button != null) {
                                                                    id = R.id.vod_seriesSeasonDropdownWrap;
                                                                    FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (frameLayout3 != null) {
                                                                        id = R.id.vod_seriesSeasonRow;
                                                                        FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (frameLayout4 != null) {
                                                                            id = R.id.vod_seriesSeasonsRv;
                                                                            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                            if (recyclerView2 != null) {
                                                                                // rootView is passed twice, once as the root and
                                                                                // once as vodDetailsDimRoot.
                                                                                return new OverlayVodSeriesDetailsBinding(rootView, textView, linearLayout,
                                                                                    textView2, vodDetailsDim, rootView, frameLayout, imageView,
                                                                                    linearLayout2, textView3, frameLayout2, nestedScrollView, textView4,
                                                                                    textView5, recyclerView, checkBox, button, frameLayout3,
                                                                                    frameLayout4, recyclerView2);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns the failing id into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
