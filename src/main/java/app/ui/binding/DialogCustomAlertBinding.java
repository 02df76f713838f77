/*
 * Binds the layout_dialog_custom_alerat layout: a LinearLayout root with three Buttons, a
 * QMUILoadingView, a plain View, an inner LinearLayout and two TextViews. bind checks all eight
 * children by ID in a fixed order and fails fast on the first absent one. The two inflate methods
 * create the view tree and route it through bind. The resulting object only holds these references
 * and does not configure any view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;
import com.qmuiteam.qmui.widget.QMUILoadingView;

public final class DialogCustomAlertBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button btLeft;
    @NonNull
    public final Button btMid;
    @NonNull
    public final Button btRight;
    @NonNull
    public final QMUILoadingView ivLoading;
    /**
     * Declared as a plain View, so a view of any type with ID line_mid satisfies the lookup.
     */
    @NonNull
    public final View lineMid;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvTitle;

    public DialogCustomAlertBinding(
            @NonNull LinearLayout root,
            @NonNull Button leftButton,
            @NonNull Button midButton,
            @NonNull Button rightButton,
            @NonNull QMUILoadingView circle,
            @NonNull View mline,
            @NonNull LinearLayout linearContent,
            @NonNull TextView txtMessage,
            @NonNull TextView txtTitle
    ) {
        this.rootView = root;
        this.btLeft = leftButton;
        this.btMid = midButton;
        this.btRight = rightButton;
        this.ivLoading = circle;
        this.lineMid = mline;
        this.llContent = linearContent;
        this.tvMessage = txtMessage;
        this.tvTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The order is bt_left, bt_mid, bt_right, iv_loading, line_mid, ll_content, tv_message,
     * tv_title. Each lookup is nested inside the previous null check, so later lookups run only
     * when all earlier ones succeeded. The generic findViewById casts at each assignment: a view
     * found under one of these IDs with the wrong type throws ClassCastException, not the
     * missing-ID error.
     */
    @NonNull
    public static DialogCustomAlertBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.bt_left;
            Button leftBtn = rootView.findViewById(id);
            if (leftBtn != null) {
                id = R.id.bt_mid;
                Button midBtn = rootView.findViewById(id);
                if (midBtn != null) {
                    id = R.id.bt_right;
                    Button rightBtn = rootView.findViewById(id);
                    if (rightBtn != null) {
                        id = R.id.iv_loading;
                        QMUILoadingView circle = rootView.findViewById(id);
                        if (circle != null) {
                            id = R.id.line_mid;
                            View mline = rootView.findViewById(id);
                            if (mline != null) {
                                id = R.id.ll_content;
                                LinearLayout linearContent = rootView.findViewById(id);
                                if (linearContent != null) {
                                    id = R.id.tv_message;
                                    TextView txtMessage = rootView.findViewById(id);
                                    if (txtMessage != null) {
                                        id = R.id.tv_title;
                                        TextView txtTitle = rootView.findViewById(id);
                                        if (txtTitle != null) {
                                            // The root is cast only once all eight children are
                                            // present, so a missing child is reported ahead of a
                                            // wrong root type.
                                            LinearLayout root = (LinearLayout) rootView;
                                            // Arguments follow the constructor's parameter order.
                                            // The three Buttons and the two TextViews share types,
                                            // so swapping any of them would still compile but wire
                                            // the wrong views.
                                            return new DialogCustomAlertBinding(root, leftBtn, midBtn, rightBtn, circle,
                                                    mline, linearContent, txtMessage, txtTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if bt_left and bt_mid exist but bt_right does not, id was set to R.id.bt_right
        // just before the failed lookup. That is the name in the exception, whatever else is also
        // missing.
        String errMess = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(errMess));
    }

    @NonNull
    public static DialogCustomAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static DialogCustomAlertBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent, when given, supplies layout params; attaching is done separately below and
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_dialog_custom_alerat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogCustomAlertBinding.bind(root);
    }
}
