package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' marker image factory (the real package needs Google Play services on
 * the device).
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
