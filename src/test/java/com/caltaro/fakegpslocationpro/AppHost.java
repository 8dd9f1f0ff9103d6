package com.caltaro.fakegpslocationpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the device does: GpsService bindable, MainActivity from the launcher intent
 */
class AppHost {

    static GpsService bindService() {
        Application app = RuntimeEnvironment.getApplication();
        GpsService service = Robolectric.setupService(GpsService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpsService.class), service.onBind(null));
        return service;
    }

    static ActivityController<MainActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }
}
