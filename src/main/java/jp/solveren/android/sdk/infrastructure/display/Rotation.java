/*
 * Four right-angle rotations with their degree values, plus a resolver that adds or subtracts a
 * movement and maps the result to one of them.
 */
package jp.solveren.android.sdk.infrastructure.display;

/**
 * 回転方向を表す列挙値。
 */
public enum Rotation {
    /**
     * 0度。(回転なし)
     */
    ROTATION_0(0),

    /**
     * 90度。
     */
    ROTATION_90(90),

    /**
     * 180度。
     */
    ROTATION_180(180),

    /**
     * 270度。
     */
    ROTATION_270(270);

    private final int degrees;

    private Rotation(int degrees) {
        this.degrees = degrees;
    }

    /**
     * 列挙値から角度の数値を返す。
     *
     * @return 角度の数値。
     */
    public final int getDegrees() {
        return degrees;
    }

    /**
     * 基準の角度と方向、変位を指定して、回転後の角度を取得する。
     *
     * @param base      基準の角度。(単位: 度)
     * @param movement  配置回転の指定値の変位。
     * @param clockwise 時計回りに回転する場合はtrue。そうでない場合はfalse。
     * @return 回転後の角度。
     */
    public static Rotation resolveRotation(int base, int movement, boolean clockwise) {
        int d;
        // The double modulo keeps negatives within 0 to 359: base 0, movement 90,
        // counter-clockwise gives -90, then 270.
        if (clockwise) {
            d = (((base + movement) % 360) + 360) % 360;
        } else {
            d = (((base - movement) % 360) + 360) % 360;
        }

        switch (d) {
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            // Any angle that is not exactly 90, 180 or 270, such as 45, falls back to ROTATION_0.
            default:
                return ROTATION_0;
        }
    }
}
