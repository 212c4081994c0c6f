/*
 * Defers building the view until get is first called, while accepting its listener at any time.
 */
package jp.solveren.android.sdk.ui.aboutniconico;

import android.content.Context;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.LazyViewHolder;

public final class AboutNiconicoHolder extends LazyViewHolder<AboutNiconicoView> {

    private final Context context;

    private final ApiEnvironment apiEnvironment;

    private AboutNiconicoView.Listener listener;

    public AboutNiconicoHolder(Context context, ApiEnvironment apiEnvironment) {
        this.context = context;
        this.apiEnvironment = apiEnvironment;
    }

    @Override
    protected final AboutNiconicoView create() {
        AboutNiconicoView view = new AboutNiconicoView(context, apiEnvironment);
        if (listener != null) {
            view.setSdkAboutNiconicoViewListener(listener);
        }
        return view;
    }

    public final void setListener(AboutNiconicoView.Listener listener) {
        // Before creation the listener is kept and applied in create; afterwards it goes straight
        // to the view, so calling this before or after get gives the same result.
        if (isNull()) {
            this.listener = listener;
        } else {
            get().setSdkAboutNiconicoViewListener(listener);
        }
    }
}
