/*
 * A Function1 that maps a String through one of two VodMoviesActivity capitalization helpers. It
 * holds no activity, only the selector.
 */
package com.telranor.clearplayertv.vod;

import kotlin.jvm.functions.Function1;

/** String function dispatching to a VodMoviesActivity helper, chosen by {@code kind}. */
public final class VodStringFunction implements Function1 {
    /**
     * 0 calls capitalizeGenre. Anything else calls capitalizeGenres.
     */
    public final int kind;

    public VodStringFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast runs before the switch, so a non-String argument fails for every kind.
        String str = (String) obj;
        switch (this.kind) {
            case 0:
                return VodMoviesActivity.capitalizeGenre(str);
            default:
                return VodMoviesActivity.capitalizeGenres(str);
        }
    }
}
