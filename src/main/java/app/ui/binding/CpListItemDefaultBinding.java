/*
 * Wraps the cp_list_item_default_layout layout, whose root is itself a TextView, so there are no
 * children to look up. bind casts the given view and stores it in both fields, and the inflate
 * methods produce the view and pass it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class CpListItemDefaultBinding implements ViewBinding {
    @NonNull
    public final TextView rootText;

    /**
     * When built through bind, this is the same TextView as rootText.
     */
    @NonNull
    public final TextView rootAlias;

    public CpListItemDefaultBinding(
            @NonNull TextView rootTextView,
            @NonNull TextView rootAliasTextView
    ) {
        this.rootText = rootTextView;
        this.rootAlias = rootAliasTextView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootText;
    }

    @NonNull
    public static CpListItemDefaultBinding bind(@NonNull View rootView) {
        // Without this check a null would cast without error and give a binding whose fields are
        // null despite their annotations.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type throws ClassCastException here.
        TextView rootTextView = (TextView) rootView;

        return new CpListItemDefaultBinding(
                rootTextView,
                rootTextView
        );
    }

    @NonNull
    public static CpListItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static CpListItemDefaultBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With a null parent, as inflate passes, the root's layout params from the XML are not
        // applied.
        View root = inflater.inflate(R.layout.cp_list_item_default_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
