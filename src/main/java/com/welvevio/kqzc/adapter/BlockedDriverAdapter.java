/*
 * Binds DriverInfo rows with the name and the car model plus plate. The header image is loaded
 * asynchronously through the shared jsonHelper, and the full URL is set as the view tag so the
 * callback can find the row that still wants that image.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import com.lyuzhuo.util.ImageCallBack;
import com.lyuzhuo.util.StringUtils;
import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.DriverInfo;
import java.util.ArrayList;

/**
 * 司机列表（黑名单、收藏司机）
 */
public class BlockedDriverAdapter extends ListItemAdapter {
    private final ListView listView;

    public BlockedDriverAdapter(Context context, ArrayList items, ListView listView) {
        super(context, items, R.layout.kqzc1_item_driver);
        this.listView = listView;
    }

    @Override
    void bind(View view, Object item) {
        DriverInfo o = (DriverInfo) item;
        setText(view, R.id.textViewItemName, o.name);
        setText(view, R.id.textViewItemValue, o.carModel + " " + o.plateNumber);
        ImageView header = (ImageView) view.findViewById(R.id.imageViewItemHeader);
        // The default image is set first because rows are recycled; without it, a reused view
        // would show the previous driver's photo while the new one loads.
        header.setImageResource(R.mipmap.defaultheader);
        String url = StringUtils.toFullUrl(o.headerUrl);
        // The URL tag lets the callback find the current row. If that row has since been rebound
        // to another URL, findViewWithTag misses it and the late bitmap is dropped.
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
            // A bitmap returned directly by loadBitmap is shown at once; otherwise the default
            // stays until the callback finds the tagged row.
            if (bitmap != null)
                header.setImageBitmap(bitmap);
        }
    }
}
