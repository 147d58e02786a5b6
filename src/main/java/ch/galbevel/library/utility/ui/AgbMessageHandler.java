/*
 * Receives the connectivity check's answer for the terms fragment. On success it shows the loading
 * dialog and starts the PDF download; otherwise it disables accept and shows the no-connection
 * alert.
 */
package ch.galbevel.library.utility.ui;

import android.os.Handler;
import android.os.Message;

import java.net.HttpURLConnection;

import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.resources.StringResources;

final class AgbMessageHandler extends Handler {
    final AgbPdfFragment fragment;

    AgbMessageHandler(AgbPdfFragment agbPdfFragment) {
        this.fragment = agbPdfFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        // A terms screen left or recreated before the answer came starts no download; shown again,
        // it checks again.
        if (!this.fragment.isAdded()) {
            return;
        }
        // Only HTTP 200 in the "message" int counts as connected. A message without that key reads
        // as 0 and takes the failure path.
        if (message.getData().getInt("message") == HttpURLConnection.HTTP_OK) {
            this.fragment.loadingDialog.show();
            new AgbDownloadTask(this.fragment).execute(new String[]{"https://documents.example/terms/terms.pdf"});
            return;
        }
        // Disabled here as well, because the download task is the only code that enables accept,
        // and it does so only once the file exists.
        this.fragment.acceptButton.setEnabled(false);
        this.fragment.host.showScreen(StringResources.noConnection, NotificationView.ALERT_STYLE);
    }
}
