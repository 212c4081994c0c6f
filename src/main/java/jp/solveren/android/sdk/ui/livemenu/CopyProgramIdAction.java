/*
 * Copies a shareable link for the program id to the clipboard and then shows a confirmation
 * dialog. The link comes from the client config's short link provider: its URL format is filled
 * with the program id and a tracking query parameter is appended.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.model2.Credentials;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;

final class CopyProgramIdAction extends ActionClickListener {

    final LiveMenuBaseView view;
    final String programId;

    CopyProgramIdAction(LiveMenuBaseView view, ActionClickListener.ActionCallback callback, String programId) {
        super(callback);
        this.view = view;
        this.programId = programId;
    }

    @Override
    protected final void onClickAllowed() {
        // Context and session come from the menu view, not from fields of this action.
        Context context = view.context;
        ApiEnvironment apiEnvironment = view.session;
        String programId = this.programId;
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        String label = apiEnvironment.getClientConfig().getSdkName();
        Credentials info = apiEnvironment.getClientConfig().getShortLinkProvider();
        String text = Strings.format(info.getUrlFormat(), new Object[]{programId});
        Map<String, String> params = new HashMap<String, String>();
        // The parameter name is the provider's tracking suffix and its value is the tracking id.
        params.put(info.getTrackingSuffix(), info.getTrackingId());
        // The SDK name is only the clip's label; the pasted text is the link.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(label, Strings.appendQueryString(text, params)));
        DialogFactory.createDialog(context, apiEnvironment,
                R.string.niconico_sdk_prefix_livemenuview_copy_program_id).show();
    }

}
