// Stand-in for the AMap search SDK (not served by any registry): a route of a kind the program never asks for.
package com.amap.api.services.route;

public class BusRouteResult {
}
