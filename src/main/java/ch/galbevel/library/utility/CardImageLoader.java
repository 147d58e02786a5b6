/*
 * Background thread that gets the image for one card code and passes it to a Handler as a Bitmap.
 * It first picks a cache directory: WalletResources on external storage when storage permission is
 * granted, otherwise the app's files directory. If the cached file is missing or too short, the
 * image is downloaded over HTTP into it. Both the cached file and the bundled card66mod drawable
 * are decoded subsampled to about the screen width. The drawable is used when the download fails.
 * The context must be an Activity because it is cast to one to read the display size, and the
 * thread must be started with start() so the network work stays off the caller's thread.
 */
package ch.galbevel.library.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import ch.galbevel.library.configuration.ServiceUrls;
import ch.galbevel.library.permission.StoragePermission;
import ch.galbevel.paycard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class CardImageLoader extends Thread {

  private Context context;
  private Handler handler;
  private String cardCode;

  public CardImageLoader(Context context, Handler handler, String cardCode) {
    this.context = context;
    this.handler = handler;
    this.cardCode = cardCode;
  }

  /**
   * Returns the smaller of the rounded height and width ratios: a 1070x692 image against 535x346
   * gives ratios 2 and 2, so 2. It returns 1 when neither side is larger than requested. A ratio
   * that rounds to 0 is passed on, and BitmapFactory treats any value below 1 as 1.
   */
  private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
      int reqHeight) {
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;
    if (height > reqHeight || width > reqWidth) {
      int heightRatio = Math.round((float) height / (float) reqHeight);
      int widthRatio = Math.round((float) width / (float) reqWidth);
      // Starting from heightRatio and switching to widthRatio when heightRatio is greater or equal
      // always leaves the minimum, so the decoded image is never smaller than requested along its
      // tighter side.
      inSampleSize = heightRatio;
      if (heightRatio >= widthRatio) {
        inSampleSize = widthRatio;
      }
    }
    return inSampleSize;
  }

  private BitmapFactory.Options decodeOptions(String fileName) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first decode with inJustDecodeBounds only fills outWidth and outHeight, which
    // calculateInSampleSize needs before the real decode.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(fileName, options);
    DisplayMetrics displaymetrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay()
        .getMetrics(displaymetrics);
    // Target width is the screen width minus 20 dp. On a 1080 px wide, 480 dpi screen that is 1080
    // - 3 * 20 = 1020.
    int i = (int) ((float) displaymetrics.widthPixels - (float) displaymetrics.densityDpi
        / DisplayMetrics.DENSITY_DEFAULT * 20F);
    // The target height keeps a 535:346 aspect ratio, so 1020 gives 1020 * 346 / 535 = 659 after
    // integer division.
    options.inSampleSize = calculateInSampleSize(options, i, (i * 346) / 535);
    // Turned back off so that the caller's decodeFile with these options returns real pixels and
    // not just bounds.
    options.inJustDecodeBounds = false;

    return options;
  }

  @Override
  public final void run() {
    String fileName = cardCode + ".png";
    // The download URL is formed by appending the same file name used for the cache, prefixed with
    // "card".
    String url = "http://apps.cardservice.example/images/_cards/card" + fileName;
    Bitmap bitmap;
    OutputStream outputstream = null;
    InputStream inputstream = null;
    byte buffer[];
    int i;
    Resources resources;
    BitmapFactory.Options options;
    DisplayMetrics displaymetrics;
    File file;
    if (new StoragePermission(context).hasStoragePermission()) {
      ServiceUrls.init();
      file = new File(Environment.getExternalStorageDirectory()
          .getAbsolutePath() + "/WalletResources/");
      // mkdir creates only this one level and its result is not checked, so a failure shows up
      // later as an IOException when the file is opened for writing.
      if (!file.exists()) {
        file.mkdir();
      }
    } else {
      ServiceUrls.init();
      file = new File(context.getFilesDir().toString());
    }
    file = new File(file, fileName);
    // A file shorter than 10 bytes counts as missing and is downloaded again, overwriting it.
    if (!file.exists() || file.length() < 10L) {
      ServiceUrls.init();
      (new StringBuilder("file.getAbsolutePath(): ")).append(
          file.getAbsolutePath());
      ServiceUrls.init();
      try {
        // The output file is opened before the connection, so a failed connection leaves an empty
        // file behind, which the catch block deletes.
        outputstream = new FileOutputStream(file.getAbsolutePath());
        inputstream = (new URL(url)).openStream();
        buffer = new byte[1024];
        // Copies in 1 KB chunks until read returns -1 at end of stream.
        do {
          i = inputstream.read(buffer, 0, buffer.length);
          if (i < 0) {
            break;
          }
          outputstream.write(buffer, 0, i);
        } while (true);
        // Both streams are closed before decoding so that all bytes are on disk when decodeFile
        // reads the file.
        outputstream.close();
        inputstream.close();
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),
            decodeOptions(file.getAbsolutePath()));
      } catch (IOException e) {
        // Only an IOException, including a bad URL, reaches the fallback. Any other exception ends
        // the thread without sending a message.
        e.printStackTrace();
        try {
          if (inputstream != null) inputstream.close();
          if (outputstream != null) outputstream.close();
        } catch (IOException e1) {
          e1.printStackTrace();
        }
        // A partly written file would be taken for the image on the next run.
        file.delete();
        resources = context.getResources();
        options = new BitmapFactory.Options();
        // Same two-pass sizing as decodeOptions, applied to the bundled drawable instead of a
        // file.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, R.drawable.card66mod, options);
        displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
            .getMetrics(displaymetrics);
        i = (int) ((float) displaymetrics.widthPixels - (float) displaymetrics.densityDpi
            / DisplayMetrics.DENSITY_DEFAULT * 20F);
        options.inSampleSize = calculateInSampleSize(options, i,
            (i * 346) / 535);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.card66mod, options);
      }
    } else {
      ServiceUrls.init();
      // The cached file is decoded without any network access. decodeFile returns null if its
      // contents are not a decodable image, and that null is what gets sent.
      bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),
          decodeOptions(file.getAbsolutePath()));
    }
    // The result is posted to the handler's own thread. The receiver must read it from the message
    // data under the key "image".
    Message message = handler.obtainMessage();
    Bundle bundle = new Bundle();
    bundle.putParcelable("image", bitmap);
    message.setData(bundle);
    handler.sendMessage(message);
  }
}
