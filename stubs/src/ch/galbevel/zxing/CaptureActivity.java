/*
 * Stand-in for the camera barcode scanner ch.galbevel.zxing.CaptureActivity. There is no camera
 * here: the picture it would take is the image file named by the system property
 * paycard.camera.image (any format javax.imageio reads, e.g. PNG). Its barcode is decoded with zxing
 * core, limited to the product formats when SCAN_MODE is PRODUCT_MODE. The activity finishes at
 * once: RESULT_OK with the text in the extra SCAN_RESULT, or RESULT_CANCELED with a message in
 * the extra ERROR_INFO when no image is set, it cannot be read or no barcode decodes.
 */
package ch.galbevel.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class CaptureActivity extends Activity {
    /** The setting naming the camera's picture. */
    public static final String IMAGE_PROPERTY = "paycard.camera.image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try {
            result.putExtra("SCAN_RESULT", scan(getIntent().getStringExtra("SCAN_MODE")));
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            result.putExtra("ERROR_INFO", e.getMessage());
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }

    private static String scan(String scanMode) throws IOException {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null) {
            throw new IOException("No camera image: " + IMAGE_PROPERTY + " is not set.");
        }
        BufferedImage image = ImageIO.read(new File(path));
        if (image == null) {
            throw new IOException("The camera image " + path + " cannot be read.");
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if ("PRODUCT_MODE".equals(scanMode)) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                    BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED));
        }
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(bitmap, hints).getText();
        } catch (NotFoundException e) {
            throw new IOException("No barcode found in the camera image.");
        }
    }
}
