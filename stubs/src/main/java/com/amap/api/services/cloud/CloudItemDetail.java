// Stand-in for the AMap search SDK (not served by any registry): one cloud-map place looked up by its id.
package com.amap.api.services.cloud;

import com.amap.api.services.core.LatLonPoint;

public class CloudItemDetail extends CloudItem {
    CloudItemDetail(String title, LatLonPoint point) {
        super(title, point);
    }
}
