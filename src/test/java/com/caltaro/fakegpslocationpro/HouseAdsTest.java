/*
 * Checks HouseAds_Interstitial on a started MainActivity, with the test itself as the ad listener,
 * writing each callback as a word into heard. Without stored consent, the interstitial is ready
 * straight after load and shows backup ads from a resource list in turn, skipping installed
 * packages. With consent given, it reports only a failure and is not ready.
 */
package com.caltaro.fakegpslocationpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.caltaro.fakegpslocationpro.gdpr.GDPRCheckActivity;
import com.caltaro.fakegpslocationpro.houseads.HouseAds_Interstitial;
import com.caltaro.fakegpslocationpro.houseads.HouseAds_InterstitialActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest implements HouseAds_Interstitial.InterstitialAdListener {
    MainActivity activity;
    /**
     * Callbacks append in call order, so a whole sequence is checked with one string comparison,
     * for example "loaded shown clicked dismissed ".
     */
    String heard = "";

    public void onInterstitialLoaded(MoPubInterstitial interstitial) { heard += "loaded "; }

    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) { heard += "failed "; }

    public void onInterstitialShown(MoPubInterstitial interstitial) { heard += "shown "; }

    public void onInterstitialClicked(MoPubInterstitial interstitial) { heard += "clicked "; }

    public void onInterstitialDismissed(MoPubInterstitial interstitial) { heard += "dismissed "; }

    @Before
    public void start() {
        AppHost.bindService();
        activity = AppHost.start().get();
    }

    HouseAds_Interstitial interstitial() {
        HouseAds_Interstitial interstitial = new HouseAds_Interstitial(activity, "ad-unit");
        interstitial.setInterstitialAdListener(this);
        // load is called here, so by the time a test asserts, the listener has already heard
        // loaded or failed.
        interstitial.load();
        return interstitial;
    }

    // Shows the house ad, taps it and closes it; gives the store page it opened
    String showTapAndClose(HouseAds_Interstitial interstitial) {
        interstitial.show();
        // show does not draw anything in place. It starts HouseAds_InterstitialActivity, and that
        // intent is used to build the activity.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseAds_InterstitialActivity.class.getName(), shown.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(HouseAds_InterstitialActivity.class, shown).setup().get();
        // the exit button is placed on the laid-out ad, at its top right
        assertTrue(ad.findViewById(R.id.image_closebutton).getLeft() > ad.findViewById(R.id.iv_backup_ad).getWidth() / 2);
        // Tapping the ad image opens a store page; the close button then finishes the ad activity.
        ad.findViewById(R.id.iv_backup_ad).performClick();
        String store = shadowOf(ad).getNextStartedActivity().getDataString();
        ad.findViewById(R.id.image_closebutton).performClick();
        assertTrue(ad.isFinishing());
        return store;
    }

    @Test
    public void withoutAdNetworkShowsBackupAdsInTurnSkippingInstalledApps() {
        HouseAds_Interstitial interstitial = interstitial();
        assertTrue(interstitial.isReady());
        String[] packages = activity.getResources().getStringArray(R.array.loading_backupad_packages);
        // The first show uses row 0 of the backup package list.
        assertEquals("market://details?id=" + packages[0], showTapAndClose(interstitial));
        assertEquals("loaded shown clicked dismissed ", heard);

        PackageInfo installed = new PackageInfo();
        installed.packageName = packages[1];
        shadowOf(activity.getPackageManager()).installPackage(installed);
        // With row 1 installed, the next show skips it and lands on row 2.
        assertEquals("market://details?id=" + packages[2], showTapAndClose(interstitial));
        interstitial.destroy();
    }

    @Test
    public void withConsentAndInternetUsesAdNetwork() {
        // commit writes at once, so the value canWeShowAds reads (false when absent) is already
        // true when load runs.
        activity.getSharedPreferences(GDPRCheckActivity.SHARED_NAME, 0).edit().putBoolean(GDPRCheckActivity.SHARED_VALUE_CONSENT, true).commit();
        HouseAds_Interstitial interstitial = interstitial();
        // Only failed is heard: with consent, no backup ad is loaded in its place.
        assertEquals("failed ", heard);
        assertFalse(interstitial.isReady());
    }
}
