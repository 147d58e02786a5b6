/*
 * Draws a string as a black-and-white Code 128 barcode bitmap. The constructor only stores the
 * data, the size and the ZXing writer. Each render call creates a fresh bitmap, encodes the data
 * at that bitmap's size and copies the matrix into it pixel by pixel. The latest matrix and bitmap
 * are kept in fields.
 */
package ch.galbevel.library.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public final class BarcodeRenderer
{
  private String data;
  private int height;
  private int width;
  private com.google.zxing.oned.Code128Writer barcodeWriter;
  private BitMatrix matrix;
  private Bitmap bitmap;

  public BarcodeRenderer(final String data, final int width, final int height, final com.google.zxing.oned.Code128Writer barcodeWriter)
  {
    this.data = data;
    this.width = width;
    this.height = height;
    this.barcodeWriter = barcodeWriter;
  }

  private static BitMatrix encode(
          final Bitmap bitmap,
          final com.google.zxing.oned.Code128Writer barcodeWriterParam,
          final String dataParam)
  {
    BitMatrix encoded;
    try {
      encoded = barcodeWriterParam
              .encode(dataParam, BarcodeFormat.CODE_128, bitmap.getWidth(), bitmap.getHeight(), null);
    } catch (WriterException e) {
      // A WriterException is only printed, so render still returns a bitmap instead of failing.
      e.printStackTrace();
      // A blank matrix of the bitmap's size, so render draws it white.
      encoded = new BitMatrix(bitmap.getWidth(), bitmap.getHeight());
    }

    return encoded;
  }

  public final Bitmap render()
  {
    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    matrix = encode(bitmap, barcodeWriter, data);

    for (int x = 0; x < bitmap.getWidth(); x++) {
      for (int y = 0; y < bitmap.getHeight(); y++) {
        // Set matrix bits become black pixels and clear bits become white.
        bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
      }
    }

    return bitmap;
  }
}
