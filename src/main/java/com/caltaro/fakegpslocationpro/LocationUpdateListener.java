package com.caltaro.fakegpslocationpro;

import android.location.Location;
import android.location.LocationListener;

/**
 * Keeps the current location, and centres the map on it once while nothing is selected
 */
class LocationUpdateListener implements LocationListener {
    final MainActivity activity;

    LocationUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        activity.lastLocation = location;
        if (!activity.hasInitialLocation && activity.selectedLatLng == null && activity.googleMap != null) {
            activity.centerOnLastLocation();
        }
    }
}
