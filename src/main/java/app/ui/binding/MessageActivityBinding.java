/*
 * Binds activity_message, a LinearLayout root with a single TextView found under ID textview. bind
 * does one lookup and either returns the binding or throws naming that ID. The inflate methods
 * create the layout and call bind.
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

public final class MessageActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout linear;
    @NonNull
    public final TextView textview;

    public MessageActivityBinding(
            @NonNull LinearLayout line,
            @NonNull TextView txt
    ) {
        this.linear = line;
        this.textview = txt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return linear;
    }

    @NonNull
    public static MessageActivityBinding bind(@NonNull View rootView) {
        // The root is cast only on success, so a missing child throws before the cast is tried.
        TextView txt = rootView.findViewById(R.id.textview);
        if (txt != null) {
            return new MessageActivityBinding((LinearLayout) rootView, txt);
        }

        // The failure path can only be reached through R.id.textview, so this message always names
        // that one resource.
        int id = R.id.textview;
        String errMess = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(errMess));
    }

    @NonNull
    public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static MessageActivityBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With a null parent, as inflate passes, the root's XML layout params are not applied;
        // attaching below requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return MessageActivityBinding.bind(root);
    }
}
