/*
 * Background loop that turns the newest map click into an address line for the screen. It takes
 * points from the activity's shared clickedPoints vector and sleeps on the activity's lock while
 * there are none. For each point it asks the Geocoder for one address, writes the text into
 * addressBuilder and posts updateRunnable to the activity's handler, until running is false or the
 * thread is interrupted.
 */
package com.caltaro.fakegpslocationpro;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

/**
 * Finds the address of the newest clicked point in background and hands it to the UI thread
 */
class GeocodingRunnable implements Runnable {
    final MainActivity activity;

    GeocodingRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.running) {
            LatLng latLng = null;
            // Older queued clicks are dropped, so rapid taps cost only one lookup, for the last
            // point.
            synchronized (activity.clickedPoints) {
                if (!activity.clickedPoints.isEmpty()) {
                    latLng = activity.clickedPoints.lastElement();
                    activity.clickedPoints.removeAllElements();
                }
            }
            if (latLng == null) {
                synchronized (activity.lock) {
                    try {
                        // Checks again under the lock so the thread does not wait after running
                        // was cleared or a point arrived.
                        if (activity.running && activity.clickedPoints.isEmpty()) {
                            activity.lock.wait();
                        }
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                continue;
            }
            List<Address> addresses = null;
            try {
                // On IOException, addresses stays null and the text falls back to raw coordinates,
                // e.g. "48.85, 2.35".
                addresses = activity.geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            } catch (IOException ignored) {
            }
            if (addresses != null && addresses.size() > 0) {
                activity.formatAddress(addresses.get(0));
            } else {
                activity.addressBuilder.setLength(0);
                activity.addressBuilder.append(latLng.latitude).append(", ").append(latLng.longitude);
            }
            activity.handler.post(activity.updateRunnable);
        }
    }
}
