/*
 * Subclass of ff, stored in de_2's array; b() returns e_2.a's result.
 */
package com.google.android.gms.common;

final class df_2 extends ff {
    df_2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return e_2.a("");
    }
}
