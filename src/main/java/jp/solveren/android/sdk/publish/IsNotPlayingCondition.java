/*
 * Precondition satisfied while the controller's isPopupShown returns false.
 */
package jp.solveren.android.sdk.publish;

final class IsNotPlayingCondition extends PublishController.Precondition {
    IsNotPlayingCondition(final String s) {
        super(s, (byte) 0);
    }

    @Override
    final boolean isSatisfied(final PublishController publishController) {
        return !publishController.isPopupShown();
    }
}
