package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UI settings (the real package needs Google Play services on the
 * device): holds the switches it is given.
 */
public final class UiSettings {
    private boolean zoomControlsEnabled;
    private boolean compassEnabled = true;
    private boolean indoorLevelPickerEnabled = true;

    UiSettings() {
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isIndoorLevelPickerEnabled() {
        return indoorLevelPickerEnabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPickerEnabled = enabled;
    }
}
