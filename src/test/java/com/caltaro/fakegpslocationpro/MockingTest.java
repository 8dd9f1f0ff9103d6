/*
 * Exercises the fake-location flow. A map tap selects a place, the FAB turns GpsService mocking on
 * and fixes are published through the location manager, and a second FAB tap turns it off and
 * offers a rating dialog. TestProviders shadows LocationManager: adding a test provider fails
 * unless mayMock is set, and a location set on a test provider becomes a simulated fix. The
 * listener registered in start collects those fixes into fixes. Further tests cover a tap with no
 * place selected, a refused mock opening the tutorial, and history lasting past a restart.
 */
package com.caltaro.fakegpslocationpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.caltaro.fakegpslocationpro.tutorial.GPSAppIntro;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MockingTest.TestProviders.class)
public class MockingTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    GpsService service;
    final List<Location> fixes = new ArrayList<>();

    /**
     * The device's test providers: a location set on one reaches its listeners; refused where the app may not mock
     */
    @Implements(LocationManager.class)
    public static class TestProviders extends ShadowLocationManager {
        /**
         * Static so a test, here or in TutorialTest, can refuse mocking; start sets it back to
         * true before each test here.
         */
        static boolean mayMock;

        @Implementation
        protected void addTestProvider(String provider, boolean requiresNetwork, boolean requiresSatellite,
                                       boolean requiresCell, boolean hasMonetaryCost, boolean supportsAltitude,
                                       boolean supportsSpeed, boolean supportsBearing, int powerRequirement, int accuracy) {
            if (!mayMock) {
                // The system throws SecurityException when the app is not the chosen mock location
                // app, and the activity has to handle it by opening the tutorial.
                throw new SecurityException("not the mock location app");
            }
        }

        @Implementation
        protected void setTestProviderLocation(String provider, Location location) {
            // Hands the location to the shadow's simulated delivery, which is how fixes::add
            // receives what the app publishes.
            simulateLocation(location);
        }
    }

    @Before
    public void start() {
        TestProviders.mayMock = true;
        service = AppHost.bindService();
        controller = AppHost.start();
        activity = controller.get();
        // The cast selects the LocationListener overload of requestLocationUpdates for the method
        // reference.
        activity.getSystemService(LocationManager.class).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, (LocationListener) fixes::add);
    }

    void clickFab() {
        activity.fab.performClick();
        // Idles the main looper so that work the click posted has run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    int fabIcon() {
        // The resource id the FAB's image was created from, used to tell play_icon from
        // pause_icon.
        return shadowOf(activity.fab.getDrawable()).getCreatedFromResId();
    }

    Location lastFix() {
        // Latest fix; this throws IndexOutOfBoundsException if no fix arrived.
        return fixes.get(fixes.size() - 1);
    }

    String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void fabStartsMovesAndStopsFakeGpsThenAsksToRate() {
        activity.onMapClick(new LatLng(48.86, 2.34));
        clickFab();
        assertTrue(service.isGPSMockON());
        // The running state is also stored under the statusON key: true after start, false after
        // stop.
        assertTrue(activity.shared.getBooleanValue("FakeGPSLocationPRO.shared.statusON", false));
        assertEquals(48.86, lastFix().getLatitude(), 0);
        assertEquals(R.drawable.pause_icon, fabIcon());
        // Starting records the place in history once.
        assertEquals(1, activity.history.getHistory().size());

        activity.onMapClick(new LatLng(51.51, -0.13));
        // While mocking, a new map tap moves the fake position straight away, and the idle lets
        // the new fix through.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(51.51, lastFix().getLatitude(), 0);

        clickFab();
        assertFalse(service.isGPSMockON());
        assertFalse(activity.shared.getBooleanValue("FakeGPSLocationPRO.shared.statusON", true));
        assertEquals(R.drawable.play_icon, fabIcon());
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // Stopping shows the rating dialog titled rate_title.
        assertEquals(activity.getString(R.string.rate_title), shadowOf(rate).getTitle().toString());

        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.caltaro.fakegpslocationpro", shadowOf(activity).getNextStartedActivity().getDataString());
        // Accepting opens the app's own store page and stores the rated flag.
        assertTrue(activity.shared.getBooleanValue("FakeGPSLocationPRO.shared.rated", false));
    }

    @Test
    public void fabWithoutPlaceAsksToSelectOne() {
        clickFab();
        // With no place selected, the FAB only shows this message and mocking stays off.
        assertEquals(activity.getString(R.string.play_firstselect_location), dialogMessage());
        assertFalse(service.isGPSMockON());
    }

    @Test
    public void notAllowedToMockOpensTutorial() {
        // From here the next addTestProvider throws, so the FAB tap below is refused.
        TestProviders.mayMock = false;
        activity.onMapClick(new LatLng(1, 1));
        clickFab();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GPSAppIntro.class.getName(), started.getComponent().getClassName());
        // The extra is read with a default of true, so this passes only if the intent carries it
        // as false.
        assertFalse(started.getBooleanExtra(GPSAppIntro.EXTRA_DEVELOPER_SETTINGS_ENABLED, true));
        // A refused start adds nothing to history.
        assertEquals(0, activity.history.getHistory().size());
    }

    @Test
    public void historyIsKeptAcrossStartsAndPicksPlace() {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.performItemClick(null, 0, 0);
        // Drawer row 0 opens the history, which shows this message while empty.
        assertEquals("History is empty.", dialogMessage());

        activity.onMapClick(new LatLng(35.68, 139.69));
        ((TextView) activity.findViewById(R.id.custom_snackbar)).setText("Tokyo");
        // Starting and then stopping saves the place, named by the snackbar text set just above.
        clickFab();
        clickFab();
        // The first activity is destroyed, so what the next one lists must come from stored
        // history.
        controller.pause().stop().destroy();

        MainActivity next = AppHost.start().get();
        ((NavigationView) next.findViewById(R.id.nav_view)).performItemClick(null, 0, 0);
        AlertDialog history = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tokyo", history.getListView().getAdapter().getItem(0));
        // Picking the entry reselects its coordinates, moves the marker there and restores the
        // name in the snackbar.
        shadowOf(history).clickOnItem(0);
        assertEquals(35.68, next.selectedLatLng.latitude, 0);
        assertEquals(139.69, next.marker.getPosition().longitude, 0);
        assertEquals("Tokyo", ((TextView) next.findViewById(R.id.custom_snackbar)).getText().toString());
    }
}
