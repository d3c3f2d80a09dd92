/*
 * Holds a static two-element e_2 array built from df_2 and dg_2 instances.
 */
package com.google.android.gms.common;

final class de_2 {
    static final e_2[] a = {new df_2(e_2.a("")), new dg_2(e_2.a(""))};
}
