/*
 * Supplies one fixed category string to anything that needs a Titled default.
 */
package jp.solveren.android.sdk.domain.livecreate;

import jp.solveren.android.sdk.api.model.detail.Titled;

/**
 * デフォルトのカテゴリを提供する。
 *
 */
public final class DefaultCategoryProvider implements Titled {

    @Override
    public final String getCategory() {
        return "ゲーム";
    }
}
