/*
 * Precondition satisfied when the server config's content types include ContentType.LIVE. Other
 * types present do not matter, and an empty list fails it.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.domain.session.ContentType;

final class IsLiveCondition extends PublishController.Precondition {
    IsLiveCondition(final String s) {
        super(s, (byte) 0);
    }

    @Override
    final boolean isSatisfied(final PublishController publishController) {
        return publishController.context.getServerConfig().getContentTypes().contains(ContentType.LIVE);
    }
}
