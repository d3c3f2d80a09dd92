/*
 * Holds a static two-element e_2 array built from di_2 and dj_2 instances.
 */
package com.google.android.gms.common;

final class dh_2 {
    static final e_2[] a = {new di_2(e_2.a("")), new dj_2(e_2.a(""))};
}
