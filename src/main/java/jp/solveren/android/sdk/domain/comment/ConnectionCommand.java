/*
 * Maps a command path string to its enum constant.
 */
package jp.solveren.android.sdk.domain.comment;

/**
 * 接続に関するコマンド。
 */
public enum ConnectionCommand {

    /**
     * /disconnect。
     */
    DISCONNECT("/disconnect");

    /**
     * コマンドの文字列。
     */
    private final String path;

    private ConnectionCommand(String path) {
        this.path = path;
    }

    /**
     * 文字列からコマンドを取得する。
     * 
     * @param converted コマンドの文字列。
     * @return コマンド。該当しない場合{@code null}。
     */
    public static ConnectionCommand fromPath(String converted) {
        // Match is exact and case-sensitive; a null or unknown string returns null.
        for (ConnectionCommand con : values()) {
            if (con.path.equals(converted)) {
                return con;
            }
        }
        return null;
    }
}
