/*
 * Wraps pin dot formatting as a Kotlin Function1 whose argument is an Integer, combined with the
 * value fixed at construction. kind 0 uses the EPG formatter, and any other kind uses the zap
 * formatter.
 */
package com.telranor.clearplayertv.livetv;

import kotlin.jvm.functions.Function1;

public final class IntArgFunction implements Function1 {
    public final int kind;
    public final int value;

    /**
     * Argument order is value, then kind. Both are int, so swapping them compiles but picks the
     * wrong formatter or value.
     */
    public IntArgFunction(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing throws NullPointerException on a null argument, and the cast throws
        // ClassCastException on a non-Integer.
        int intValue = ((Integer) obj).intValue();
        switch (this.kind) {
            case 0:
                return LiveTvEpgActivity.formatPinDots(this.value, intValue);
            default:
                return LiveTvPlayerActivity.formatZapPinDots(this.value, intValue);
        }
    }
}
