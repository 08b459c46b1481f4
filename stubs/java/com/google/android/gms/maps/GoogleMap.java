/*
 * Stand-in for Google Play services (stubs/), which cannot run without the Play services app:
 * only the members that the app calls. No tiles are drawn: the map keeps its camera, and a camera move reports the new position to
 * the camera-change listener on the main thread once it ends.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private OnCameraChangeListener cameraChangeListener;
    private CameraPosition cameraPosition;

    /**
     * The type is ignored.
     */
    public void setMapType(int type) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
        mainThread.post(() -> {
            if (cameraChangeListener != null) {
                // The field is read when this runs, so two quick moves both report the last
                // position.
                cameraChangeListener.onCameraChange(cameraPosition);
            }
        });
    }
}
