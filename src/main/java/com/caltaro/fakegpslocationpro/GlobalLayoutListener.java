/*
 * Once the other-apps strip has been laid out, starts the activity's inner ShakeThread, a single
 * time.
 */
package com.caltaro.fakegpslocationpro;

import android.view.ViewTreeObserver;

/**
 * Starts flipping the other-apps strip once it is laid out
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;

    GlobalLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layout passes don't call this again.
        activity.otherGamesSwitcher.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Keeps one thread even if the listener was added more than once.
        if (activity.shakeThread == null) {
            activity.shakeThread = activity.new ShakeThread();
            activity.shakeThread.start();
        }
    }
}
