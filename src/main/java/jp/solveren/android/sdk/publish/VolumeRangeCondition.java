/*
 * Precondition that ignores the controller and checks that the volume captured at construction is
 * within 0 to 1 inclusive. Both 0.0 and 1.0 pass, while -0.1, 1.01 and NaN fail.
 */
package jp.solveren.android.sdk.publish;

final class VolumeRangeCondition extends PublishController.Precondition {
    final float volume;

    VolumeRangeCondition(final String s, final float volume) {
        super(s, (byte) 0);
        this.volume = volume;
    }

    @Override
    final boolean isSatisfied(final PublishController publishController) {
        return this.volume >= 0.0f && this.volume <= 1.0f;
    }
}
