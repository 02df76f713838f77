/*
 * Binds layout_dialog_img: a RelativeLayout root with two ImageViews and a LinearLayout. bind
 * casts the root first, then finds the three children by ID in order, and stores the root twice,
 * as rootLayout and rootAlias. The inflate methods inflate the layout, optionally add it to a
 * parent, and call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class DialogImgBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * When built by bind, this is the same RelativeLayout as rootLayout.
     */
    @NonNull
    public final RelativeLayout rootAlias;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivCouponBg;
    @NonNull
    public final LinearLayout llCouponBg;

    public DialogImgBinding(
            @NonNull RelativeLayout rlRoot,
            @NonNull RelativeLayout rlAlias,
            @NonNull ImageView imgClose,
            @NonNull ImageView imgCoupon,
            @NonNull LinearLayout linearCouponBg
    ) {
        this.rootLayout = rlRoot;
        this.rootAlias = rlAlias;
        this.ivClose = imgClose;
        this.ivCouponBg = imgCoupon;
        this.llCouponBg = linearCouponBg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogImgBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The cast runs before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException even when children are also missing.
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            id = R.id.iv_close;
            ImageView imgClose = rootView.findViewById(id);
            if (imgClose != null) {
                id = R.id.iv_coupon_bg;
                ImageView imgCoupon = rootView.findViewById(id);
                if (imgCoupon != null) {
                    id = R.id.ll_coupon_bg;
                    LinearLayout linearCouponBg = rootView.findViewById(id);
                    if (linearCouponBg != null) {
                        // rootLayout is passed twice, once for each root field. The two ImageViews
                        // share a type, so their order here must match the constructor's.
                        return new DialogImgBinding(rootLayout, rootLayout, imgClose, imgCoupon, linearCouponBg);
                    }
                }
            }
            break missingId;
        }
        // Example: if iv_close and iv_coupon_bg are found but ll_coupon_bg is not, id holds
        // R.id.ll_coupon_bg and the exception names that resource.
        String errMess = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(errMess));
    }

    @NonNull
    public static DialogImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static DialogImgBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With attachToParent false, as inflate passes, the root is returned detached, and the
        // caller decides where it goes.
        View root = inflater.inflate(R.layout.layout_dialog_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogImgBinding.bind(root);
    }
}
