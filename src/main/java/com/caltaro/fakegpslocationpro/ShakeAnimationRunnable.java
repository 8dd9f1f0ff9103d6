package com.caltaro.fakegpslocationpro;

/**
 * Flips the other-apps strip to its other page while the activity is shown
 */
class ShakeAnimationRunnable implements Runnable {
    final MainActivity activity;

    ShakeAnimationRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.resumed) {
            activity.otherGamesSwitcher.showNext();
        }
    }
}
