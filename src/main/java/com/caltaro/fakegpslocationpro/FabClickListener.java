/*
 * Forwards each click on the view it is set on to the activity's toggleMocking, passing that same
 * view.
 */
package com.caltaro.fakegpslocationpro;

import android.view.View;

class FabClickListener implements View.OnClickListener {
    final MainActivity activity;

    FabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleMocking(view);
    }
}
