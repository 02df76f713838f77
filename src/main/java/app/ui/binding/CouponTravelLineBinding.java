/*
 * Binds the item_receiver_coupon_travel_line layout: a LinearLayout root holding two inner
 * LinearLayouts and six TextViews, exposed as public final fields. inflate and inflateAttached
 * inflate the layout, optionally add it to a parent, and pass the root to bind. bind resolves each
 * child by ID in a fixed order and either builds the binding or throws naming the first missing
 * ID. The binding cannot change once built and adds no behavior of its own.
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

public final class CouponTravelLineBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout llLeft;
    @NonNull
    public final LinearLayout llRight;
    @NonNull
    public final TextView tvCouponAmount;
    @NonNull
    public final TextView tvDescribe;
    @NonNull
    public final TextView tvLineName;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final TextView tvUseEndDate;
    @NonNull
    public final TextView tvUseStatus;

    /**
     * Stores the views as given with no lookup or check; only bind verifies that every view
     * exists.
     */
    public CouponTravelLineBinding(
            @NonNull LinearLayout linearRoot,
            @NonNull LinearLayout llLeftLayout,
            @NonNull LinearLayout llRightLayout,
            @NonNull TextView txtCouponAmount,
            @NonNull TextView txtDescribe,
            @NonNull TextView txtLineName,
            @NonNull TextView txtType,
            @NonNull TextView txtUseEndDate,
            @NonNull TextView txtUseStatus
    ) {
        this.rootLayout = linearRoot;
        this.llLeft = llLeftLayout;
        this.llRight = llRightLayout;
        this.tvCouponAmount = txtCouponAmount;
        this.tvDescribe = txtDescribe;
        this.tvLineName = txtLineName;
        this.tvType = txtType;
        this.tvUseEndDate = txtUseEndDate;
        this.tvUseStatus = txtUseStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Checks the eight children in the order ll_left, ll_right, tv_coupon_amount, tv_describe,
     * tv_line_name, tv_type, tv_use_end_date, tv_use_status. Each nested if runs only when every
     * earlier lookup succeeded. id is reassigned just before each lookup, so the break leaves it
     * at the first ID that came back null. findViewById searches the root and all its descendants,
     * so these views may sit at any depth.
     */
    @NonNull
    public static CouponTravelLineBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.ll_left;
            LinearLayout llLeftLayout = rootView.findViewById(id);
            if (llLeftLayout != null) {
                id = R.id.ll_right;
                LinearLayout llRightLayout = rootView.findViewById(id);
                if (llRightLayout != null) {
                    id = R.id.tv_coupon_amount;
                    TextView txtCouponAmount = rootView.findViewById(id);
                    if (txtCouponAmount != null) {
                        id = R.id.tv_describe;
                        TextView txtDescribe = rootView.findViewById(id);
                        if (txtDescribe != null) {
                            id = R.id.tv_line_name;
                            TextView txtLineName = rootView.findViewById(id);
                            if (txtLineName != null) {
                                id = R.id.tv_type;
                                TextView txtType = rootView.findViewById(id);
                                if (txtType != null) {
                                    id = R.id.tv_use_end_date;
                                    TextView txtUseEndDate = rootView.findViewById(id);
                                    if (txtUseEndDate != null) {
                                        id = R.id.tv_use_status;
                                        TextView txtUseStatus = rootView.findViewById(id);
                                        if (txtUseStatus != null) {
                                            // The root is cast only after all children are found,
                                            // so a missing child is reported before a wrong root
                                            // type would raise ClassCastException.
                                            LinearLayout linearRoot = (LinearLayout) rootView;
                                            return new CouponTravelLineBinding(linearRoot, llLeftLayout, llRightLayout,
                                                    txtCouponAmount, txtDescribe, txtLineName, txtType, txtUseEndDate, txtUseStatus);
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
        // Example: with tv_describe absent, the three earlier lookups pass and id becomes
        // R.id.tv_describe. findViewById then returns null, and the NullPointerException names
        // that resource. Later IDs are never looked up, so any further missing views go
        // unreported.
        String errMess = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(errMess));
    }

    @NonNull
    public static CouponTravelLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static CouponTravelLineBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with parent but attachToRoot false lets the parent generate the root's layout
        // params without adding the view. The add happens below, only on request, and then parent
        // must be non-null.
        View root = inflater.inflate(R.layout.item_receiver_coupon_travel_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CouponTravelLineBinding.bind(root);
    }
}
