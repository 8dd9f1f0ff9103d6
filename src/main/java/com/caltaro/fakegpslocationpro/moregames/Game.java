/*
 * Holds one promoted app's id, the button it was last placed in and whether it is installed, both
 * filled in by OtherGames.refresh.
 */
package com.caltaro.fakegpslocationpro.moregames;

import android.content.Context;

public class Game{
        int appId;
        int buttonId;
        boolean installed;

        public Game(int appId){
            this.appId=appId;
        }
        public int getResID(Context context) {
            return context.getResources().getIdentifier("apps_" + appId, "drawable", context.getPackageName());
        }
}
