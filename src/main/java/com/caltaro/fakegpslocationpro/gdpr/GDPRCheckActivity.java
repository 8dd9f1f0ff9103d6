package com.caltaro.fakegpslocationpro.gdpr;

import android.app.Activity;
import android.content.Context;

/**
 * The user's consent to personalised ads, as stored; this project has no screen that asks for it
 */
public class GDPRCheckActivity {
    public static final String SHARED_NAME = "gdpr.shared.name";
    public static final String SHARED_VALUE_CONSENT = "gdpr.consent.given";

    public static boolean canWeShowAds(Activity activity) {
        return activity.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).getBoolean(SHARED_VALUE_CONSENT, false);
    }
}
