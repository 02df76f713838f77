/*
 * Shows each emergency contact in an item_link_list row as one line, with the mobile number
 * followed by the name.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.UserEmergencyListBean;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EmergencyContactAdapter extends BaseQuickAdapter<UserEmergencyListBean, BaseViewHolder> {

    public EmergencyContactAdapter(@Nullable List<UserEmergencyListBean> data) {
        super(R.layout.item_link_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, UserEmergencyListBean bean) {
        // The number comes first, then two spaces, then the name, all in the single tv_f_name
        // view.
        baseViewHolder.setText(R.id.tv_f_name, bean.getF_mobile() + "  " + bean.getF_name());
    }

}
