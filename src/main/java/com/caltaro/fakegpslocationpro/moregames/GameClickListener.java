/*
 * Opens the store page for one game using both its package names; it reads OtherGames.utils, so
 * OtherGamesInit must have run first.
 */
package com.caltaro.fakegpslocationpro.moregames;

import android.app.Activity;
import android.view.View;

final class GameClickListener implements android.view.View.OnClickListener {
    final Activity activity;
    final Game game;

    GameClickListener(Activity activity, Game game){
        this.activity=activity;
        this.game=game;
    }

    @Override
    public void onClick(View v) {
        OtherGames.utils.runProductPage(activity, OtherGames.getPackageFromID(game.appId), OtherGames.getPackageFromIDForSamsung(game.appId));
    }
}
