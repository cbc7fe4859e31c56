package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' marker (the real package needs Google Play services on the device):
 * holds its position, flatness and icon.
 */
public final class Marker {
    private LatLng position;
    private final boolean flat;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.flat = options.flat;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
