/*
 * An abstract Drawable that only adds a package-visible refreshing flag with its setter.
 */
package android.support.v7.graphics.drawable;

import android.graphics.drawable.Drawable;

abstract class RefreshableDrawable extends Drawable {
    boolean refreshing;

    void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
