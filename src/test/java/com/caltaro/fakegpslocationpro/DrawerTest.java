/*
 * Drives MainActivity's navigation drawer and its strip of other apps. Each test binds GpsService
 * and starts a fresh activity, then taps drawer rows by position. The tests check that the map
 * type is applied and still chosen at the next start, that the settings screen's choice takes
 * effect on return, the more-apps store link, and back handling while the drawer is open. They
 * also check which apps the strip shows as packages are installed and looper time passes.
 */
package com.caltaro.fakegpslocationpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.caltaro.fakegpslocationpro.moregames.OtherGames;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.caltaro.fakegpslocationpro.moregames") // its clock is the looper's
public class DrawerTest {
    /**
     * Drawer row positions. SATELLITE and HYBRID equal GoogleMap's map-type constants 2 and 4, so
     * one value is compared both with getMapType and with the checked row.
     */
    static final int SATELLITE = 2, HYBRID = 4, SETTINGS = 5, MORE_APPS = 7;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    NavigationView drawer;

    @Before
    public void start() {
        AppHost.bindService();
        controller = AppHost.start();
        activity = controller.get();
        drawer = activity.findViewById(R.id.nav_view);
    }

    String shownApp(int button) {
        // Each slot of the strip is an image view in otherAppIds. A hidden slot gives null; a
        // shown one gives the resource entry name its image was made from, such as apps_ followed
        // by an app id.
        ImageView view = activity.findViewById(MainActivity.otherAppIds[button]);
        return view.getVisibility() == View.VISIBLE
                ? activity.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId()) : null;
    }

    @Test
    public void mapTypeFromDrawerIsAppliedStoredAndCheckedAtNextStart() {
        drawer.performItemClick(null, SATELLITE, 0);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, activity.googleMap.getMapType());
        assertEquals(SATELLITE, drawer.getCheckedItemPosition());

        // A second activity in the same test sees the choice, so the map type must be kept in
        // storage rather than in the first activity's fields.
        MainActivity next = AppHost.start().get();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, next.googleMap.getMapType());
        assertEquals(SATELLITE, ((ListView) next.findViewById(R.id.nav_view)).getCheckedItemPosition());
    }

    @Test
    public void settingsChoiceIsAppliedOnReturn() {
        drawer.performItemClick(null, SETTINGS, 0);
        // The drawer starts settings for a result, and building SettingsActivity from that very
        // intent gives the screen the user would get.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        ViewGroup content = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get().findViewById(android.R.id.content);
        ListView mapTypes = (ListView) content.getChildAt(0);
        // The settings list starts at the normal type, so a row is the map type minus one: normal
        // (1) is row 0 and hybrid (4) is row 3.
        assertEquals(GoogleMap.MAP_TYPE_NORMAL - 1, mapTypes.getCheckedItemPosition());
        mapTypes.performItemClick(null, HYBRID - 1, 0);
        // The result is RESULT_CANCELED with no data, yet hybrid is applied, so the activity
        // rereads the stored setting on return instead of relying on the result.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, activity.googleMap.getMapType());
        assertEquals(HYBRID, drawer.getCheckedItemPosition());
    }

    @Test
    public void moreAppsOpensDeveloperPageAndBackClosesDrawerFirst() {
        drawer.performItemClick(null, MORE_APPS, 0);
        // The developer page is reached through a market search URI for the publisher.
        assertEquals("market://search?q=pub:ExampleDeveloper", shadowOf(activity).getNextStartedActivity().getDataString());

        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        ArrayList<View> navigationButton = new ArrayList<>();
        // The toolbar's navigation button has no id to look up, so it is found by its content
        // description, the drawer-open string.
        activity.findViewById(R.id.toolbar).findViewsWithText(navigationButton,
                activity.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        navigationButton.get(0).performClick();
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the open drawer; the activity finishes only on the
        // second one.
        activity.onBackPressed();
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stripShowsNotInstalledAppsRotatesOpensStoreAndFlips() throws InterruptedException {
        // Slots 0 and 3 show apps taken from the list of apps that are not installed.
        assertEquals("apps_" + OtherGames.APP_TRANSPARENTCAMERA, shownApp(0));
        assertEquals("apps_" + OtherGames.APP_FAKECALL, shownApp(3));

        PackageInfo whistle = new PackageInfo();
        whistle.packageName = OtherGames.getPackageFromID(OtherGames.APP_WHISTLEPHONEFINDER);
        shadowOf(activity.getPackageManager()).installPackage(whistle);
        // Pausing and resuming makes the strip rebuild, now without the newly installed package,
        // so the apps after it shift into the earlier slots.
        controller.pause().resume();
        assertEquals("apps_" + OtherGames.APP_MEGAZOOMCAMERA, shownApp(1));
        assertEquals("apps_" + OtherGames.APP_CLAPHANDS, shownApp(3));

        // Three minutes of looper time reach the moregames clock, because that package is
        // instrumented. After the next resume the strip has rotated, and slot 0 shows an app seen
        // earlier in slot 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        controller.pause().resume();
        assertEquals("apps_" + OtherGames.APP_FAKECALL, shownApp(0));

        activity.findViewById(MainActivity.otherAppIds[0]).performClick();
        // Tapping a slot opens that app's store details page.
        assertEquals("market://details?id=com.caltaro.fakecall", shadowOf(activity).getNextStartedActivity().getDataString());

        assertEquals(0, activity.otherGamesSwitcher.getDisplayedChild());
        // The flip to page 1 does not happen at once, so waitFor drains the looper until it shows.
        AppHost.waitFor(() -> activity.otherGamesSwitcher.getDisplayedChild() == 1);
        assertEquals(1, activity.otherGamesSwitcher.getDisplayedChild());
    }
}
