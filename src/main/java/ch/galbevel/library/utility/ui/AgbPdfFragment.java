/*
 * Shows the terms PDF with accept and refuse buttons. onCreateView reads the arguments, builds the
 * loading dialog, wires both buttons and starts a connectivity check whose answer reaches
 * AgbMessageHandler through downloadHandler. That handler starts AgbDownloadTask, which writes the
 * file named by getPdfFile and loads it into the PDF view. The package-private fields are the
 * state those helpers share, so onCreateView must set them before the check can answer. Refuse and
 * goBack show the accept sequence's screen.
 */
package ch.galbevel.library.utility.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.joanzapata.pdfview.PDFView;

import java.io.File;

import ch.galbevel.library.configuration.AppConfiguration;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.validation.ConnectivityThread;
import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.StringResources;
import ch.galbevel.resources.ViewIds;

public final class AgbPdfFragment extends BaseFragment {
    Sequence acceptAction;
    Button acceptButton;
    /**
     * Built together with the fragment, so it is bound to the looper of the thread that creates
     * the fragment. The connectivity thread posts its answer here.
     */
    final Handler downloadHandler = new AgbMessageHandler(this);
    ProgressDialog loadingDialog;
    PDFView pdfView;
    View rootView;
    private Button refuseButton;

    /**
     * The sequence goes into the arguments as a Serializable, so it and everything it holds must
     * be serializable for the bundle to be saved.
     */
    public static AgbPdfFragment newInstance(Sequence onOkSequence, boolean useSD) {
        AgbPdfFragment agbPdfFragment = new AgbPdfFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("onOkSequence", onOkSequence);
        bundle.putBoolean("useSD", useSD);
        agbPdfFragment.setArguments(bundle);
        return agbPdfFragment;
    }

    final File getPdfFile() {
        File file;
        // With useSD the file sits in a "WalletResources" folder on external storage, which is
        // created if missing; otherwise it sits in the app's private files directory. Either way
        // the name is AGB.pdf, so a later call returns the same path.
        if (getArguments().getBoolean("useSD", false)) {
            AppConfiguration.init();
            String externalStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WalletResources/";
            file = new File(externalStorageDirectory);
            new StringBuilder("pathName: ").append(externalStorageDirectory).append(", esiste? ").append(file.exists());
            AppConfiguration.init();
            if (!file.exists()) {
                file.mkdir();
            }
        } else {
            AppConfiguration.init();
            String filesDirectory = getActivity().getFilesDir().toString();
            file = new File(filesDirectory);
        }
        return new File(file, "AGB.pdf");
    }

    @Override
    public final void goBack() {
        // Refuse and goBack both show the screen that the accept sequence's getScreen returns.
        host.showFragment(acceptAction.getScreen());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutResources.rights_layout, container, false);
        acceptAction = (Sequence) getArguments().getSerializable("onOkSequence");
        acceptButton = (Button) rootView.findViewById(ViewIds.acceptButton);
        refuseButton = (Button) rootView.findViewById(ViewIds.refuseButton);
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setIndeterminate(true);
        loadingDialog.setTitle(StringResources.loading);
        loadingDialog.setMessage(getString(StringResources.pleaseWait));
        // Cancelable, so the user can close the dialog while the download task keeps running;
        // onPostExecute dismisses it anyway.
        loadingDialog.setCancelable(true);
        acceptButton.setOnClickListener(new AgbAcceptClickListener(this));
        refuseButton.setOnClickListener(new AgbRefuseClickListener(this));
        // Started last, after every field that the handler and the download task read has been
        // set.
        new ConnectivityThread(this.downloadHandler, getActivity()).start();
        hideKeyboard();
        return this.rootView;
    }
}
