/*
 * Registers and removes observers and pushes location fixes to them.
 */
package com.welvevio.kqzc.pattern;

import com.amap.api.location.AMapLocation;

public interface Subject {
	void addObserver(Observer observer);

	void notifyLocationChanged(AMapLocation location);

	void removeObserver(Observer observer);
}
