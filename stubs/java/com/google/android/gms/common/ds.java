package com.google.android.gms.common;

/** Stand-in (compile-only holder) for a play-services certificate holder; decodes nothing. */
final class ds extends ff {
    ds(byte[] bytes) {
        super(bytes);
    }
}
