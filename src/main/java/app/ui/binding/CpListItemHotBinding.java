/*
 * Wraps the cp_list_item_hot_layout layout, whose root is a RecyclerView with no children to look
 * up. bind checks for null, casts the view, and passes the same RecyclerView as both rootView and
 * rootAlias. The inflate methods feed their inflated root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class CpListItemHotBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;

    @NonNull
    public final RecyclerView rootAlias;

    public CpListItemHotBinding(@NonNull RecyclerView rv, @NonNull RecyclerView rootAlias) {
        this.rootView = rv;
        this.rootAlias = rootAlias;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static CpListItemHotBinding bind(@NonNull View rootView) {
        // Without this check a null would pass the cast and give a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a RecyclerView throws ClassCastException here.
        RecyclerView rv = (RecyclerView) rootView;

        return new CpListItemHotBinding(
                rv,
                rv
        );
    }

    @NonNull
    public static CpListItemHotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static CpListItemHotBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent is needed only for layout params. When attachToParent is true it must be
        // non-null, because addView is called on it.
        final View root = inflater.inflate(R.layout.cp_list_item_hot_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
