package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' marker options (the real package needs Google Play services on the
 * device).
 */
public final class MarkerOptions {
    LatLng position;
    boolean flat;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }
}
