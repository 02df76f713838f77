// Stand-in for the AMap search SDK (not served by any registry): the types of the cloud-map search, which the program names
// but never starts (nothing constructs a CloudSearch), so its listener is never called.
package com.amap.api.services.cloud;

public class CloudSearch {
    public interface OnCloudSearchListener {
        void onCloudSearched(CloudResult result, int rCode);

        void onCloudItemDetailSearched(CloudItemDetail detail, int rCode);
    }

    public static class Query {
    }
}
