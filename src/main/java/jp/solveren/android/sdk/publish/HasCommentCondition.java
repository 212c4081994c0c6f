/*
 * Precondition satisfied when the controller's session reports isAlive. It reads session without
 * checking for null.
 */
package jp.solveren.android.sdk.publish;

final class HasCommentCondition extends PublishController.Precondition {
    HasCommentCondition(final String s) {
        super(s, (byte) 0);
    }

    @Override
    final boolean isSatisfied(final PublishController publishController) {
        return publishController.session.isAlive();
    }
}
