/*
 * Connects POISearchActivity's search field and result list to the views of a layout. The
 * constructor finds both required views in source and stores them on target, throwing if either is
 * missing or has another type. unbind nulls both fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

public class POISearchActivity_ViewBinding<T extends POISearchActivity> implements Unbinder {
    /**
     * Set to null by unbind; that null state is what makes a repeated unbind fail.
     */
    protected T target;

    @UiThread
    public POISearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'editTextSearch'", EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editTextSearch = null;
        target.listView = null;

        this.target = null;
    }
}
