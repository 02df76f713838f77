/*
 * Callbacks an observer gets: location fixes, position updates wrapped in BaseBean, driver state
 * changes and plain text messages.
 */
package com.welvevio.kqzc.pattern;

import com.amap.api.location.AMapLocation;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.DriverStateBean;
import com.welvevio.kqzc.bean.PositionBean;

public interface Observer {
	void onLocationChanged2(AMapLocation location);

	void onPositionUpdate(BaseBean<PositionBean> bean);

	void onDriverStateChanged(DriverStateBean driverStateBean);

	void onMessage(String msg);
}
