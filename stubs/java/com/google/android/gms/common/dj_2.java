package com.google.android.gms.common;

/** Stand-in (compile-only holder) for a play-services certificate holder; decodes nothing. */
final class dj_2 extends ff {
    dj_2(byte[] bytes) {
        super(bytes);
    }
}
