/*
 * Precondition satisfied while the controller's isPublishing returns true. IsInactiveCondition is
 * its exact negation.
 */
package jp.solveren.android.sdk.publish;

final class IsActiveCondition extends PublishController.Precondition {
    IsActiveCondition(final String s) {
        super(s, (byte) 0);
    }

    @Override
    final boolean isSatisfied(final PublishController publishController) {
        return publishController.isPublishing();
    }
}
