/*
 * Exposes four LiveTvPlayerActivity operations as a no-argument Kotlin Function0 bound to one
 * activity, so panels can be built or opened through invoke. kinds 0 to 2 build the channel, info
 * and menu panels, and any other value opens the menu panel. invoke returns whatever the chosen
 * static method returns.
 */
package com.telranor.clearplayertv.livetv;

import kotlin.jvm.functions.Function0;

public final class LiveTvPlayerSupplier implements Function0 {
    public final LiveTvPlayerActivity activity;
    public final int kind;

    public LiveTvPlayerSupplier(LiveTvPlayerActivity liveTvPlayerActivity, int kind) {
        this.kind = kind;
        this.activity = liveTvPlayerActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LiveTvPlayerActivity.buildChannelPanel(this.activity);
            case 1:
                return LiveTvPlayerActivity.buildInfoPanel(this.activity);
            case 2:
                return LiveTvPlayerActivity.buildMenuPanel(this.activity);
            default:
                return LiveTvPlayerActivity.openMenuPanel(this.activity);
        }
    }
}
