/*
 * Part of the stand-in for Google Play services maps (com.google.android.gms.maps): the view of a
 * GoogleMap. It draws the camera target and the markers plainly (a dot and its position, placed
 * around the camera target at the map's scale of 256 pixels for the world at zoom 0) and offers
 * the my-location button.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

final class MapCanvas extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Button myLocationButton;
    private GoogleMap map;

    MapCanvas(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(232, 236, 228));
        this.paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
        this.myLocationButton = new Button(context);
        this.myLocationButton.setText("My location");
        this.myLocationButton.setContentDescription("My Location");
        this.myLocationButton.setVisibility(View.GONE);
        this.myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapCanvas.this.map.myLocationButtonClicked();
            }
        });
        addView(this.myLocationButton, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    void setMap(GoogleMap map) {
        this.map = map;
        refresh();
    }

    void refresh() {
        this.myLocationButton.setVisibility(this.map.showsMyLocationButton() ? View.VISIBLE : View.GONE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LatLng target = this.map.getCameraTarget();
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        // The scale is in raw pixels, not density-independent units as on the real map.
        double pixelsPerDegree = 256 * Math.pow(2, this.map.getCameraZoom()) / 360;
        this.paint.setColor(Color.DKGRAY);
        canvas.drawText(label(target) + " zoom " + this.map.getCameraZoom(), 8, 8 - this.paint.ascent(), this.paint);
        for (MarkerOptions marker : this.map.getMarkers()) {
            float x = (float) (centreX + (marker.getPosition().longitude - target.longitude) * pixelsPerDegree);
            // Latitude maps linearly at the same scale as longitude, unlike the Mercator
            // projection of the real map, so points far from the equator are drawn off from where
            // the real map shows them.
            float y = (float) (centreY - (marker.getPosition().latitude - target.latitude) * pixelsPerDegree);
            this.paint.setColor(Color.RED);
            canvas.drawCircle(x, y, 8, this.paint);
            this.paint.setColor(Color.DKGRAY);
            canvas.drawText(label(marker.getPosition()), x + 12, y, this.paint);
        }
    }

    private static String label(LatLng position) {
        return String.format(Locale.ROOT, "%.4f, %.4f", position.latitude, position.longitude);
    }
}
