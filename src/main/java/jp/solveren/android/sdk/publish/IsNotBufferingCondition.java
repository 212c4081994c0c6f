package jp.solveren.android.sdk.publish;

/**
 * Satisfied while the controller is not buffering, as reported by isSessionStreaming.
 */
final class IsNotBufferingCondition extends PublishController.Precondition {
    IsNotBufferingCondition(final String s) {
        super(s, (byte) 0);
    }

    @Override
    final boolean isSatisfied(final PublishController publishController) {
        return !publishController.isSessionStreaming();
    }
}
