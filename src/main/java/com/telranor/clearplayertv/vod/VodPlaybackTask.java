package com.telranor.clearplayertv.vod;

/** Runs one of the guarded VOD launch callbacks of VodMoviesActivity, chosen by {@code kind}. */
public final class VodPlaybackTask implements Runnable {
    public final int kind;
    public final VodMoviesActivity activity;
    public final String first;
    public final int index;
    public final String second;
    public final String third;
    public final long value;

    /**
     * kind is the last parameter. Both callbacks get first, index, second, third and value in that
     * order.
     */
    public VodPlaybackTask(VodMoviesActivity vodMoviesActivity, String str, int i, String str2, String str3, long value, int kind) {
        this.kind = kind;
        this.activity = vodMoviesActivity;
        this.first = str;
        this.index = i;
        this.second = str2;
        this.third = str3;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                VodMoviesActivity.launchVodGuarded(this.activity, this.first, this.index, this.second, this.third, this.value);
                return;
            // Any kind other than 0 runs guardedLaunchVodPlay.
            default:
                VodMoviesActivity.guardedLaunchVodPlay(this.activity, this.first, this.index, this.second, this.third, this.value);
                return;
        }
    }
}
