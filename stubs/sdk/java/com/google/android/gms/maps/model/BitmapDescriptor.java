package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' marker image (the real package needs Google Play services on the
 * device): the drawable resource it names.
 */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
