package com.google.android.gms.common;

/**
 * Stand-in (compile-only holder) for play-services' certificate-data base class, which is not in
 * this project. Nothing in the app loads the certificate tables; this holder decodes nothing.
 */
abstract class e_2 {
    static byte[] a(String data) {
        throw new UnsupportedOperationException("play-services certificate data is not available here");
    }
}
