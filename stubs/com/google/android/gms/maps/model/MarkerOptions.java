// Stand-in for Google Maps' MarkerOptions.
package com.google.android.gms.maps.model;

/**
 * Keeps only position and draggable, unlike the library's many options.
 */
public class MarkerOptions {
    private LatLng position;
    private boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
