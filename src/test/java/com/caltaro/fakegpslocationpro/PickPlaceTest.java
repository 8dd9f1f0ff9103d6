/*
 * Covers the ways a place gets chosen: map taps geocoded through the GeocoderServer shadow, search
 * intents, coordinate extras on a new intent, and the first location fix centring the map. tap
 * sets what the geocoder will answer, taps the map and then waits for the snackbar, because the
 * address comes from a background lookup. When there is no address, the snackbar shows the
 * coordinates instead.
 */
package com.caltaro.fakegpslocationpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.GeocoderServer.class)
public class PickPlaceTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        AppHost.bindService();
        controller = AppHost.start();
        activity = controller.get();
    }

    String snackbar() {
        return ((TextView) activity.findViewById(R.id.custom_snackbar)).getText().toString();
    }

    void tap(String address, double latitude, double longitude) throws InterruptedException {
        // An empty list means no address is found for the point.
        AppHost.GeocoderServer.addresses = address == null ? Collections.emptyList()
                : Collections.singletonList(AppHost.address(address, latitude, longitude));
        activity.onMapClick(new LatLng(latitude, longitude));
        // The fallback is latitude, comma, space, longitude in Java's double formatting; for
        // example, 10.5 and 20.25 give "10.5, 20.25".
        String expected = address == null ? latitude + ", " + longitude : address;
        // The text is set from the UI thread after the lookup finishes, so the snackbar is polled
        // instead of being read at once.
        AppHost.waitFor(() -> snackbar().equals(expected));
        assertEquals(expected, snackbar());
        assertEquals(latitude, activity.marker.getPosition().latitude, 0);
    }

    @Test
    public void mapTapMovesMarkerAndShowsAddressOrCoordinates() throws InterruptedException {
        tap("Rue de Rivoli, Paris", 48.86, 2.34);
        tap("Piccadilly, London", 51.51, -0.13);
        tap(null, 10.5, 20.25);
        assertEquals(10.5, activity.selectedLatLng.latitude, 0);
    }

    @Test
    public void searchFindsPlaceOrShowsNotFound() {
        // Runs AsyncTask work inline, so the search result is ready after the looper idle below
        // and no polling is needed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppHost.GeocoderServer.addresses = Collections.singletonList(AppHost.address("Berlin", 52.52, 13.4));
        // newIntent delivers ACTION_SEARCH with the query, as a search from the system would.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Berlin"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Berlin", snackbar());
        assertEquals(52.52, activity.marker.getPosition().latitude, 0);

        AppHost.GeocoderServer.addresses = Collections.emptyList();
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Nowhere"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // An empty answer shows a dialog with search_not_found.
        assertEquals(activity.getString(R.string.search_not_found), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void coordinatesFromNewIntentPlaceMarker() {
        // Extras with no action set both the selection and the marker.
        controller.newIntent(new Intent().putExtra("latitude", 40.7).putExtra("longitude", -74.0));
        assertEquals(40.7, activity.marker.getPosition().latitude, 0);
        assertEquals(-74.0, activity.selectedLatLng.longitude, 0);
    }

    @Test
    public void firstLocationFixCentresMapOnce() {
        LocationManager locationManager = activity.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.68);
        here.setLongitude(139.69);
        // This first fix reaches LocationUpdateListener while nothing is selected and there is no
        // initial location yet, so the map is centred and the marker follows.
        shadowOf(locationManager).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(35.68, activity.marker.getPosition().latitude, 0);

        Location later = new Location(LocationManager.GPS_PROVIDER);
        later.setElapsedRealtimeNanos(Duration.ofMinutes(6).toNanos());
        later.setLatitude(1);
        later.setLongitude(1);
        shadowOf(locationManager).simulateLocation(later);
        shadowOf(Looper.getMainLooper()).idle();
        // The second fix only replaces lastLocation. Centring happens once, so the marker keeps
        // the first position.
        assertEquals(later, activity.lastLocation);
        assertEquals(35.68, activity.marker.getPosition().latitude, 0);
    }
}
