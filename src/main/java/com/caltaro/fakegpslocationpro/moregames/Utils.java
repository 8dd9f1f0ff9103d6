/*
 * Store and device helpers: a package-installed check, a network check, image bounds, and opening
 * the store page of an app or a developer in whichever store OtherGames.MARKET_CURRENT names, with
 * Google Play as the default.
 */
package com.caltaro.fakegpslocationpro.moregames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class Utils {
    /**
     * Created lazily by getUtils and kept for the life of the process; the instance has no fields.
     */
    private static Utils utils;

    /**
     * The context argument is not used.
     */
    public static Utils getUtils(Context context) {
        if (utils == null) {
            utils = new Utils();
        }
        return utils;
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // case returns false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // The size of an image resource, in pixels
    public static Rect getImageSize(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded: no bitmap is allocated, and only outWidth and outHeight are
        // filled in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        return new Rect(0, 0, options.outWidth, options.outHeight);
    }

    public boolean isInternetConnection(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so that case gives
        // false.
        return network != null && network.isConnected();
    }

    // Opens the store page of an app, in the store this build is made for
    public void runProductPage(Activity activity, String packageName, String packageNameSamsung) {
        // Samsung builds use packageNameSamsung, while Amazon and Google Play builds both use
        // packageName.
        switch (OtherGames.MARKET_CURRENT) {
            case OtherGames.MARKET_SAMSUNG:
                openStore(activity, "samsungapps://ProductDetail/" + packageNameSamsung);
                break;
            case OtherGames.MARKET_AMAZON:
                openStore(activity, "amzn://apps/android?p=" + packageName);
                break;
            default:
                openStore(activity, "market://details?id=" + packageName);
        }
    }

    // Opens the store page of a developer, in the store this build is made for
    public void runDeveloperPage(Activity activity, String developerName) {
        switch (OtherGames.MARKET_CURRENT) {
            case OtherGames.MARKET_SAMSUNG:
                openStore(activity, "samsungapps://SellerDetail/" + developerName);
                break;
            case OtherGames.MARKET_AMAZON:
                openStore(activity, "amzn://apps/android?showAll=1&p=" + developerName);
                break;
            default:
                openStore(activity, "market://search?q=pub:" + developerName);
        }
    }

    private void openStore(Activity activity, String uri) {
        // If no installed app handles the URI scheme, startActivity throws
        // ActivityNotFoundException to the caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
