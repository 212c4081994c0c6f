/*
 * Precondition satisfied when the controller's session reports canStart. A null session makes it
 * throw NullPointerException.
 */
package jp.solveren.android.sdk.publish;

final class CanStartCondition extends PublishController.Precondition {
    CanStartCondition(final String s) {
        super(s, (byte) 0);
    }

    @Override
    final boolean isSatisfied(final PublishController publishController) {
        return publishController.session.canStart();
    }
}
