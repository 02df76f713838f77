/*
 * Feeds LunboBean images to a banner. Each page is a full-size, center-cropped ImageView created
 * in onCreateHolder and filled by URL in onBindView. setDatas replaces the whole list.
 */
package app.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvevio.kqcj.KQApp;
import com.welvevio.kqcj.bean.LunboBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.net.holder.BannerHolder;
import app.util.ImageLoader;

public class HomeBannerAdapter extends BannerAdapter<LunboBean, BannerHolder> {

    public HomeBannerAdapter(List<LunboBean> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(BannerHolder holder, LunboBean bean, int position, int size) {
        // The image load uses the application context KQApp.appContext, not the holder view's
        // context.
        ImageLoader.getInstance().loadUrl(KQApp.appContext, bean.getShowImgPath(), holder.imageView);
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerHolder(imageView);
    }

    /**
     * mDatas is cleared and refilled from datas, so later adds or removes on the passed list don't
     * reach the banner. notifyDataSetChanged then redraws every page.
     */
    public void setDatas(List<LunboBean> datas) {
        //清除数据
        mDatas.clear();
        //添加数据
        mDatas.addAll(datas);
        //刷新
        notifyDataSetChanged();
    }

}
