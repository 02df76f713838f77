/*
 * Connects OrderDetailActivity's @BindView fields and its onClick handler to the views of a
 * layout. The constructor finds each required view in source, casts it and stores it on target,
 * then attaches click forwarders to the red packet row and the complaint button. unbind undoes all
 * of this and may run only once per instance.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

/**
 * The type parameter lets one binding serve OrderDetailActivity or any subclass.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds it null and throws.
     */
    protected T target;

    /**
     * Kept so unbind can detach the listeners set in the constructor.
     */
    private View redOrderView;
    private View complaintView;

    @UiThread
    public OrderDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, naming the field in its message.
        target.trajectoryImgv = Utils.findRequiredViewAsType(source, R.id.trajectory_imgv, "field 'trajectoryImgv'", ImageView.class);
        target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
        target.priceLv = Utils.findRequiredViewAsType(source, R.id.price_lv, "field 'priceLv'", ListView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.priceRl = Utils.findRequiredViewAsType(source, R.id.price_rl, "field 'priceRl'", RelativeLayout.class);
        target.driverHeader = Utils.findRequiredViewAsType(source, R.id.driver_header, "field 'driverHeader'", ImageView.class);
        target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
        target.carNum = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'carNum'", TextView.class);
        target.carInfo = Utils.findRequiredViewAsType(source, R.id.car_inf, "field 'carInfo'", TextView.class);
        // red_order is both the redOpen field and a click source, so it is found once and then
        // cast separately.
        view = Utils.findRequiredView(source, R.id.red_order, "field 'redOpen' and method 'onClick'");
        target.redOpen = Utils.castView(view, R.id.red_order, "field 'redOpen'", LinearLayout.class);
        redOrderView = view;
        // DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to
        // target.onClick with the clicked view, so the switch there can tell the ids apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.redText = Utils.findRequiredViewAsType(source, R.id.red_text, "field 'redText'", TextView.class);
        // complaint has no field on the activity; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.complaint, "method 'onClick'");
        complaintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.trajectoryImgv = null;
        target.totalPriceTv = null;
        target.priceLv = null;
        target.priceTv = null;
        target.priceRl = null;
        target.driverHeader = null;
        target.driverName = null;
        target.carNum = null;
        target.carInfo = null;
        target.redOpen = null;
        target.redText = null;

        // Listeners are detached before the references are dropped; if the activity replaced the
        // red row's listener, this call clears that one too.
        redOrderView.setOnClickListener(null);
        redOrderView = null;
        complaintView.setOnClickListener(null);
        complaintView = null;

        this.target = null;
    }
}
