/*
 * Bound service that makes a chosen LatLng the device's GPS fix through LocationManager's
 * test-provider calls. startMockGPS must come first: it adds and enables the test GPS provider,
 * then starts a Runnable that pushes the point and reposts itself on the service's Handler about
 * once a second. changeLocation swaps the point and restarts that chain, and stopMockGps ends it
 * and removes the provider. The mocking flag is mirrored into Shared, where other screens read it.
 */
package com.caltaro.fakegpslocationpro;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.google.android.gms.maps.model.LatLng;

/**
 * Feeds the selected place to the phone as its GPS location, through a test provider
 */
public class GpsService extends Service implements Runnable {
    private final IBinder binder = new GpsBinder();
    /**
     * Created with the service on the main thread, so each repeat of run executes on the main
     * looper.
     */
    private final Handler handler = new Handler();
    private LocationManager locationManager;
    private LatLng latLng;
    private boolean mocking = false;

    class GpsBinder extends Binder {
        GpsService getService() {
            return GpsService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (mocking) {
            stopMockGps();
        }
        super.onDestroy();
    }

    public void startMockGPS(LatLng latLng) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.addTestProvider(LocationManager.GPS_PROVIDER, false, false, false, false, true, true, true,
                Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
        locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
        setMocking(true);
        changeLocation(latLng);
    }

    public void changeLocation(LatLng latLng) {
        this.latLng = latLng;
        // Drops the pending repost so at most one repeat chain runs; run then starts a fresh one.
        // Before startMockGPS, only the point is stored.
        handler.removeCallbacks(this);
        if (mocking) {
            run();
        }
    }

    public void stopMockGps() {
        handler.removeCallbacks(this);
        setMocking(false);
        locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
    }

    public boolean isGPSMockON() {
        return mocking;
    }

    private void setMocking(boolean mocking) {
        this.mocking = mocking;
        Shared.getSharedInstance(this).setBooleanValue("FakeGPSLocationPRO.shared.statusON", mocking);
    }

    // Sets the place as the GPS location, and again about once a second
    @Override
    public void run() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        location.setAccuracy(1);
        location.setTime(System.currentTimeMillis());
        // A test location without a time and an elapsed-realtime value is rejected as incomplete
        // by setTestProviderLocation.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, location);
        handler.postDelayed(this, 1000);
    }
}
