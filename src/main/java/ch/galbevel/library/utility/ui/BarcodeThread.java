/*
 * Turns the fragment's selected code into the authorization number and its Code 128 barcode image
 * on a background thread. Both results are written into fields of the owning fragment.
 */
package ch.galbevel.library.utility.ui;

import ch.galbevel.library.barcode.BarcodeRenderer;
import ch.galbevel.library.barcode.CodeConfig;
import ch.galbevel.library.barcode.CodeParams;
import ch.galbevel.library.barcode.TokenGenerator;
import ch.galbevel.library.security.LuhnCheckDigit;

import com.google.zxing.oned.Code128Writer;

import java.math.BigInteger;

final class BarcodeThread extends Thread {
        final AuthorizationCodesFragment fragment;
        BarcodeThread(AuthorizationCodesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void run() {
            try {
                CodeParams     params    = new CodeParams(BaseFragment.ARG_TITLE, "0987654321", this.fragment.selectedCode.getValue());
                CodeConfig     config    = new CodeConfig(this.fragment.selectedCode.getValue(),
                                                            (String) this.fragment.selectedCode.data.get("number"), (String) this.fragment.selectedCode.data.get("expirationDate"));
                TokenGenerator generator = new TokenGenerator(config, params);

                // both token parts are joined and completed with a check digit
                this.fragment.authorizationCode = new BigInteger(new LuhnCheckDigit().appendCheckDigit(generator.config.publicName + generator.token)).toString();
                // The number rendered here went through BigInteger above, which drops leading
                // zeros, e.g. 0042 becomes 42. Any non-digit makes it throw NumberFormatException,
                // which lands in the catch.
                this.fragment.barcodeWriter     = new BarcodeRenderer(this.fragment.authorizationCode, this.fragment.barcodeWidth, this.fragment.barcodeHeight, new Code128Writer());
                this.fragment.barcode           = this.fragment.barcodeWriter.render();

            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally so the handler is signalled even after an exception, when
                // barcode may still be null.
                this.fragment.handler.sendEmptyMessage(0);
            }
        }

}
