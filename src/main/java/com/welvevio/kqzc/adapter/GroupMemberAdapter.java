/*
 * Binds GroupMember rows with the name, a visible checkbox that reflects selected, and a header
 * image. The image loads asynchronously and is matched back to its row through the URL tag.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import com.lyuzhuo.util.ImageCallBack;
import com.lyuzhuo.util.StringUtils;
import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.GroupMember;
import java.util.ArrayList;

/**
 * 团队成员列表，可勾选
 */
public class GroupMemberAdapter extends ListItemAdapter {
    private final ListView listView;

    public GroupMemberAdapter(Context context, ArrayList items, ListView listView) {
        super(context, items, R.layout.kqzc1_item_driver);
        this.listView = listView;
    }

    @Override
    void bind(View view, Object item) {
        GroupMember o = (GroupMember) item;
        setText(view, R.id.textViewItemName, o.name);
        CheckBox check = (CheckBox) view.findViewById(R.id.checkBoxItem);
        // The checkbox is made visible on every bind because the driver row layout is shared with
        // lists that never touch it.
        check.setVisibility(View.VISIBLE);
        // The displayed state follows o.selected only, so a change made to the checkbox alone is
        // overwritten on the next bind.
        check.setChecked(o.selected);
        ImageView header = (ImageView) view.findViewById(R.id.imageViewItemHeader);
        // Recycled rows are reset to the default header before any load starts.
        header.setImageResource(R.mipmap.defaultheader);
        String url = StringUtils.toFullUrl(o.headerUrl);
        // If a row is rebound to a different URL before the image arrives, findViewWithTag misses
        // it and the late bitmap is dropped.
        header.setTag(url);
        if (url.length() > 0) {
            Bitmap bitmap = KQZCApplication.jsonHelper.loadBitmap(url, new ImageCallBack() {
                @Override
                public void onImageLoaded(Bitmap bitmap, String url) {
                    ImageView image = (ImageView) listView.findViewWithTag(url);
                    if (image != null)
                        image.setImageBitmap(bitmap);
                }
            });
            // A bitmap that loadBitmap returns directly is shown at once; otherwise the default
            // stays until the callback finds the row.
            if (bitmap != null)
                header.setImageBitmap(bitmap);
        }
    }
}
