/*
 * Precondition satisfied when the controller's session reports isActive. A null session makes it
 * throw NullPointerException.
 */
package jp.solveren.android.sdk.publish;

final class HasPlayerCondition extends PublishController.Precondition {
    HasPlayerCondition(final String s) {
        super(s, (byte) 0);
    }

    @Override
    final boolean isSatisfied(final PublishController publishController) {
        return publishController.session.isActive();
    }
}
