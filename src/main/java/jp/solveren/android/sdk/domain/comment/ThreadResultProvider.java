/*
 * Supplies a ThreadResultCode.
 */
package jp.solveren.android.sdk.domain.comment;

public interface ThreadResultProvider {

    ThreadResultCode getResult();
}
