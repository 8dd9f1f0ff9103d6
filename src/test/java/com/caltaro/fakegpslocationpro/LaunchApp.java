/*
 * Prints what the launched main screen shows for a person to read, without asserting anything: its
 * title and class, the checked map-type row with its numeric type, the snackbar text and the
 * message of any dialog that is showing.
 */
package com.caltaro.fakegpslocationpro;

import android.app.AlertDialog;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app from its launcher intent and prints what the main screen shows: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        AppHost.bindService();
        MainActivity activity = AppHost.start().get();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // This is null when no dialog was ever shown, hence the check below.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Screen: " + activity.getTitle() + " (" + activity.getComponentName().getShortClassName() + ")");
        // getItemAtPosition gives the checked drawer row; the number in brackets is GoogleMap's
        // map type.
        System.out.println("Map type: " + drawer.getItemAtPosition(drawer.getCheckedItemPosition()) + " (" + activity.googleMap.getMapType() + ")");
        System.out.println("Snackbar: \"" + ((TextView) activity.findViewById(R.id.custom_snackbar)).getText() + "\"");
        System.out.println("Dialog showing: " + (dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText() : "none"));
    }
}
