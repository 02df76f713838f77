// Stand-in for the AMap search SDK (not served by any registry): the traffic on a stretch of a route (the stand-in reports none).
package com.amap.api.services.route;

public class TMC {
}
