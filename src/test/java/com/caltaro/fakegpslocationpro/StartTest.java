/*
 * Starts MainActivity twice in one test to check that the map fragment, map and geocoder are ready
 * and that the info dialog appears on the first start only.
 */
package com.caltaro.fakegpslocationpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsMainScreenWithMapAndInfoDialogOnFirstStartOnly() {
        AppHost.bindService();
        MainActivity activity = AppHost.start().get();
        assertTrue(activity.resumed);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
        assertTrue(activity.googleMap != null && activity.geocoder != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialg_info_msg), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        AppHost.start();
        // Shown dialogs are counted over the whole test, so a count of one means the second start
        // showed none; the first start must therefore be remembered in storage.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
