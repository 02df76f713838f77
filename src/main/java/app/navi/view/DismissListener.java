/*
 * Runs when the settings popup closes. It posts message 2 to stop the popup tick, puts window
 * opacity back to 1.0 and refreshes the broadcast controls. It recalculates the route only if the
 * saved strategy differs from the one in use, and then reports the new strategy to the page
 * callback. Any throwable is printed.
 */
package app.navi.view;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.INaviInfoCallback;

public final class DismissListener
        implements PopupWindow.OnDismissListener {
    public final NaviViewController owner;
    /**
     * The same window params object the controller set to alpha 0.7 when it opened the popup.
     */
    public final WindowManager.LayoutParams attributes;

    public DismissListener(NaviViewController naviViewController, WindowManager.LayoutParams layoutParams) {
        owner = naviViewController;
        attributes = layoutParams;
    }

    @Override
    public final void onDismiss() {
        try {
            NaviViewController.getHandler(owner).obtainMessage(2).sendToTarget();
            attributes.alpha = 1.0F;
            NaviViewController.getActivity(owner).getWindow().setAttributes(attributes);
            NaviViewController.refreshBroadcastState(owner);
            int strategy = StrategyUtil.readStrategy(NaviViewController.getActivity(owner));
            // An unchanged strategy returns early, which skips both the recalculation and the
            // callback.
            if (strategy == NaviViewController.getRouteStrategy(owner)) {
                return;
            }

            NaviViewController.setRouteStrategy(owner, strategy);
            NaviViewController.recalculateRouteFor(owner, strategy);
            INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
            if (callback != null) {
                callback.onStrategyChanged(strategy);
            }

            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
    }
}
