package com.google.android.gms.common;

/** Stand-in (compile-only holder) for a play-services certificate holder; decodes nothing. */
final class do__2 extends ff {
    do__2(byte[] bytes) {
        super(bytes);
    }
}
