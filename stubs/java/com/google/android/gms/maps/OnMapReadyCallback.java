// Stand-in for Google Maps (the support-library version is not served here): see the README.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
