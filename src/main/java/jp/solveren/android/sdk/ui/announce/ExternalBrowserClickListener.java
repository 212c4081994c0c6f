package jp.solveren.android.sdk.ui.announce;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ExternalBrowserClickListener implements DialogInterface.OnClickListener {
    final AnnounceWebViewClient client;
    final String url;

    ExternalBrowserClickListener(AnnounceWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the dialog's OK button carries this listener. If no app handles ACTION_VIEW for
        // this URI, startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        client.context.startActivity(intent);
    }
}
