package com.google.android.gms.common;

/** Stand-in (compile-only holder) for a play-services certificate holder; decodes nothing. */
final class di_2 extends ff {
    di_2(byte[] bytes) {
        super(bytes);
    }
}
