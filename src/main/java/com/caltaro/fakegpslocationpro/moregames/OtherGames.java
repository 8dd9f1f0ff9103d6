/*
 * Fills a set of image buttons with promotions for apps from a fixed ranking that are not
 * installed, changing which app comes first every two minutes. OtherGamesInit must run first,
 * because refresh and GameClickListener read the button ids and Utils instance it stores in static
 * fields. refresh reads and writes the rotation index and time in a named preferences file, sets
 * each Game's installed flag, hides every button, then fills buttons in ranking order from the
 * rotation index, wrapping around. The Game objects in APPS_RANKING are shared statics that every
 * refresh overwrites.
 */
package com.caltaro.fakegpslocationpro.moregames;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class OtherGames {

    /**
     * Keys inside the SHARED_NAME file for the ranking position shown first and the millisecond
     * time of the last rotation.
     */
    public static final String SHARED_VALUE_OTHER_GAMES_ROTATION_INDEX = "megazoomcamera.othergamesrotationindex";
    public static final String SHARED_VALUE_OTHER_GAMES_ROTATION_TIME = "megazoomcamera.othergamesrotationtime";
    public static final String SHARED_NAME = "megazoomcamera.shared.name";
    /**
     * View ids of the promotion buttons in fill order; the length is the most games shown at once.
     */
    static int[] buttonIds;
    /**
     * Rebuilt on each refresh with the games placed in buttons, in button order.
     */
    static ArrayList<Game> shownGames;
    static Utils utils;

    public static final int APP_MEGAZOOMCAMERA=400;
    public static final int APP_WHISTLEPHONEFINDER=401;
    public static final int APP_TRANSPARENTCAMERA =402;
    public static final int APP_THERMALCAMERA=403;
    public static final int APP_NIGHTVISIONCAMERA =404;
    public static final int APP_MOSQUITO=405;
    public static final int APP_CAT_WALKS_IN_PHONE = 201;
    public static final int APP_CLAPHANDS =406;
    public static final int APP_FAKECALL = 409;
    public static final int APP_SOUNDMETER=410;
    public static final int APP_FIREWORKS=411;
    public static final int APP_THERMOMETER=407;
    public static final int APP_METALDETECTOR_HD=408;
    public static final int APP_SNAKE_ON_SCFEEN = 1;
    public static final int APP_FAKEGPS=419;
    /**
     * The qualified name keeps this forward reference legal, and as a constant it resolves to 0.
     */
    public static final int MARKET_CURRENT=OtherGames.MARKET_GOOGLE_PLAY;
    public static final int MARKET_GOOGLE_PLAY=0;
    public static final int MARKET_SAMSUNG=1;
    public static final int MARKET_AMAZON=2;


    /**
     * Order is display priority; refresh walks it from the rotation index and wraps to the start.
     */
    public final static Game[] APPS_RANKING={
            new Game(APP_TRANSPARENTCAMERA),
            new Game(APP_WHISTLEPHONEFINDER),
            new Game(APP_MEGAZOOMCAMERA),
            new Game(APP_FAKECALL),
            new Game(APP_CLAPHANDS),
            new Game(APP_SNAKE_ON_SCFEEN),
            new Game(APP_NIGHTVISIONCAMERA),
            new Game(APP_THERMALCAMERA),
            new Game(APP_FIREWORKS),
            new Game(APP_CAT_WALKS_IN_PHONE),
    };



    public static void OtherGamesInit(Context context, int[] buttonIds){
        OtherGames.buttonIds = buttonIds;
        utils=Utils.getUtils(context);
    }
    /**
     * An app counts as installed if either its getPackageFromID or its getPackageFromIDForSamsung
     * package is present; returns how many are not installed.
     */
    private static int countUninstalled(Context context){
        int count=0;
        for (int i=0;i<APPS_RANKING.length;i++){
            APPS_RANKING[i].installed=(Utils.isPackageInstalled(getPackageFromID(APPS_RANKING[i].appId),context));
            if (!APPS_RANKING[i].installed) {
                APPS_RANKING[i].installed=(Utils.isPackageInstalled(getPackageFromIDForSamsung(APPS_RANKING[i].appId),context));
            }

            if (!APPS_RANKING[i].installed){
                count+=1;
            }
        }



        return count;
    }

    public static final long getOtherGamesLastTimeRotation(Context context)
    {
        //reads the values from shared memory
        SharedPreferences shared;

        shared = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        // Long.MIN_VALUE comes back when no time was ever stored, which refresh treats as the
        // first run.
        return shared.getLong(SHARED_VALUE_OTHER_GAMES_ROTATION_TIME, Long.MIN_VALUE);//marks "never rotated"
    }

    public static final int getOtherGamesRotationIndex(Context context)
    {
        //reads the values from shared memory
        SharedPreferences shared;

        shared = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        return shared.getInt(SHARED_VALUE_OTHER_GAMES_ROTATION_INDEX,0);
    }

    public static void refresh(Activity activity){
        //rotate every 120 sec
        long lastTimeRotation=OtherGames.getOtherGamesLastTimeRotation(activity);
        if (lastTimeRotation==Long.MIN_VALUE){// never was rotated
            //activity will be rotated first time after delay of 120 sec
            lastTimeRotation=System.currentTimeMillis();
            OtherGames.setOtherGamesLastRotationNow(activity);
        }
        int index=OtherGames.getOtherGamesRotationIndex(activity);
        // Example: with 10 games and 4 buttons, index 3 becomes 6, while index 8 becomes 11, past
        // the end, and is reset to 0 rather than to 1.
        if ((System.currentTimeMillis()-lastTimeRotation)> (2*60*1000)){//move the pointer once the rotation delay has passed
            index+=(OtherGames.buttonIds.length-1);
            if (index>APPS_RANKING.length-1){
                index=0;
            }
            // Both values persist, so the same order holds across screens and restarts until two
            // more minutes pass.
            OtherGames.setOtherGamesRotationIndex(activity,index);
            setOtherGamesLastRotationNow(activity);
        }

        countUninstalled(activity);
        shownGames=new ArrayList<Game>();


        // Hiding all buttons first keeps unused slots gone when fewer uninstalled games than
        // buttons exist; every id must resolve in this activity, since the result is used without
        // a null check.
        for (int i=0;i< OtherGames.buttonIds.length;i++) {
            ImageView gameButton = activity.findViewById( OtherGames.buttonIds[i]);
            gameButton.setVisibility(View.GONE);
        }

        int shown=0;
        // Each ranking entry is checked at most once, and the loop stops early once every button
        // is filled.
        for (int i=0;i<APPS_RANKING.length&&shown<OtherGames.buttonIds.length;i++){ //iterating over all items in the list
            // The wrap happens before use, so a stored index past the end also starts from 0.
            if (index>APPS_RANKING.length-1){
                index=0;
            }
            Game gItem=APPS_RANKING[index];
            if (!gItem.installed){
                // A slot is counted even when its button is missing, so that game is skipped
                // rather than moved to the next button.
                ImageView gameButton = activity.findViewById( OtherGames.buttonIds[shown]);
                if (gameButton!=null) {
                    shownGames.add(gItem);
                    gameButton.setImageResource(gItem.getResID(activity));
                    gameButton.setVisibility(View.VISIBLE);
                    gameButton.setOnClickListener(new GameClickListener(activity, gItem));
                    // Stored on the shared Game object, so it reflects only the latest refresh.
                    gItem.buttonId= OtherGames.buttonIds[shown];
                }
                shown+=1;
            }
            index+=1;
        }
    }

    public final static void setOtherGamesLastRotationNow(Context context){
        //writes the state into shared memory
        SharedPreferences shared;

        shared = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putLong(SHARED_VALUE_OTHER_GAMES_ROTATION_TIME, System.currentTimeMillis());
        // commit writes synchronously; its success result is not checked.
        editor.commit();
    }

    public static final void setOtherGamesRotationIndex(Context context, int index)
    {
        //writes the values into shared memory
        SharedPreferences shared;

        shared = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(SHARED_VALUE_OTHER_GAMES_ROTATION_INDEX, index);
        editor.commit();
    }

    /**
     * Maps an app id to its standard store package; an unknown id gives the four-letter text
     * "null", not a null reference.
     */
    public static final String getPackageFromID(int appID){

        switch (appID){
            case APP_CAT_WALKS_IN_PHONE: return "com.just4funmobile.catwalksinphone";
            case APP_CLAPHANDS: return "com.caltaro.claphandsphonefinder";
            case APP_FAKECALL: return "com.caltaro.fakecall";
            case APP_FIREWORKS: return "com.caltaro.fireworks2015";
            case APP_MEGAZOOMCAMERA: return "com.caltaro.megazoomcamera";
            case APP_METALDETECTOR_HD: return "com.caltaro.metaldetectorhd";
            case APP_MOSQUITO: return "com.caltaro.antimosquitoprank";
            case APP_NIGHTVISIONCAMERA: return "com.caltaro.nightvisioncamera";
            case APP_SNAKE_ON_SCFEEN: return "com.just4fun.snakeonscreen";
            case APP_FAKEGPS: return "com.caltaro.fakegpslocationpro";
            case APP_SOUNDMETER: return "com.caltaro.soundmeterhd";
            case APP_THERMALCAMERA: return "com.caltaro.thermalcamera";
            case APP_THERMOMETER: return "com.caltaro.thermometer";
            case APP_TRANSPARENTCAMERA: return "com.caltaro.transparentphone";
            case APP_WHISTLEPHONEFINDER: return "com.caltaro.whistlephonefinder";
            default: return "null";
        }
    }
    /**
     * Same mapping for the alternate store; several ids share the package returned by
     * getPackageFromID.
     */
    public static final String getPackageFromIDForSamsung(int appID){

        switch (appID){
            case APP_CAT_WALKS_IN_PHONE: return "com.just4funmobile.catwalksinphone";
            case APP_CLAPHANDS: return "com.caltaro.claphandsphonefinder";
            case APP_FAKECALL: return "com.caltaro.fakecall";
            case APP_FIREWORKS: return "com.sam.fireworks2015";
            case APP_MEGAZOOMCAMERA: return "com.sam.megazoomcamera";
            case APP_METALDETECTOR_HD: return "com.samsung.metaldetectorhd";
            case APP_MOSQUITO: return "com.sam.antimosquito";
            case APP_NIGHTVISIONCAMERA: return "com.sam.nightvisioncamera";
            case APP_SNAKE_ON_SCFEEN: return "com.just4fun.snakeonscreen";
            case APP_FAKEGPS: return "com.caltaro.fakegpslocationpro";
            case APP_SOUNDMETER: return "com.sam.soundmeterhd";
            case APP_THERMALCAMERA: return "com.sam.thermalcamera";
            case APP_THERMOMETER: return "com.samsung.thermometer";
            case APP_TRANSPARENTCAMERA: return "com.sam.transparentphone";
            case APP_WHISTLEPHONEFINDER: return "com.sam.whistlephonefinder";
            default: return "null";
        }
    }
}
