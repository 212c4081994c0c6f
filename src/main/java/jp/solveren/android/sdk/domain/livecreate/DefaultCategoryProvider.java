package jp.solveren.android.sdk.domain.livecreate;

import jp.solveren.android.sdk.core.logic.livecreate.preset.CategoryProvider;

/**
 * デフォルトのカテゴリを提供する。
 *
 */
public final class DefaultCategoryProvider implements CategoryProvider {

    @Override
    public final String getCategory() {
        // Always the same fixed category string.
        return "ゲーム";
    }
}
