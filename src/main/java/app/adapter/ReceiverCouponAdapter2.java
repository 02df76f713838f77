/*
 * Binds coupon-package rows for the coupon centre, showing the package name, the applicable line
 * as "begin-end" and the end date. All three texts are set in one chained call on every bind.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.CouponPackageBean;

import java.util.List;

//领券中心适配器
public class ReceiverCouponAdapter2 extends BaseQuickAdapter<CouponPackageBean, BaseViewHolder> {

    public ReceiverCouponAdapter2(@org.jetbrains.annotations.Nullable List<CouponPackageBean> data) {
        super(R.layout.item_receiver_coupon, data);
        // Called with no ids, so no child views are registered for child-click callbacks here.
        addChildClickViewIds();
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, CouponPackageBean item) {
        helper.setText(R.id.tv_package_name, item.getF_package_name())
                .setText(R.id.tv_line_name,"适用线路: "+item.getBeginName()+"-"+item.getEndName())
                .setText(R.id.tv_end_date,"截止日期: "+item.getF_end_date());
    }
}
