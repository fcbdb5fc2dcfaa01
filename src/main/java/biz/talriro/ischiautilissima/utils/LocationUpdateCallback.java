/*
 * Lets a listener receive new Location fixes from a caller.
 */
package biz.talriro.ischiautilissima.utils;

import android.location.Location;

public interface LocationUpdateCallback {

    public void receiveLocationUpdate(Location location);

}
