/*
 * Test helpers that start the app under Robolectric the way a device would. bindService creates
 * GpsService and registers its binder for that component, and start builds MainActivity from the
 * package's launch intent and runs its setup lifecycle. Tests call bindService before start.
 * waitFor polls a condition while draining the main looper, for results posted from other threads.
 * address builds Address values, and GeocoderServer shadows Geocoder so both of its lookups answer
 * with whatever list a test has put in its static field.
 */
package com.caltaro.fakegpslocationpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as the device does: GpsService bindable, MainActivity from the launcher intent
 */
class AppHost {

    static GpsService bindService() {
        Application app = RuntimeEnvironment.getApplication();
        GpsService service = Robolectric.setupService(GpsService.class);
        // After this call, a bindService from the activity for the GpsService component receives
        // this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpsService.class), service.onBind(null));
        return service;
    }

    static ActivityController<MainActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    // Runs the main looper until the condition holds, for work handed on from other threads
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop gives up after 700 rounds of a 10 ms sleep plus an idle, about 7 seconds, and
        // does not fail; callers assert the condition themselves afterwards.
        for (int i = 0; i < 700 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Address address(String line, double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    /**
     * The geocoding server: answers every query with the addresses set
     */
    @Implements(Geocoder.class)
    public static class GeocoderServer {
        /**
         * Static, so a test can set the answer before any Geocoder is created by the activity.
         */
        static List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored, and the same list object is returned
            // each time.
            return addresses;
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            return addresses;
        }
    }
}
