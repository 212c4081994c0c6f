/*
 * Pauses a publish after an internal error and reports it. run sets PAUSED, releases resources so
 * a retry stays possible, and logs the error code. It then resolves a localized message and passes
 * it to the listener with paused set to true.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.domain.error.ErrorMessageResolver;
import jp.solveren.android.sdk.infrastructure.Logger;

final class ErrorNotifier implements Runnable {

  final LivePublisher listener;

  final ApiError.ErrorCode error;
  /**
   * Set to true by the only constructor, so run always takes the pausing branch.
   */
  final boolean isError;

  ErrorNotifier(LivePublisher listener, ApiError.ErrorCode error) {
    this.listener = listener;

    this.isError = true;
    this.error = error;
  }

  @Override
  public final void run() {
    if (isError) {
      listener.setState(LivePublisher.PublishState.PAUSED);

      listener.releaseResources(true);

      Logger.postReleaseError(Strings.format("Paused publishing because of an internal error (A%d)", error.getCode()));
    }

    String errorMessage = ErrorMessageResolver.getErrorMessage(listener.activity.getResources(), error);

    if (listener.listener != null) {
      listener.listener.onError(error, errorMessage, isError);
    }
  }
}
