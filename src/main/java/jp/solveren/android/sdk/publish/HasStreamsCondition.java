/*
 * Precondition satisfied when the server config lists at least one content type; an empty list
 * fails it.
 */
package jp.solveren.android.sdk.publish;

final class HasStreamsCondition extends PublishController.Precondition {
    HasStreamsCondition(final String s) {
        super(s, (byte) 0);
    }

    @Override
    final boolean isSatisfied(final PublishController publishController) {
        return publishController.context.getServerConfig().getContentTypes().size() > 0;
    }
}
