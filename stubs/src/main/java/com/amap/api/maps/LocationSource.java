// Stand-in for the AMap 3D map SDK (its served jar loads native libraries, which a JVM cannot): where the map takes the device's location from.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
