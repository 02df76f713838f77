/*
 * Base class for pages hosted by an offline-map activity: the host is attached through
 * setMapActivity, and subclasses build their layout, bind views, refresh and release themselves.
 */
package app.navi.offline;

import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps.offlinemap.OfflineMapActivity;

public abstract class OfflineMapPage {
    public OfflineMapActivity mapActivity = null;

    public final int dpToPx(float f) {
        int i;
        if (mapActivity != null) {
            // Scales by densityDpi/160 and adds 0.5 so the cast rounds: at 480 dpi, 10 dp gives
            // 3*10+0.5 = 30.5, truncated to 30.
            i = (int) ((mapActivity.getResources().getDisplayMetrics().densityDpi / 160.0f) * f + 0.5f);
        } else {
            i = (int) f;
        }
        return i;
    }

    public boolean isSupported() {
        return true;
    }

    public final void showScreen() {
        mapActivity.showScr();
    }

    public final void setMapActivity(OfflineMapActivity offMapActivity) {
        mapActivity = offMapActivity;
    }

    public abstract RelativeLayout createLayout();

    public abstract void bindView(View view);

    public abstract void refresh();

    public abstract void destroy();

}
