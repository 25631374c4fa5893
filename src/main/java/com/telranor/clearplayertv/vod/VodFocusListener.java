package com.telranor.clearplayertv.vod;

import android.view.View;

/**
 * Has no state or kind. Every focus change goes to onSearchFocusChange.
 */
public final class VodFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        VodMoviesActivity.onSearchFocusChange(view, hasFocus);
    }
}
