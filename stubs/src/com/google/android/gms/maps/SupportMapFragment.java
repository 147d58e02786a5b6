/*
 * Stand-in for Google Play services maps: com.google.android.gms.maps.SupportMapFragment, a support
 * Fragment (inflatable from a layout's <fragment class=...>) whose view is a plain map (MapCanvas).
 * getMapAsync hands the GoogleMap to the callback on the main thread once the view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> waiting = new ArrayList<OnMapReadyCallback>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapCanvas canvas = new MapCanvas(inflater.getContext());
        this.map = new GoogleMap(canvas);
        for (OnMapReadyCallback callback : this.waiting) {
            deliver(callback);
        }
        this.waiting.clear();
        return canvas;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.map = null;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync must be called on the main thread.");
        }
        if (this.map != null) {
            deliver(callback);
        } else {
            this.waiting.add(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMap readyMap = this.map;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(readyMap);
            }
        });
    }
}
