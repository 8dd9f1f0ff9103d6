/*
 * Dialog callback that moves the map selection to the tapped history entry and, while mocking is
 * on, moves the fake GPS fix there too.
 */
package com.caltaro.fakegpslocationpro;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Selects the place picked from the history
 */
class HistoryItemClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final ArrayList<History.Item> list;

    HistoryItemClickListener(MainActivity activity, ArrayList<History.Item> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row index, so the list must be in the same order as the dialog's items.
        History.Item item = list.get(which);
        activity.selectedLatLng = item.latLng;
        activity.setMarker(item.latLng, true, false);
        activity.snackbarView.setText(item.name);
        if (activity.shared.getBooleanValue("FakeGPSLocationPRO.shared.statusON", false)) {
            activity.gpsService.changeLocation(item.latLng);
        }
    }
}
