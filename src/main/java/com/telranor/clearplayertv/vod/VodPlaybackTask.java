package com.telranor.clearplayertv.vod;

/** Runs one of the guarded VOD launch callbacks of VodMoviesActivity, chosen by {@code kind}. */
public final class VodPlaybackTask implements Runnable {
    public final int kind;
    public final VodMoviesActivity activity;
    public final String url;
    public final int id;
    public final String title;
    public final String type;
    public final long startPos;

    /**
     * kind is the last parameter. Both callbacks get url, id, title, type and startPos in that
     * order.
     */
    public VodPlaybackTask(VodMoviesActivity activity, String url, int id, String title, String type, long startPos, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
        this.id = id;
        this.title = title;
        this.type = type;
        this.startPos = startPos;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VodMoviesActivity.launchVodGuarded(this.activity, this.url, this.id, this.title, this.type, this.startPos);
                return;
            // Any kind other than 0 runs guardedLaunchVodPlay.
            default:
                VodMoviesActivity.guardedLaunchVodPlay(this.activity, this.url, this.id, this.title, this.type, this.startPos);
                return;
        }
    }
}
