/*
 * Exposes the error code, message and detail that a server response can carry.
 */
package jp.solveren.android.sdk.community;

public interface ApiResponse {

    String getErrorCode();

    String getErrorMessage();

    String getErrorDetail();
}
