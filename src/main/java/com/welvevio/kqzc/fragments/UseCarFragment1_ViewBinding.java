/*
 * Assigns the search field, the list view from pop_listview and the layout from pop_view into a
 * UseCarFragment1 target, failing if any of them is missing from the source view. No click
 * listeners are attached, so unbind only nulls the three fields and the target, and it throws if
 * called twice.
 */
package com.welvevio.kqzc.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

public class UseCarFragment1_ViewBinding<T extends UseCarFragment1> implements Unbinder {
    protected T target;

    @UiThread
    public UseCarFragment1_ViewBinding(T target, View source) {
        this.target = target;

        target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearch,
                "field 'editTextSearch'", EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.pop_listview,
                "field 'listView'", ListView.class);
        target.popView = Utils.findRequiredViewAsType(source, R.id.pop_view,
                "field 'popView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A null target means the bindings were already cleared.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        t.editTextSearch = null;
        t.listView = null;
        t.popView = null;

        this.target = null;
    }
}
