/*
 * Binds the views of the overlay_vod_series_details layout to typed fields, so callers reach the
 * series details overlay without repeating ID lookups. Both inflate overloads inflate the layout
 * and hand the resulting view to bind. bind looks up eighteen child views by ID in a fixed order
 * and builds the binding through the private constructor. The inflated root must be a FrameLayout,
 * and it fills both rootView and vodDetailsDimRoot. If any lookup returns null, bind throws
 * instead of returning a partial binding.
 */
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

public final class OverlayVodSeriesDetailsBinding {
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

    /**
     * The constructor is private, so every instance comes from bind with each looked-up view
     * already checked for null. It only stores its arguments.
     */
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
     * Returns the view produced by inflation. A caller that used the one-argument inflate must add
     * this view to a hierarchy itself.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the caller is responsible for adding
     * getRoot() somewhere.
     */
    @NonNull
    public static OverlayVodSeriesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayVodSeriesDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, even when a parent is given, so the parent
        // only supplies layout parameters. Attaching is done separately below, which keeps the
        // returned view the inflated root rather than the parent that an attaching inflate would
        // return.
        View view = inflater.inflate(R.layout.overlay_vod_series_details, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Resolves every required child of an already inflated view. The argument itself must be a
     * FrameLayout. The cast below is reached once the first four lookups succeed, and it throws
     * ClassCastException for any other type.
     */
    @NonNull
    public static OverlayVodSeriesDetailsBinding bind(@NonNull View view) {
        // id is reassigned before each lookup. When the chain stops at a null result, it still
        // holds the missing ID, so the exception at the end can name it.
        int id = R.id.vod_detailsCast;
        // Each lookup is followed by a null check, and the nesting means a view is looked up only
        // if every earlier one was found. The order runs from vodDetailsCast first to
        // vodSeriesSeasonsRv last.
        TextView vodDetailsCast = (TextView) ViewBindings.findChildViewById(view, id);
        if (vodDetailsCast != null) {
            id = R.id.vod_detailsContentRow;
            LinearLayout vodDetailsContentRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (vodDetailsContentRow != null) {
                id = R.id.vod_detailsDesc;
                TextView vodDetailsDesc = (TextView) ViewBindings.findChildViewById(view, id);
                if (vodDetailsDesc != null) {
                    id = R.id.vod_detailsDim;
                    View vodDetailsDim = ViewBindings.findChildViewById(view, id);
                    if (vodDetailsDim != null) {
                        // The root cast sits between lookups rather than first. A root that is not
                        // a FrameLayout fails here only after the cast, content row, description
                        // and dim views were found.
                        FrameLayout rootView = (FrameLayout) view;
                        id = R.id.vod_detailsHeroCard;
                        FrameLayout vodDetailsHeroCard = (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (vodDetailsHeroCard != null) {
                            id = R.id.vod_detailsHeroPoster;
                            ImageView vodDetailsHeroPoster = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (vodDetailsHeroPoster != null) {
                                id = R.id.vod_detailsHeroWrap;
                                LinearLayout vodDetailsHeroWrap = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (vodDetailsHeroWrap != null) {
                                    id = R.id.vod_detailsMeta;
                                    TextView vodDetailsMeta = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (vodDetailsMeta != null) {
                                        id = R.id.vod_detailsPanel;
                                        FrameLayout vodDetailsPanel = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (vodDetailsPanel != null) {
                                            id = R.id.vod_detailsRightScroll;
                                            NestedScrollView vodDetailsRightScroll = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                            if (vodDetailsRightScroll != null) {
                                                id = R.id.vod_detailsTitle;
                                                TextView vodDetailsTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (vodDetailsTitle != null) {
                                                    id = R.id.vod_epDateHeader;
                                                    TextView vodEpDateHeader = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (vodEpDateHeader != null) {
                                                        id = R.id.vod_seriesEpisodesRv;
                                                        RecyclerView vodSeriesEpisodesRv = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                        if (vodSeriesEpisodesRv != null) {
                                                            id = R.id.vod_seriesMyListCheck;
                                                            CheckBox vodSeriesMyListCheck = (CheckBox) ViewBindings.findChildViewById(view, id);
                                                            if (vodSeriesMyListCheck != null) {
                                                                id = R.id.vod_seriesSeasonBtn;
                                                                Button vodSeriesSeasonBtn = (Button) ViewBindings.findChildViewById(view, id);
                                                                if (vodSeriesSeasonBtn != null) {
                                                                    id = R.id.vod_seriesSeasonDropdownWrap;
                                                                    FrameLayout vodSeriesSeasonDropdownWrap = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (vodSeriesSeasonDropdownWrap != null) {
                                                                        id = R.id.vod_seriesSeasonRow;
                                                                        FrameLayout vodSeriesSeasonRow = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (vodSeriesSeasonRow != null) {
                                                                            id = R.id.vod_seriesSeasonsRv;
                                                                            RecyclerView vodSeriesSeasonsRv = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                            if (vodSeriesSeasonsRv != null) {
                                                                                // rootView is passed twice, once as the root and
                                                                                // once for vodDetailsDimRoot. The dim root is the
                                                                                // inflated top-level view itself, not a child with
                                                                                // its own lookup.
                                                                                return new OverlayVodSeriesDetailsBinding(rootView, vodDetailsCast, vodDetailsContentRow,
                                                                                    vodDetailsDesc, vodDetailsDim, rootView, vodDetailsHeroCard, vodDetailsHeroPoster,
                                                                                    vodDetailsHeroWrap, vodDetailsMeta, vodDetailsPanel, vodDetailsRightScroll, vodDetailsTitle,
                                                                                    vodEpDateHeader, vodSeriesEpisodesRv, vodSeriesMyListCheck, vodSeriesSeasonBtn, vodSeriesSeasonDropdownWrap,
                                                                                    vodSeriesSeasonRow, vodSeriesSeasonsRv);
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
        // Reached only when some lookup returned null. getResourceName turns the numeric ID into
        // its resource name. For example, a missing meta view gives "Missing required view with
        // ID: <package>:id/vod_detailsMeta".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
