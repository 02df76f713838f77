/*
 * Sets a downloaded right icon into the slot at the item's index in rightItems. toHeaderBitmap
 * gets true when the item level is at most the passenger's level; for example, an item of level 2
 * with passenger level 3 gets true.
 */
package com.welvevio.kqzc.activity;

import android.graphics.Bitmap;
import com.lyuzhuo.util.ImageCallBack;
import com.welvevio.kqzc.bean.RightItem;

/**
 * 会员权益图标下载完成后显示；用户未达到的等级显示为灰色
 */
class RightIconCallback implements ImageCallBack {
    private final PersonCenterActivity activity;
    private final RightItem item;

    RightIconCallback(PersonCenterActivity activity, RightItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        int index = activity.rightItems.indexOf(item);
        // Skips the icon when the item is no longer listed, has no image slot, or passenger info
        // is null.
        if (index >= 0 && index < activity.rightImages.length && activity.app.passengerInfo != null) {
            activity.rightImages[index].setImageBitmap(activity.toHeaderBitmap(bitmap, item.level <= activity.app.passengerInfo.level));
        }
    }
}
