package com.caltaro.fakegpslocationpro;

import com.caltaro.fakegpslocationpro.moregames.OtherGames;

class Tools {

    // The name of the store this build is made for
    static String getBuildMarketname() {
        switch (OtherGames.MARKET_CURRENT) {
            case OtherGames.MARKET_SAMSUNG:
                return "Galaxy Store";
            case OtherGames.MARKET_AMAZON:
                return "Amazon Appstore";
            default:
                return "Google Play";
        }
    }
}
