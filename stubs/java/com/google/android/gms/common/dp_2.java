package com.google.android.gms.common;

/** Stand-in (compile-only holder) for a play-services certificate holder; decodes nothing. */
final class dp_2 extends ff {
    dp_2(byte[] bytes) {
        super(bytes);
    }
}
