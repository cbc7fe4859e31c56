package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' ready callback (the real package needs Google Play services on the
 * device).
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
