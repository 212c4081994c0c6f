/*
 * Holds the result of fetching a thread: its id, result code and last response number, all fixed
 * at construction; only the result code can be read back.
 */
package jp.solveren.android.sdk.domain.comment;

/**
 * スレッドの取得結果。
 */
public final class ThreadResultImpl implements ThreadResultProvider {

    /**
     * threadId。
     */
    private final long threadId;

    /**
     * 結果コード。
     */
    private final ThreadResultCode resultCode;

    /**
     * レスポンス番号。
     */
    private final int lastRes;

    public ThreadResultImpl(final long theThreadId, final ThreadResultCode theResultCode,
            final int theLastRes) {

        this.threadId = theThreadId;
        this.resultCode = theResultCode;
        this.lastRes = theLastRes;
    }

    @Override
    public ThreadResultCode getResult() {
        return resultCode;
    }

}
