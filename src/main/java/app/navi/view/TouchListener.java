/*
 * Handles touches on the top layer shown with the broadcast choices. A touch outside
 * broadcastGroup's on-screen rectangle closes the choices and consumes the event.
 */
package app.navi.view;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener
        implements View.OnTouchListener {
    public final NaviViewController owner;

    public TouchListener(NaviViewController naviViewController) {
        owner = naviViewController;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (NaviViewController
                .isPointInView(
                        NaviViewController
                                .getBroadcastGroup(owner),
                        (int) motionEvent
                                .getRawX(),
                        (int) motionEvent
                                .getRawY())) {
            // A touch inside the group is not consumed by this listener.
            return false;
        }
        NaviViewController.hideBroadcastButtonsOf(owner);
        return true;
    }
}
