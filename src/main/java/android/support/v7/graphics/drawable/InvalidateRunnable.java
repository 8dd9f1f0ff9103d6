/*
 * Runnable that puts its drawable into the refreshing state, then asks it to redraw.
 */
package android.support.v7.graphics.drawable;

class InvalidateRunnable implements Runnable {

  final RefreshableDrawable drawable;

  InvalidateRunnable(RefreshableDrawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public void run() {
    // The flag is set before invalidating.
    drawable.setRefreshing(true);
    drawable.invalidateSelf();
  }
}
