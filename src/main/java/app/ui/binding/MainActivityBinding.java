/*
 * Binds activity_main: a DrawerLayout root with ten required children, including a Toolbar, a
 * NavigationView, a SlidingTabLayout and a NoScrollViewPager. bind casts the root, then resolves
 * the children by ID one after another, each nested inside the previous success. It either returns
 * the binding or throws naming the first missing ID. inflate and inflateAttached create the tree
 * and pass its root to bind. The object only holds the references, and the DrawerLayout is stored
 * in two fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.ralletor.commonlibrary.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.navigation.NavigationView;
import com.welvevio.kqcj.R;

public final class MainActivityBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootDrawer;
    /**
     * When built by bind, this is the same DrawerLayout as rootDrawer.
     */
    @NonNull
    public final DrawerLayout drawerRoot;
    /**
     * The view with ID iv_msg must be a TextView, or the assignment in bind throws
     * ClassCastException; the same holds for iv_scan_qrcode.
     */
    @NonNull
    public final TextView ivMsg;
    @NonNull
    public final TextView ivScanQrcode;
    @NonNull
    public final LinearLayout llCitySelect;
    @NonNull
    public final NavigationView navigation;
    @NonNull
    public final RelativeLayout rlTop;
    @NonNull
    public final RelativeLayout rlTop2;
    @NonNull
    public final SlidingTabLayout tablayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvCity;
    @NonNull
    public final NoScrollViewPager viewpager;

    public MainActivityBinding(
            @NonNull DrawerLayout root,
            @NonNull DrawerLayout drawData,
            @NonNull TextView txtMsg,
            @NonNull TextView txtScan,
            @NonNull LinearLayout lineBegin,
            @NonNull NavigationView mavigation,
            @NonNull RelativeLayout lineTop,
            @NonNull RelativeLayout lineTop2,
            @NonNull SlidingTabLayout slidingTablayout,
            @NonNull Toolbar toolb,
            @NonNull TextView txtLine,
            @NonNull NoScrollViewPager noViewpager
    ) {
        this.rootDrawer = root;
        this.drawerRoot = drawData;
        this.ivMsg = txtMsg;
        this.ivScanQrcode = txtScan;
        this.llCitySelect = lineBegin;
        this.navigation = mavigation;
        this.rlTop = lineTop;
        this.rlTop2 = lineTop2;
        this.tablayout = slidingTablayout;
        this.toolbar = toolb;
        this.tvCity = txtLine;
        this.viewpager = noViewpager;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootDrawer;
    }

    /**
     * Lookups run in this order: iv_msg, iv_scan_qrcode, ll_city_select, navigation, rl_top,
     * rl_top2, tablayout, toolbar, tv_city, viewpager. findViewById searches the root and all its
     * descendants, so each view may sit at any depth in the tree.
     */
    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The cast comes before every lookup, so a root that is not a DrawerLayout throws
            // ClassCastException before any missing child can be reported.
            DrawerLayout rootLayout = (DrawerLayout) rootView;
            id = R.id.iv_msg;
            TextView txtMsg = rootView.findViewById(id);
            if (txtMsg != null) {
                id = R.id.iv_scan_qrcode;
                TextView txtScan = rootView.findViewById(id);
                if (txtScan != null) {
                    id = R.id.ll_city_select;
                    LinearLayout lineBegin = rootView.findViewById(id);
                    if (lineBegin != null) {
                        id = R.id.navigation;
                        NavigationView mavigation = rootView.findViewById(id);
                        if (mavigation != null) {
                            id = R.id.rl_top;
                            RelativeLayout lineTop = rootView.findViewById(id);
                            if (lineTop != null) {
                                id = R.id.rl_top2;
                                RelativeLayout lineTop2 = rootView.findViewById(id);
                                if (lineTop2 != null) {
                                    id = R.id.tablayout;
                                    SlidingTabLayout slidingTablayout = rootView.findViewById(id);
                                    if (slidingTablayout != null) {
                                        id = R.id.toolbar;
                                        Toolbar toolb = rootView.findViewById(id);
                                        if (toolb != null) {
                                            id = R.id.tv_city;
                                            TextView txtLine = rootView.findViewById(id);
                                            if (txtLine != null) {
                                                id = R.id.viewpager;
                                                NoScrollViewPager noViewpager = rootView.findViewById(id);
                                                if (noViewpager != null) {
                                                    // rootLayout fills both root fields, and the rest
                                                    // follow the constructor's parameter order.
                                                    // Reordering either side would still compile while
                                                    // swapping same-typed views, such as rlTop and
                                                    // rlTop2, or ivMsg, ivScanQrcode and tvCity.
                                                    return new MainActivityBinding(rootLayout, rootLayout, txtMsg, txtScan,
                                                            lineBegin, mavigation, lineTop, lineTop2, slidingTablayout, toolb, txtLine, noViewpager);
                                                }
                                            }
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
        // Example: if the first seven children exist but toolbar does not, id was set to
        // R.id.toolbar before the null result. The exception names that resource, and tv_city and
        // viewpager are never checked.
        String errMess = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(errMess));
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent, when given, supplies layout params; it must be non-null if attachToParent is
        // true, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return MainActivityBinding.bind(root);
    }
}
