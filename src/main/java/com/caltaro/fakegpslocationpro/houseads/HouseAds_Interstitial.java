/*
 * Wraps a MoPub interstitial behind its own listener interface and falls back to an in-app house
 * ad when ads may not be shown or there is no connection. With a MoPub object, load, show and
 * isReady delegate to it and its callbacks are forwarded to the listener. Without one, load
 * reports success at once, isReady is true and show starts HouseAds_InterstitialActivity, whose
 * events return through a local broadcast to HouseAdsReceiver. The receiver is registered in the
 * constructor and unregistered in destroy, so destroy must be called once per instance.
 */
package com.caltaro.fakegpslocationpro.houseads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.caltaro.fakegpslocationpro.gdpr.GDPRCheckActivity;
import com.caltaro.fakegpslocationpro.moregames.Utils;

public class HouseAds_Interstitial implements MoPubInterstitial.InterstitialAdListener {
    public static final String LOCAL_BROADCAST_EVENTNAME="Broadcast_interstitial_listener";
    public static final String LOCAL_BROADCAST_EVENTNAME_MESSAGENAME="msg";
    private Activity activity;
    private String adUnitId;
    /**
     * Package-visible so HouseAdsReceiver can reach it; while null, every event is dropped.
     */
    InterstitialAdListener listener;
    private MoPubInterstitial mopubInterstitial;
    /**
     * The filter matches only the action name, so every live instance receives each broadcast the
     * activity sends.
     */
    private BroadcastReceiver receiver=new HouseAdsReceiver(this);

    public interface InterstitialAdListener{
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
    public HouseAds_Interstitial(Activity activity, String adUnitId){
        this.adUnitId=adUnitId;
        this.activity=activity;
        LocalBroadcastManager.getInstance(this.activity).registerReceiver(receiver, new IntentFilter(LOCAL_BROADCAST_EVENTNAME));

        // The choice between MoPub and the house ad is made once here; if consent or connectivity
        // is missing, mopubInterstitial stays null and every later call takes the house-ad path.
        if (GDPRCheckActivity.canWeShowAds(this.activity)&&Utils.getUtils(activity).isInternetConnection(activity)) {
            mopubInterstitial=new MoPubInterstitial(this.activity, this.adUnitId);
            mopubInterstitial.setInterstitialAdListener(this);
        }

    }
    public void destroy(){
        if (mopubInterstitial!=null){
            mopubInterstitial.destroy();
        }
        // After destroy, load, show and isReady behave as on the house-ad path.
        mopubInterstitial=null;
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }
    public boolean isReady(){
        if (mopubInterstitial!=null){
            return mopubInterstitial.isReady();
        }
        else return true;
    }
    public void load(){
        if (mopubInterstitial!=null){
            mopubInterstitial.load();
        }
        else {
            // This fires synchronously inside load, so the listener must be set before load or the
            // event is lost; the interstitial argument is null.
            if (listener!=null){
                listener.onInterstitialLoaded(null);
            }
        }
    }
    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        if (listener!=null){
            listener.onInterstitialClicked(interstitial);
        }
    }
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (listener!=null){
            listener.onInterstitialDismissed(interstitial);
        }
    }
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        if (listener!=null){
            listener.onInterstitialFailed(interstitial,errorCode);
        }
    }
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if (listener!=null){
            listener.onInterstitialLoaded(interstitial);
        }
    }
    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        if (listener!=null){
            listener.onInterstitialShown(interstitial);
        }
    }
    public void setInterstitialAdListener(InterstitialAdListener listener){
        this.listener=listener;
    }
    public void show(){
        if (mopubInterstitial!=null){
            mopubInterstitial.show();
        }
        else {
            activity.startActivity(new Intent(activity,HouseAds_InterstitialActivity.class));
        }
    }
}
