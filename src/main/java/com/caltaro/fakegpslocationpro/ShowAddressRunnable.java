package com.caltaro.fakegpslocationpro;

/**
 * Shows the address found in background in the snackbar, on the UI thread
 */
class ShowAddressRunnable implements Runnable {
    final MainActivity activity;

    ShowAddressRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads addressBuilder only when run, so it shows whatever text is built by then.
        activity.snackbarView.setText(activity.addressBuilder.toString());
    }
}
