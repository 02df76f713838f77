/*
 * Binds the cp_list_item_location_layout layout: a LinearLayout root, a TextView
 * cp_list_item_location and a FrameLayout cp_list_item_location_layout. The inflate methods create
 * the tree from the layout resource and call bind. bind finds the two children by ID and builds
 * the binding, or throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class CpListItemLocationLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView cpListItemLocation;
    @NonNull
    public final FrameLayout cpListItemLocationLayout;

    public CpListItemLocationLayoutBinding(
            @NonNull LinearLayout linear,
            @NonNull TextView txtLocation,
            @NonNull FrameLayout layouLocation
    ) {
        this.rootView = linear;
        this.cpListItemLocation = txtLocation;
        this.cpListItemLocationLayout = layouLocation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The TextView is looked up first and the FrameLayout second. If the TextView is absent, the
     * FrameLayout is never searched and id stays R.id.cp_list_item_location.
     */
    @NonNull
    public static CpListItemLocationLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.cp_list_item_location;
            TextView txtLocation = rootView.findViewById(id);
            if (txtLocation != null) {
                id = R.id.cp_list_item_location_layout;
                FrameLayout layouLocation = rootView.findViewById(id);
                if (layouLocation != null) {
                    // The root is cast only after both children are found. A root that is not a
                    // LinearLayout and also lacks a child therefore fails on the missing ID, not
                    // on the cast.
                    LinearLayout linear = (LinearLayout) rootView;
                    return new CpListItemLocationLayoutBinding(linear, txtLocation,
                            layouLocation);
                }
            }
            break missingId;
        }
        // getResourceName turns the integer ID into its full resource name so the message is
        // readable. It throws Resources.NotFoundException if these resources do not know the ID.
        String errMess = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(errMess));
    }

    @NonNull
    public static CpListItemLocationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static CpListItemLocationLayoutBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // inflate reaches here with a null parent and false, so the result is a detached root
        // whose XML layout params are not applied.
        View root = inflater.inflate(R.layout.cp_list_item_location_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CpListItemLocationLayoutBinding.bind(root);
    }
}
