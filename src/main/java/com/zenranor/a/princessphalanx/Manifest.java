/*
 * Holds a single permission-name string constant, identical in value to the one in the
 * jp.solveren.android.sdk Manifest.
 */
package com.zenranor.a.princessphalanx;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zenranor.aforest1030.permission.C2D_MESSAGE";
    }
}
