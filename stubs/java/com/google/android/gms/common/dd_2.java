package com.google.android.gms.common;

/** Stand-in (compile-only holder) for a play-services certificate holder; decodes nothing. */
final class dd_2 extends ff {
    dd_2(byte[] bytes) {
        super(bytes);
    }
}
