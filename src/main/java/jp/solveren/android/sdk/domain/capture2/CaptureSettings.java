package jp.solveren.android.sdk.domain.capture2;

/**
 * Camera preview settings: border width and colour, preview size, frame rate, and where the
 * preview goes, told to a visitor as a corner with its margin or as an explicit position.
 */
public interface CaptureSettings {

    float getStrokeWidth();

    int getAlpha();

    int getRed();

    int getGreen();

    int getBlue();

    float getDpiX();

    float getDpiY();

    int getFrameRate();

    void accept(Visitor visitor);

    /**
     * The preview's corner; the constants start at 1.
     */
    final class Alignment {
        public static final int TOP_LEFT = 1;
        public static final int TOP_RIGHT = 2;
        public static final int BOTTOM_LEFT = 3;
        public static final int BOTTOM_RIGHT = 4;

        private Alignment() {
        }

        /**
         * A new array is built on every call, so callers may change it without affecting the
         * constants.
         */
        public static int[] values() {
            return new int[] {TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT};
        }
    }

    interface Visitor {
        /**
         * An explicit position, given instead of one of the corner calls below.
         */
        void setPosition(float x, float y);

        void setTopLeft(float margin);

        void setTopRight(float margin);

        void setBottomLeft(float margin);

        void setBottomRight(float margin);
    }
}
