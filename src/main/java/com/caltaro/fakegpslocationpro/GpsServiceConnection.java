/*
 * Hands the bound GpsService to the activity and keeps the activity's bound flag in step with the
 * connection.
 */
package com.caltaro.fakegpslocationpro;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class GpsServiceConnection implements ServiceConnection {
    final MainActivity activity;

    GpsServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds because GpsService.onBind returns its GpsBinder.
        activity.gpsService = ((GpsService.GpsBinder) service).getService();
        activity.bound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // gpsService stays set; only the flag is cleared.
        activity.bound = false;
    }
}
