/*
 * Carries a RadioActivity and a RadioStation into a Runnable that calls one of two static
 * RadioActivity methods with both values.
 */
package com.telranor.clearplayertv.radio;

/** Runs a RadioActivity callback for a given station, chosen by {@code kind}. */
public final class RadioStationTask implements Runnable {
    /**
     * Only 0 is tested explicitly. 1 and every other value run playStationFromCheck.
     */
    public final int kind;
    public final RadioActivity activity;
    public final RadioStation station;

    public RadioStationTask(RadioActivity radioActivity, RadioStation radioStation, int kind) {
        this.kind = kind;
        this.activity = radioActivity;
        this.station = radioStation;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RadioActivity.playStationOnUiThread(this.activity, this.station);
                return;
            default:
                RadioActivity.playStationFromCheck(this.activity, this.station);
                return;
        }
    }
}
