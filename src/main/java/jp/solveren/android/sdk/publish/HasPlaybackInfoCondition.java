/*
 * Precondition satisfied once the controller's policy field is non-null. It only tests for null
 * and never inspects the value.
 */
package jp.solveren.android.sdk.publish;

final class HasPlaybackInfoCondition extends PublishController.Precondition {
    HasPlaybackInfoCondition(final String s) {
        super(s, (byte) 0);
    }

    @Override
    final boolean isSatisfied(final PublishController publishController) {
        return publishController.policy != null;
    }
}
