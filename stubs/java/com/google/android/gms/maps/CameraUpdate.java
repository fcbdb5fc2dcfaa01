// Stand-in for Google Maps (the support-library version is not served here): see the README.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move that shows the given bounds.
 */
public final class CameraUpdate {
    /**
     * Google Maps' CameraUpdate exposes no bounds.
     */
    public final LatLngBounds bounds;

    CameraUpdate(LatLngBounds bounds) {
        this.bounds = bounds;
    }
}
