/*
 * Holds a static two-element e_2 array built from dc_2 and dd_2 instances.
 */
package com.google.android.gms.common;

final class db_2 {
    static final e_2[] a = {new dc_2(e_2.a("")), new dd_2(e_2.a(""))};
}
