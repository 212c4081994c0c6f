/*
 * Holds a single permission-name constant with the same value as the com.zenranor Manifest's.
 */
package jp.solveren.android.sdk;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zenranor.aforest1030.permission.C2D_MESSAGE";
    }
}
