/*
 * Adapts static LiveTvEpgActivity callbacks to the Kotlin Function1 interface, so one class can
 * serve as the callback for date choice, category choice, guide entry, programme events and search
 * details. kind selects the handler, and the activity is bound at construction. invoke casts its
 * single argument to the type the chosen handler expects and returns that handler's result.
 */
package com.telranor.clearplayertv.livetv;

import com.telranor.clearplayertv.data.EpgProgramme;

import kotlin.jvm.functions.Function1;

public final class EpgFunction implements Function1 {
    public final LiveTvEpgActivity activity;
    public final int kind;

    public EpgFunction(int kind, LiveTvEpgActivity liveTvEpgActivity) {
        this.kind = kind;
        this.activity = liveTvEpgActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return LiveTvEpgActivity.onDateChosen(this.activity, (LiveTvEpgActivity.DateOption) obj);
            case 1:
                return LiveTvEpgActivity.onCategoryChosen(this.activity, (String) obj);
            case 2:
                // Unlike the other branches, the argument comes first and the activity second. obj
                // must be an Integer here.
                return LiveTvEpgActivity.enterGuide((Integer) obj, this.activity);
            case 3:
                return LiveTvEpgActivity.onEpgProgrammeFirst(this.activity, (EpgProgramme) obj);
            case 4:
                return LiveTvEpgActivity.onEpgProgrammeChosen(this.activity, (EpgProgramme) obj);
            // Every kind outside 0 to 4 lands here, and its argument must be an Episode.
            default:
                return LiveTvEpgActivity.showEpgSearchDetails(this.activity, (LiveTvEpgActivity.EpgSearchRow.Episode) obj);
        }
    }
}
