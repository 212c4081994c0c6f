/*
 * Precondition satisfied while the controller's session reports isRunning. A null session makes it
 * throw NullPointerException.
 */
package jp.solveren.android.sdk.publish;

final class CanStopCondition extends PublishController.Precondition {
    CanStopCondition(final String s) {
        super(s, (byte) 0);
    }

    @Override
    final boolean isSatisfied(final PublishController publishController) {
        return publishController.session.isRunning();
    }
}
