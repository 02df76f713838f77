/*
 * Binds the views of a driver-join step layout into the fields of a DriverJoinStepTwo target and
 * sends clicks on the registered-time row and the next-step button to the target's onClick. The
 * constructor finds each required view by id and assigns it, and it keeps the two clickable views
 * so their listeners can be removed later. unbind reverses all of this: it clears every field it
 * set, detaches both listeners and drops the target, so a second call throws.
 */
package com.welvevio.kqzc.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

public class DriverJoinStepTwo_ViewBinding<T extends DriverJoinStepTwo> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's fields so unbind can detach the listeners even though it nulls
     * those fields first.
     */
    private View rlRegisteredTimeView;
    private View nextStepView;

    @UiThread
    public DriverJoinStepTwo_ViewBinding(final T target, View source) {
        this.target = target;

        target.carBrand = Utils.findRequiredViewAsType(source, R.id.carBrand, "field 'carBrand'", EditText.class);
        target.carModel = Utils.findRequiredViewAsType(source, R.id.carModel, "field 'carModel'", EditText.class);
        target.carColor = Utils.findRequiredViewAsType(source, R.id.carColor, "field 'carColor'", EditText.class);
        target.carID = Utils.findRequiredViewAsType(source, R.id.carID, "field 'carID'", EditText.class);
        target.carRegisterTime = Utils.findRequiredViewAsType(source, R.id.carRegisterTime, "field 'carRegisterTime'", TextView.class);
        // Looked up once as a plain View so the same reference serves as the typed field, the
        // listener host and the stored handle.
        View view = Utils.findRequiredView(source, R.id.rlRegisteredTime, "field 'rlRegisteredTime' and method 'onClick'");
        target.rlRegisteredTime = Utils.castView(view, R.id.rlRegisteredTime, "field 'rlRegisteredTime'",
                RelativeLayout.class);

        rlRegisteredTimeView = view;
        // The listener holds the final target parameter, so it must be removed in unbind to
        // release that reference; the debouncing base class may drop taps that come right after
        // one another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view =Utils.findRequiredView(source, R.id.nextStep, "field 'nextStep' and method 'onClick'");
        target.nextStep = Utils.castView(view, R.id.nextStep, "field 'nextStep'", Button.class);
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T t = this.target;
        // A null target means unbind already ran.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        t.carBrand = null;
        t.carModel = null;
        t.carColor = null;
        t.carID = null;
        t.carRegisterTime = null;
        t.rlRegisteredTime = null;
        t.nextStep = null;

        // Both views are nulled only after their listeners are cleared, because they are the only
        // handles left once the target fields are gone.
        rlRegisteredTimeView.setOnClickListener(null);
        rlRegisteredTimeView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;

        this.target = null;
    }
}
