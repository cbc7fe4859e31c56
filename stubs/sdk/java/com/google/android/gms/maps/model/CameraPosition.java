package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' camera position (the real package needs Google Play services on the
 * device): where the camera looks and its zoom.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
