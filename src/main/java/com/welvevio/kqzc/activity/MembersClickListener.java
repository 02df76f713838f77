/*
 * Opens MyTeamActivity for the member being viewed, passing its uid and a level one deeper than
 * this screen's.
 */
package com.welvevio.kqzc.activity;

import android.content.Intent;
import android.view.View;

/**
 * 伙伴详情：打开该伙伴的下一级团队
 */
class MembersClickListener implements View.OnClickListener {
    private final MemberContentActivity activity;

    MembersClickListener(MemberContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyTeamActivity.class);
        intent.putExtra("uid", activity.uid);
        // For example, viewing a level-1 member sends level 2, so each tap goes one tier down.
        intent.putExtra("level", activity.level + 1);
        activity.startActivity(intent);
    }
}
