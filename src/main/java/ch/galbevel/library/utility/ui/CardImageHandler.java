package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.galbevel.library.utility.CustomerData;

import java.util.Locale;

/**
 * Takes a bitmap from the message data under "image" and shows it as the target view's background,
 * scaled to maxWidth. It can also print the customer's name over it. It shows nothing unless the
 * target view's tag is this handler (the view's latest load).
 */
public final class CardImageHandler extends Handler {

    private Context context;
    private int maxWidth;
    private View targetView;
    private int imageWidth;
    private int imageHeight;
    private int imageMargin;
    private CustomerData details;
    private TextView detailsView;

    public CardImageHandler(Context context, View targetView, int maxWidth) {
        this.context = context;
        this.targetView = targetView;
        this.maxWidth = maxWidth;
    }

    public CardImageHandler(
        Context context,
        View targetView,
        int maxWidth,
        CustomerData details,
        TextView detailsView) {

        this.context = context;
        this.targetView = targetView;
        this.maxWidth = maxWidth;
        this.details = details;
        this.detailsView = detailsView;
    }

    // Fits the image into the available width minus margins, keeping its aspect ratio
    private void computeImageSize(int intrinsicHeight, int intrinsicWidth) {
        // The margin is 20/640 of maxWidth. For maxWidth 1080: margin 21600/640 = 33, width 1080 -
        // 66 = 1014. A 1000x630 image then gets height 1014 / (1000/630) = 638.
        imageMargin = ( (maxWidth * 20) / 640);
        imageWidth = maxWidth - (imageMargin * 2);
        imageHeight = (int) (imageWidth / ( (1d*intrinsicWidth) / (1d * intrinsicHeight) ));
    }

    @Override
    public final void handleMessage(Message msg) {
        // A row bound again since this load started belongs to the newer load.
        if (targetView.getTag() != this) {
            return;
        }

        Bitmap image = msg.getData().getParcelable("image");
        Drawable drawable = new BitmapDrawable(context.getResources(), image);

        computeImageSize(drawable.getIntrinsicHeight(),
            drawable.getIntrinsicWidth());

        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(imageWidth, imageHeight);
        layoutParams.setMargins(imageMargin, imageMargin, imageMargin,
            imageMargin);
        targetView.setLayoutParams(layoutParams);
        targetView.requestLayout();

        targetView.setBackgroundDrawable(drawable);

        // The name is shown only when details and detailsView were both passed to the second
        // constructor.
        if (details !=null && detailsView != null) {

            computeImageSize(drawable.getIntrinsicHeight(),
                drawable.getIntrinsicWidth());

            // Upper-casing uses the device's default locale, so the result can differ between
            // locales.
            String name =
                details.getFirstName().toUpperCase(Locale.getDefault()) + " "
                    + details.getLastName().toUpperCase(Locale.getDefault());

            detailsView.setText(name);

            LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The name sits 7% across and 57% down the image. For a 1014x638 image: left 7098/100
            // = 70, top 36366/100 = 363.
            params.setMargins(imageWidth * 7 / 100, imageHeight * 57 / 100, 0,
                0);
            params.gravity = Gravity.START;
            detailsView.setLayoutParams(params);
        }
    }
}
