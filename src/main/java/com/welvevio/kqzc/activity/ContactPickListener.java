/*
 * Starts a pick on phone rows, so the result is a single phone entry rather than a whole contact.
 */
package com.welvevio.kqzc.activity;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * 赠送：从通讯录选择好友
 */
class ContactPickListener implements View.OnClickListener {
    private final GivingActivity activity;

    ContactPickListener(GivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // The picked row comes back through the gift screen's onActivityResult with request code
        // 1001, which that method must match.
        activity.startActivityForResult(intent, 1001);
    }
}
