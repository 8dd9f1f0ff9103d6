/*
 * Turns the house-ad activity's local broadcasts back into listener calls on the owning
 * interstitial wrapper, mapping codes 0, 1 and 2 to shown, clicked and dismissed.
 */
package com.caltaro.fakegpslocationpro.houseads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HouseAdsReceiver extends BroadcastReceiver {
    final HouseAds_Interstitial owner;

    HouseAdsReceiver(HouseAds_Interstitial owner){
        this.owner=owner;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which matches no case and is dropped; the listener is read at
        // delivery time and gets null because there is no MoPub object here.
        int msg=intent.getIntExtra(HouseAds_Interstitial.LOCAL_BROADCAST_EVENTNAME_MESSAGENAME,-1);
        if (owner.listener!=null){
            switch(msg){
                case 1://clicked
                    owner.listener.onInterstitialClicked(null);
                    break;
                case 2://dismissed
                    owner.listener.onInterstitialDismissed(null);
                    break;
                case 0://shown
                    owner.listener.onInterstitialShown(null);
                    break;
            }
        }
    }
}
