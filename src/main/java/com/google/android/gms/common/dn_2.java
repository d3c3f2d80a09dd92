/*
 * Holds a static two-element e_2 array built from do__2 and dp_2 instances.
 */
package com.google.android.gms.common;

final class dn_2 {
    static final e_2[] a = {new do__2(e_2.a("")), new dp_2(e_2.a(""))};
}
