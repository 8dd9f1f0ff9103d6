/*
 * Opens GPSAppIntro the way a user reaches it, through a refused FAB tap in MainActivity, and
 * steps through its slides. The system's development-settings flag decides the path. With it off
 * there are three slides, and the button opens general settings; with it on there are two, and the
 * button opens developer settings directly.
 */
package com.caltaro.fakegpslocationpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltaro.fakegpslocationpro.tutorial.GPSAppIntro;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MockingTest.TestProviders.class)
public class TutorialTest {
    GPSAppIntro intro;

    void openFromMainActivity(boolean developerSettingsOn) {
        // Makes addTestProvider throw, so the FAB tap starts the tutorial instead of mocking.
        MockingTest.TestProviders.mayMock = false;
        AppHost.bindService();
        MainActivity main = AppHost.start().get();
        // Set before the tap that starts the intro, so the path taken follows this flag.
        Settings.Global.putInt(main.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, developerSettingsOn ? 1 : 0);
        main.onMapClick(new LatLng(1, 1));
        main.fab.performClick();
        intro = Robolectric.buildActivity(GPSAppIntro.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    View button(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window by visible text and takes the first match; Next and Done are
        // found by their English labels.
        intro.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    void next() {
        button("Next").performClick();
        // The idle lets the slide change finish before the slide's views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String openSettings() {
        button(intro.getString(R.string.tutorial_open_settings)).performClick();
        return shadowOf(intro).getNextStartedActivity().getAction();
    }

    @Test
    public void withDeveloperSettingsOffShowsThreeSlidesAndOpensSettings() {
        openFromMainActivity(false);
        intro.onBackPressed();
        // Back on the first slide does not leave the tutorial.
        assertFalse(intro.isFinishing());
        next();
        assertEquals(intro.getString(R.string.tutorial_enable_developer_Android8_9), ((TextView) intro.findViewById(R.id.tv_txt)).getText().toString());
        assertEquals(R.drawable.android_9_1, shadowOf(((ImageView) intro.findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId());
        // With developer settings off, the button opens the general settings screen.
        assertEquals(Settings.ACTION_SETTINGS, openSettings());
        next();
        assertEquals(R.drawable.android_9_2, shadowOf(((ImageView) intro.findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId());
        button("Done").performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void withDeveloperSettingsOnShowsTwoSlidesAndOpensDeveloperSettings() {
        openFromMainActivity(true);
        next();
        assertEquals(intro.getString(R.string.tutorial_enable_developer2), ((TextView) intro.findViewById(R.id.tv_txt)).getText().toString());
        // With developer settings on, it goes straight to developer settings.
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, openSettings());
        button("Done").performClick();
        assertTrue(intro.isFinishing());
    }
}
