/*
 * Holds typed references to a LinearLayout root and its two TextViews, tv_canle and tv_update,
 * from the layout_set_clean_cache_pop layout. inflate and inflateAttached build the view tree and
 * hand its root to bind. bind looks up each required child by ID and stops at the first one that
 * is absent. The object only stores the views and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class CleanCachePopBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvUpdate;

    public CleanCachePopBinding(@NonNull LinearLayout rootLayout, @NonNull TextView txtCancel, @NonNull TextView txtUpdate) {
        this.rootView = rootLayout;
        this.tvCancel = txtCancel;
        this.tvUpdate = txtUpdate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up tv_canle, then tv_update, setting id just before each lookup so that when the
     * labeled block ends, id holds the first ID that returned null. If both views are found, it
     * returns at once and the error path is skipped. The root must be a LinearLayout or the cast
     * throws ClassCastException.
     */
    @NonNull
    public static CleanCachePopBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_canle;
            TextView txtCancel = rootView.findViewById(id);
            if (txtCancel != null) {
                id = R.id.tv_update;
                TextView txtUpdate = rootView.findViewById(id);
                if (txtUpdate != null) {
                    return new CleanCachePopBinding((LinearLayout) rootView, txtCancel, txtUpdate);
                }
            }
            break missingId;
        }
        // Example: if tv_canle is found but tv_update is not, id still holds R.id.tv_update, so
        // the exception message ends with that ID's full resource name.
        String errMess = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(errMess));
    }

    @NonNull
    public static CleanCachePopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * parent only supplies layout params during inflation; it must be non-null when attachToParent
     * is true, because addView is then called on it.
     */
    @NonNull
    public static CleanCachePopBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.layout_set_clean_cache_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CleanCachePopBinding.bind(root);
    }
}
