package ch.galbevel.library.utility.ui;

import android.os.AsyncTask;

import com.joanzapata.pdfview.PDFView;

import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.resources.StringResources;
import ch.galbevel.resources.ViewIds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads the PDF on a background thread, then loads it into the view on the UI thread.
 */
final class AgbDownloadTask extends AsyncTask {
    final AgbPdfFragment fragment;

    AgbDownloadTask(AgbPdfFragment agbPdfFragment) {
        this.fragment = agbPdfFragment;
    }

    /**
     * I/O errors are printed and swallowed, and this always returns null. A failed download
     * deletes the file, so success is judged by whether the file exists afterwards.
     */
    private Void downloadPdf(String... urls) {
        String url = urls[0];
        File pdfFile = this.fragment.getPdfFile();
        try {
            pdfFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(pdfFile);
            // Chunk buffer of 1 MiB (1024 × 1024 bytes).
            byte[] buffer = new byte[1048576];
            while (true) {
                int read = inputStream.read(buffer);
                // read() returns -1 at end of stream, and a 0 also ends the loop.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.close();
            inputStream.close();
            connection.disconnect();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            pdfFile.delete();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            pdfFile.delete();
        } catch (IOException e) {
            e.printStackTrace();
            pdfFile.delete();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return downloadPdf((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A terms screen left or recreated meanwhile has no view to load into; shown again, it
        // downloads again.
        if (!this.fragment.isAdded()) {
            return;
        }
        this.fragment.pdfView = (PDFView) this.fragment.rootView.findViewById(ViewIds.pdfview);
        PDFView pdfView = this.fragment.pdfView;
        File pdfFile = this.fragment.getPdfFile();
        // Accept is enabled only when the file exists. Without it, as when offline, accept stays
        // disabled and the user is told; the loading dialog is closed either way.
        if (pdfFile.exists()) {
            pdfView.fromFile(pdfFile).enableSwipe(true).load();
            this.fragment.acceptButton.setEnabled(true);
            this.fragment.loadingDialog.dismiss();
        } else {
            this.fragment.loadingDialog.dismiss();
            this.fragment.host.showScreen(StringResources.noConnection, NotificationView.ALERT_STYLE);
        }
    }
}
