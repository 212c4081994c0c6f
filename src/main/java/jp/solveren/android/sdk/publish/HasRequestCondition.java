/*
 * Precondition satisfied whenever the controller has a session object; it never asks that session
 * anything.
 */
package jp.solveren.android.sdk.publish;

final class HasRequestCondition extends PublishController.Precondition {
    HasRequestCondition(final String s) {
        super(s, (byte) 0);
    }

    @Override
    final boolean isSatisfied(final PublishController publishController) {
        return publishController.session != null;
    }
}
