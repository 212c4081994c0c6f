/*
 * Exact negation of IsActiveCondition: satisfied whenever the controller's isPublishing returns
 * false.
 */
package jp.solveren.android.sdk.publish;

final class IsInactiveCondition extends PublishController.Precondition {
    IsInactiveCondition(final String s) {
        super(s, (byte) 0);
    }

    @Override
    public final boolean isSatisfied(final PublishController publishController) {
        return !publishController.isPublishing();
    }
}
