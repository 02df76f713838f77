/*
 * Click listener that passes every tap straight to submitGift and does no checks of its own.
 */
package com.welvevio.kqzc.activity;

import android.view.View;

/**
 * 赠送：确认后提交
 */
class GiftConfirmListener implements View.OnClickListener {
    private final GivingActivity activity;

    GiftConfirmListener(GivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitGift();
    }
}
