/*
 * Five corner values including MANUAL, each carrying an integer code from 0 to 4 in declaration
 * order, returned by getValue.
 */
package jp.solveren.android.sdk.infrastructure.display;

/**
 * 各コーナーを表す列挙値。
 */
public enum Corner {
    TOP_LEFT(0),
    TOP_RIGHT(1),
    BOTTOM_LEFT(2),
    BOTTOM_RIGHT(3),
    MANUAL(4);

    private int value;

    Corner(int value) {
        this.value = value;
    }

    /**
     * コーナーの値を返す。
     *
     * @return 値。
     */
    public final int getValue() {
        return this.value;
    }
}
