package com.google.android.gms.common;

/**
 * Stand-in (compile-only holder) for play-services' certificate holder that keeps the bytes it is
 * given. Decodes nothing.
 */
class ff extends e_2 {
    private final byte[] bytes;

    ff(byte[] bytes) {
        this.bytes = bytes;
    }

    protected byte[] b() {
        return bytes;
    }
}
