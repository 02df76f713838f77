/*
 * Binds layout_set_update_version: a LinearLayout root with two TextViews found under IDs tv_canle
 * and tv_update. inflate and inflateAttached inflate the layout and pass the root to bind. bind
 * resolves the two children in order and returns the binding, or throws naming the first missing
 * ID.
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

public final class UpdateVersionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout linearRoot;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvUpdate;

    public UpdateVersionBinding(
            @NonNull LinearLayout linear,
            @NonNull TextView txtCancel,
            @NonNull TextView txtUpdate
    ) {
        this.linearRoot = linear;
        this.tvCancel = txtCancel;
        this.tvUpdate = txtUpdate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return linearRoot;
    }

    @NonNull
    public static UpdateVersionBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_canle;
            // tv_canle is searched first; if it is absent, tv_update is never looked up and id
            // keeps R.id.tv_canle.
            TextView txtCancel = rootView.findViewById(id);
            if (txtCancel != null) {
                id = R.id.tv_update;
                TextView txtUpdate = rootView.findViewById(id);
                if (txtUpdate != null) {
                    // The cast runs only after both children are found, so a missing child is
                    // reported before a wrong root type.
                    return new UpdateVersionBinding((LinearLayout) rootView, txtCancel, txtUpdate);
                }
            }
            break missingId;
        }
        // Example: with tv_canle found and tv_update missing, id is R.id.tv_update here, and
        // getResourceName turns it into the full resource name used in the message.
        String errMess = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(errMess));
    }

    @NonNull
    public static UpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static UpdateVersionBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only supplies layout params during inflation; it must be non-null when
        // attachToParent is true, since addView is then called on it.
        View root = inflater.inflate(R.layout.layout_set_update_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return UpdateVersionBinding.bind(root);
    }
}
