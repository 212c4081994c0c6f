/*
 * Groups community state enums. OpenStatus maps the numeric codes 0, 1 and 2 to constants, and
 * fromCode throws IllegalArgumentException for any other code, e.g. 3.
 */
package jp.solveren.android.sdk.community;

public interface CommunityStates {

    enum OpenStatus {
        YET_TO_SET(0),
        OPEN(1),
        CLOSED(2);

        private final int code;

        OpenStatus(int code) {
            this.code = code;
        }

        public static OpenStatus fromCode(int code) {
            for (OpenStatus o : values()) {
                if (o.code == code) {
                    return o;
                }
            }
            throw new IllegalArgumentException();
        }
    }
}
