/*
 * Holds a static two-element e_2 array built from dr and ds instances.
 */
package com.google.android.gms.common;

final class dq_2 {
    static final e_2[] a = {new dr(e_2.a("")), new ds(e_2.a(""))};
}
