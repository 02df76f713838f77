/*
 * Backs a single-choice list of drivers and their cars, where each row shows the driver's avatar,
 * name and rating, the car's brand, type, color and plate, and a selected or unselected mark. The
 * owner fills it through the constructor or setBeans and moves the choice with
 * setSelectedPosition; both setters redraw the list. It then reads the chosen driver's id through
 * getCarId. A selectedPosition of -1 means that no row is chosen.
 */
package com.welvevio.kqzc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.bean.DriverListSelectBean;
import com.welvevio.kqzc.glide.CropCircleTransformation;

import java.util.List;

/**
 * list适配器
 */
public class DriverListSelectAdapter extends BaseAdapter {
    private Activity activity;
    private List<DriverListSelectBean> beans;
    private ViewHolder viewHolder;
    /**
     * -1 means nothing is chosen: getView compares each row's position against this value, so no
     * row shows the selected mark until setSelectedPosition is given a valid index.
     */
    private int selectedPosition = -1;

    public DriverListSelectAdapter(Activity activity, List<DriverListSelectBean> beans) {
        this.activity = activity;
        this.beans = beans;
    }

    /**
     * Only the list reference is replaced, so selectedPosition keeps its old index and now marks
     * whatever row sits at that index in the new list.
     */
    public void setBeans(List<DriverListSelectBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    //得到选中的司机的id
    public String getCarId() {
        // Returns null when the selection is out of range (the default -1 included), when that
        // row's bean is null, or when it has no driver. For example, with 5 rows and
        // selectedPosition 2 it returns the third bean's driver.id.
        String id = null;
        DriverListSelectBean bean = selectedPosition >= 0 && selectedPosition < getCount()
                ? getBean(selectedPosition) : null;
        if (bean != null && bean.driver != null) {
            id = bean.driver.id;
        }
        return id;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getView's beans.get
        // is never reached with a null list.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    public DriverListSelectBean getBean(int position) {
        // Guards only against a null list; an out-of-range position still throws from List.get.
        return beans != null ? beans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its child views are looked up once, then the holder is stored
        // as the view's tag. A recycled row gets its holder back from that tag and skips the
        // lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.driverlist_item, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.nickName = (TextView) convertView.findViewById(R.id.nickName);
            viewHolder.rate = (TextView) convertView.findViewById(R.id.rate);
            viewHolder.carName = (TextView) convertView.findViewById(R.id.carName);
            viewHolder.carColor = (TextView) convertView.findViewById(R.id.carColor);
            viewHolder.carId = (TextView) convertView.findViewById(R.id.carID);
            viewHolder.carTag = (TextView) convertView.findViewById(R.id.carTag);
            viewHolder.selected = (ImageView) convertView.findViewById(R.id.selected);
            viewHolder.unselected = (ImageView) convertView.findViewById(R.id.unselected);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DriverListSelectBean bean = beans.get(position);
        if (bean.driver != null) {
            if (!TextUtils.isEmpty(bean.driver.avatar)) {
                // Glide shows defaultheader while loading and on failure, runs the image through
                // CropCircleTransformation and skips the fade-in. With an empty URL no load
                // starts, so a recycled row keeps the avatar it last showed.
                Glide.with(activity).load(bean.driver.avatar).placeholder(R.drawable.defaultheader)
                        .error(R.drawable.defaultheader)
                        .bitmapTransform(new Transformation[]{new CropCircleTransformation(activity)})
                        .dontAnimate().into(viewHolder.avatar);
            }
            // An empty name or rate leaves its text view untouched rather than clearing it.
            if (!TextUtils.isEmpty(bean.driver.name)) {
                viewHolder.nickName.setText(bean.driver.name);
            }
            if (!TextUtils.isEmpty(bean.driver.rate)) {
                // The rate is dropped into a fixed label, so a rate of "96%" shows as "好评率: 96%".
                viewHolder.rate.setText(String.format("好评率: %s", bean.driver.rate));
            }
        }
        if (bean.car != null) {
            // Brand and type are joined with no separator: brand "X" and type "Y" give "XY". When
            // both are empty, "" is still set, which clears the field.
            String carname = "";
            if (!TextUtils.isEmpty(bean.car.brand)) {
                carname += bean.car.brand;
            }
            if (!TextUtils.isEmpty(bean.car.type)) {
                carname += bean.car.type;
            }
            viewHolder.carName.setText(carname);
            if (!TextUtils.isEmpty(bean.car.color)) {
                viewHolder.carColor.setText(bean.car.color);
            }
            if (!TextUtils.isEmpty(bean.car.no)) {
                viewHolder.carId.setText(bean.car.no);
            }
        }


        // Exactly one of the two marks is visible in each row, and GONE also removes the hidden
        // one from the layout.
        if (position == selectedPosition) {
            viewHolder.selected.setVisibility(View.VISIBLE);
            viewHolder.unselected.setVisibility(View.GONE);
        } else {
            viewHolder.selected.setVisibility(View.GONE);
            viewHolder.unselected.setVisibility(View.VISIBLE);
        }


        return convertView;
    }


    private static class ViewHolder {
        ImageView avatar;
        ImageView selected;
        ImageView unselected;
        TextView nickName;
        TextView rate;
        TextView carName;
        TextView carColor;
        TextView carId;
        TextView carTag;
    }

}
