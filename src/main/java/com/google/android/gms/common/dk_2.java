/*
 * Holds a static two-element e_2 array built from dl_2 and dm_2 instances.
 */
package com.google.android.gms.common;

final class dk_2 {
    static final e_2[] a = {new dl_2(e_2.a("")), new dm_2(e_2.a(""))};
}
