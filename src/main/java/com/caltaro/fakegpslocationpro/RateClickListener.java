/*
 * Dialog button handler that opens this app's store page and records in Shared that the user chose
 * to rate it.
 */
package com.caltaro.fakegpslocationpro;

import android.content.DialogInterface;

import com.caltaro.fakegpslocationpro.moregames.OtherGames;

/**
 * Opens this app's store page and remembers that the app was rated
 */
class RateClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both package names are passed; Utils uses the Samsung one only in a Samsung build.
        activity.utils.runProductPage(activity, OtherGames.getPackageFromID(OtherGames.APP_FAKEGPS),
                OtherGames.getPackageFromIDForSamsung(OtherGames.APP_FAKEGPS));
        activity.shared.setBooleanValue("FakeGPSLocationPRO.shared.rated", true);
    }
}
