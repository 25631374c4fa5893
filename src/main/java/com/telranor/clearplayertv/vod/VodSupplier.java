/*
 * Implements Kotlin's Function0 so that several VodMoviesActivity values can be obtained on demand
 * through one class. Each invoke calls the target method again with the stored activity. Nothing
 * is cached in this object, so repeated calls return whatever the method returns each time.
 */
package com.telranor.clearplayertv.vod;

/** No-argument function returning a VodMoviesActivity value, chosen by {@code kind}. */
public final class VodSupplier implements kotlin.jvm.functions.Function0 {
    /**
     * Values 0 to 5 pick named getters. Any other value returns cachePrefsOf.
     */
    public final int kind;
    /**
     * This activity is the only argument every getter receives.
     */
    public final VodMoviesActivity activity;

    public VodSupplier(VodMoviesActivity vodMoviesActivity, int kind) {
        this.kind = kind;
        this.activity = vodMoviesActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return VodMoviesActivity.loadGenres(this.activity);
            case 1:
                return VodMoviesActivity.showRecentlyWatched(this.activity);
            case 2:
                return VodMoviesActivity.readVodType(this.activity);
            case 3:
                return VodMoviesActivity.progressPrefsOf(this.activity);
            case 4:
                return VodMoviesActivity.provideRecentlyWatchedPrefs(this.activity);
            case 5:
                return VodMoviesActivity.myListPrefsOf(this.activity);
            default:
                return VodMoviesActivity.cachePrefsOf(this.activity);
        }
    }
}
