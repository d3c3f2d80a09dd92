package com.google.android.gms.common;

/** Stand-in (compile-only holder) for a play-services certificate holder; decodes nothing. */
final class dm_2 extends ff {
    dm_2(byte[] bytes) {
        super(bytes);
    }
}
