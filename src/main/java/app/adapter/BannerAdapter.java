/*
 * Binds each LunboBean to a row inflated from item_tablayout_bottom, loading the image at its
 * getShowImgPath URL into the row's iv_img view through the shared ImageLoader instance.
 */
package app.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvevio.kqcj.KQApp;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.LunboBean;

import java.util.List;

public class BannerAdapter extends BaseQuickAdapter<LunboBean, BaseViewHolder> {

    public BannerAdapter(@Nullable List<LunboBean> data) {
        super(R.layout.item_tablayout_bottom,data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LunboBean bean) {
        // The load is given the application context, not the row's own context.
        ImageLoader.getInstance().loadUrl(KQApp.appContext,bean.getShowImgPath(),(ImageView) holder.getView(R.id.iv_img));
    }


}
