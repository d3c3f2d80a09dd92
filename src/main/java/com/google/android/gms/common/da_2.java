/*
 * Subclass of ff that forwards its bytes upward and overrides b() to return e_2.a's result.
 */
package com.google.android.gms.common;

final class da_2 extends ff {
    da_2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return e_2.a("");
    }
}
