/*
 * Click listener that asks its ActionCallback on every click and runs onClickAllowed only when the
 * answer is true; refused clicks are dropped, not queued.
 */
package jp.solveren.android.sdk.ui;

import android.view.View;

public abstract class ActionClickListener implements View.OnClickListener {

    private final ActionCallback condition;

    public ActionClickListener(ActionCallback condition) {
        this.condition = condition;
    }

    protected abstract void onClickAllowed();

    @Override
    public final void onClick(View view) {
        if (condition.isActionAllowed()) {
            onClickAllowed();
        }
    }

    public interface ActionCallback {

        boolean isActionAllowed();
    }
}
