/*
 * Shows the user's avatar, name, member level and QR code, all taken from a UserInfoBean passed in
 * the intent. The QR image loads through Glide with a listener that records success in qrLoaded
 * and switches the hint text between a retry prompt and an invitation. Tapping the QR image
 * repeats the same request only while qrLoaded is false.
 */
package com.welvevio.kqzc.activitys;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.bean.UserInfoBean;
import com.welvevio.kqzc.glide.CropCircleTransformation;

public class MyQrCodeActivity extends BaseActivity {

    public static final String TAG = MyQrCodeActivity.class.getSimpleName();

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.member_imgv)
    ImageView memberImgv;
    @BindView(R.id.member_no)
    TextView memberNo;
    @BindView(R.id.qr_img)
    ImageView qrImg;
    @BindView(R.id.alert)
    TextView alert;

    private UserInfoBean userInfo;
    /**
     * False until a QR load succeeds, so a tap before the first load finishes starts a second
     * request.
     */
    private boolean qrLoaded = false;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected void initTitleBar() {
        setTitleText("我的二维码");
        showBackButton();
    }

    @Override
    protected void initViews() {
        // The bean must be present under "userInfo"; every view below reads from it.
        userInfo = (UserInfoBean) getIntent().getParcelableExtra("userInfo");
        //头像
        Glide.with(this)
                .load(userInfo.avatar)
                .placeholder(R.drawable.defaultheader)
                .error(R.drawable.defaultheader)
                .bitmapTransform(new CropCircleTransformation(this))
                .dontAnimate()
                .into(ivHead);
        nickName.setText(userInfo.name);
        // Returning false from both listener callbacks leaves Glide to show the loaded image or
        // the load_err drawable as usual.
        Glide.with(this)
                .load(userInfo.qr)
                .error(R.drawable.load_err)
                .dontAnimate()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        qrLoaded = false;
                        alert.setText("二维码加载失败，点击重试~");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        qrLoaded = true;
                        alert.setText("扫码加入我的星途团队，共同创富！");
                        return false;
                    }
                })
                .into(qrImg);

        // Levels are compared case-insensitively; a level other than normal, l1 or l2 leaves the
        // member views as the layout defines them.
        if ("normal".equalsIgnoreCase(userInfo.level)) {
            memberNo.setText("普通用户");
            memberImgv.setImageResource(R.mipmap.ic_n_member);
        } else if ("l1".equalsIgnoreCase(userInfo.level)) {
            memberNo.setText(String.format("(%s)", userInfo.no));
            memberImgv.setImageResource(R.mipmap.ic_y_member);
        } else if ("l2".equalsIgnoreCase(userInfo.level)) {
            memberNo.setText(String.format("(%s)", userInfo.no));
            memberImgv.setImageResource(R.mipmap.ic_y_member1);
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Repeats the initial QR request, with the same listener, only when the last attempt did not
     * succeed.
     */
    @OnClick({R.id.qr_img})
    public void onClick() {
        //重试
        if (!qrLoaded) {
            Glide.with(this)
                    .load(userInfo.qr)
                    .error(R.drawable.load_err)
                    .dontAnimate()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            qrLoaded = false;
                            alert.setText("二维码加载失败，点击重试~");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            qrLoaded = true;
                            alert.setText("扫码加入我的星途团队，共同创富！");
                            return false;
                        }
                    })
                    .into(qrImg);
        }
    }
}
