/*
 * Binds TeamMember names into the driver row layout; the image and other text slots are left as
 * the layout defines them.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.View;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.bean.TeamMember;
import java.util.ArrayList;

/**
 * 团队成员列表
 */
public class MyTeamAdapter extends ListItemAdapter {

    public MyTeamAdapter(Context context, ArrayList items) {
        super(context, items, R.layout.kqzc1_item_driver);
    }

    @Override
    void bind(View view, Object item) {
        TeamMember o = (TeamMember) item;
        setText(view, R.id.textViewItemName, o.name);
    }
}
