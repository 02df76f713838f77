/*
 * Binds item_recent_trip: a LinearLayout root with two TextViews, tv_begin_name and tv_end_name.
 * The inflate methods inflate the layout, optionally add it to a parent, and hand the root to
 * bind. bind finds both children by ID and returns the binding, or throws naming the first one
 * missing.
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

public final class RecentTripBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvBeginName;
    @NonNull
    public final TextView tvEndName;

    public RecentTripBinding(
            @NonNull LinearLayout root,
            @NonNull TextView txtBegin,
            @NonNull TextView txtEnd
    ) {
        this.rootView = root;
        this.tvBeginName = txtBegin;
        this.tvEndName = txtEnd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * tv_begin_name is looked up before tv_end_name. id is set before each lookup, so after the
     * break it holds the ID whose lookup returned null. The root must be a LinearLayout, or the
     * cast on success throws ClassCastException.
     */
    @NonNull
    public static RecentTripBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_begin_name;
            TextView txtBegin = rootView.findViewById(id);
            if (txtBegin != null) {
                id = R.id.tv_end_name;
                TextView txtEnd = rootView.findViewById(id);
                if (txtEnd != null) {
                    return new RecentTripBinding((LinearLayout) rootView, txtBegin, txtEnd);
                }
            }
            break missingId;
        }
        // Example: if tv_begin_name is missing, tv_end_name is never searched, and the message
        // names tv_begin_name even when both are absent.
        String errMess = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(errMess));
    }

    @NonNull
    public static RecentTripBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static RecentTripBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToRoot false lets parent supply layout params only; the explicit
        // add happens on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_recent_trip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return RecentTripBinding.bind(root);
    }
}
