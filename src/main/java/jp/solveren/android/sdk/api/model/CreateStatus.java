/*
 * Lists broadcast availability states, each tied to the code string the server sends, so fromCode
 * can turn a server cause into a constant.
 */
package jp.solveren.android.sdk.api.model;

public enum CreateStatus {
    /** 作成可能 */
    CREATE_ENABLE ("PROGRAM_CREATE_ENABLE"),
    /** 制限中: 一般ユーザー */
    CREATE_DISABLE_STANDARD_USER_LIMITATION ("STANDARD_USER_LIMITATION"),
    /** 別の番組とダブるので作成できない */
    CREATE_DISABLE_OVERLAP_ANOTHER_PROGRAM ("OVERLAP_ANOTHER_PROGRAM"),
    /** 罰則ユーザーなので作成できない */
    CREATE_DISABLE_PENALIZED_USER ("PENALIZED_USER"),
    /** 不明 */
    CREATE_DISABLE_UNKNOWN ("UNKNOWN");

    private String code;

    private CreateStatus(String code) {
        this.code = code;
    }

    /**
     * コードから enum を引くためのユーティリティ。
     * 目的のコードが無い場合は <code>CREATE_DISABLE_UNKNOWN</code> を返す。
     * 
     * @param other コード
     * @return enum
     */
    public static CreateStatus fromCode(String other) {
        // Compares each stored code with the argument. A null or unrecognized code matches nothing
        // and yields CREATE_DISABLE_UNKNOWN rather than an exception, unlike
        // AudienceType.fromValue.
        for (CreateStatus one : CreateStatus.values()) {
            if (one.code.equals(other)) {
                return one;
            }
        }
        return CREATE_DISABLE_UNKNOWN;
    }
}
