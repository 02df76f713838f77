/*
 * Lets a passenger share a web link, built from the app's global data, to social platforms. After
 * a successful share it asks the server to create a red packet for the order passed in the intent.
 * loadData reads the order id and asks for the runtime permissions. The share button opens a
 * confirmation MessageDialog, and confirming opens the share board. A successful share calls
 * createRedPacket on an io thread, and redCreateObserver handles the reply on the main thread,
 * opening an AdDialog with the packet's detail page. onActivityResult has to pass results on to
 * UMShareAPI so that the share callbacks are delivered.
 */
package com.welvevio.kqzc.activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.RedCreateBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.LogUtils;
import com.welvevio.kqzc.views.AdDialog;
import com.welvevio.kqzc.views.MessageDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ShareActivity(乘客分享）
 *
 */

public class ShareActivity extends BaseActivity implements   EasyPermissions.PermissionCallbacks {
    /**
     * Replaced with a new AdDialog each time a red packet reply carries a usable id.
     */
    private AdDialog adDialog;
    private UMShareListener shareListener;
    /**
     * Read from the "orderID" intent extra in loadData and passed unchanged to createRedPacket, so
     * it is null when the extra is missing.
     */
    private String orderId;

    @Override
    public String getPageName() {
        return "ShareActivity";
    }

    /**
     * The check and request below use only the runtime-grantable entries of this list, kept in
     * RUNTIME_PERMISSIONS.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_LOGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SET_DEBUG_APP,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.WRITE_APN_SETTINGS
    };
    /**
     * Five entries; both the hasPermissions check and the request use this array.
     */
    public static final String[] RUNTIME_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.GET_ACCOUNTS
    };
    /**
     * EasyPermissions matches this code when it routes the system result back to
     * onPermissionsGranted or onPermissionsDenied.
     */
    public static final int PERMISSION_REQUEST_CODE = 0X11;
    /**
     * Filled in by ShareActivity_ViewBinding from the evaluate_share view.
     */
    @BindView(R.id.evaluate_share)
    Button share;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initTitleBar() {
        showBackButton();
        setTitleText("分享");

    }

    @Override
    protected void initViews() {
        // Sharing needs two steps: the button only shows the share_info message dialog, and the
        // board opens from that dialog's own click listener.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MessageDialog dialog = new MessageDialog(ShareActivity.this, getString(R.string.share_info));
                dialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The board config shows the page indicator and hides the cancel button.
                        ShareBoardConfig config = new ShareBoardConfig();
                        config.setIndicatorVisibility(true);
                        config.setCancelButtonVisibility(false);
                        config.setShareboardBackgroundColor(-1);

                        // Image, URL, title and description are all read from the global data at
                        // click time, so a refresh of that data takes effect on the next share.
                        UMImage image = new UMImage(ShareActivity.this, MyApplication.getGlobalData().share_img);//网络图片
                        UMWeb web = new UMWeb(MyApplication.getGlobalData().share_url);
                        web.setTitle(MyApplication.getGlobalData().share_title);//标题
                        web.setDescription(MyApplication.getGlobalData().share_desc);//描述
                        web.setThumb(image);
                        // Only these four platforms are offered, and every outcome comes back
                        // through shareCallback.
                        new ShareAction(ShareActivity.this).withMedia(web)
                                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                                .setCallback(shareCallback)
                                .open(config);
                    }
                });
                dialog.show();
            }
        });


    }

    private void requestSharePermissions() {
        // When any permission in RUNTIME_PERMISSIONS is missing, a prompt is shown; a denial only
        // shows a toast, and the page stays usable.
        if (!EasyPermissions.hasPermissions(this, RUNTIME_PERMISSIONS)) {
            // The rationale string is what EasyPermissions shows if it needs to explain the
            // request before asking again.
            EasyPermissions.requestPermissions(this, "请求相关权限", PERMISSION_REQUEST_CODE, RUNTIME_PERMISSIONS);
        }
    }

    @Override
    protected void loadData() {
        // The order id is stored before the permission prompt, so it is set even if the user
        // denies the permissions.
        orderId=getIntent().getStringExtra("orderID");
        requestSharePermissions();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library receives results from the platform apps through this forwarding;
        // without it shareCallback would not be told the outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions decides between the granted and denied callbacks below by checking
        // grantResults against the request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(ShareActivity.this, "权限拒绝", Toast.LENGTH_LONG).show();
    }
    /**
     * Only onResult starts network work; errors and cancels only show toasts.
     */
    private UMShareListener shareCallback = new UMShareListener() {
        private WeakReference<ShareActivity> activityRef;
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Logs which platform the share went to, then starts the red packet request.
            Log.d("plat", "platform" + platform);
            Toast.makeText(ShareActivity.this, " 分享成功", Toast.LENGTH_SHORT).show();

            // Stored in the inherited subscription field, so a second successful share overwrites
            // the reference to the first request.
            subscription = Network.newUserApi()
                    .createRedPacket("Passenger",orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(redCreateObserver);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareActivity.this, " 分享失败，请重试", Toast.LENGTH_SHORT).show();
            // t is checked for null before its message is logged.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel toast is shown for any platform not in this exclusion list. All four
            // platforms offered in initViews (SINA, WEIXIN, WEIXIN_CIRCLE, QQ) are outside it, so
            // cancelling any of them shows the toast.
            if ((platform != SHARE_MEDIA.MORE) && (platform != SHARE_MEDIA.SMS) && (platform != SHARE_MEDIA.EMAIL) && (platform != SHARE_MEDIA.FLICKR) && (platform != SHARE_MEDIA.FOURSQUARE) && (platform != SHARE_MEDIA.TUMBLR) && (platform != SHARE_MEDIA.POCKET) && (platform != SHARE_MEDIA.PINTEREST) && (platform != SHARE_MEDIA.INSTAGRAM) && (platform != SHARE_MEDIA.GOOGLEPLUS) && (platform != SHARE_MEDIA.YNOTE) && (platform != SHARE_MEDIA.EVERNOTE)) {
                Toast.makeText(ShareActivity.this, " 分享取消", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Receives the createRedPacket reply on the main thread; both onCompleted and onError hide the
     * wait dialog.
     */
    private Observer<BaseBean<RedCreateBean>> redCreateObserver = new Observer<BaseBean<RedCreateBean>>() {
        @Override
        public void onNext(BaseBean<RedCreateBean> redActionBean) {
            handleRedCreate(redActionBean);
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            showShortToast("由于网络原因，获取信息失败");
            // The false argument is passed to ErrorHandler along with the toast; the page stays
            // open either way.
            ErrorHandler.handleActivityError(ShareActivity.this, e,false);
        }

        // A dialog is shown only when code is 100 and data is non-null. data.id is preferred;
        // data.order_id is the fallback, sent under the same redId parameter. For example, id "a1"
        // opens red_detail_page + "?redId=a1". If id is empty and order_id is "9", it opens
        // red_detail_page + "?redId=9".
        public void handleRedCreate(BaseBean<RedCreateBean> redCreateBean){
            if (redCreateBean.code==100){
                if (redCreateBean.data!=null) {
                    if (!TextUtils.isEmpty(redCreateBean.data.id)) {
                        Drawable drawable = getResources().getDrawable(R.drawable.red);
                        adDialog = new AdDialog(ShareActivity.this, drawable,
                                MyApplication.getGlobalData().red_detail_page + "?redId=" + redCreateBean.data.id);
                        adDialog.show();
                        return;

                    } else {
                        // Reached only when data.id is empty, so order_id is used only as a second
                        // choice.
                        if (!TextUtils.isEmpty(redCreateBean.data.order_id)){
                            Drawable drawable = getResources().getDrawable(R.drawable.red);
                            adDialog = new AdDialog(ShareActivity.this, drawable,
                                    MyApplication.getGlobalData().red_detail_page + "?redId=" + redCreateBean.data.order_id);
                            adDialog.show();
                            return;
                        }

                    }
                }
            } else {
                // Any code other than 100 is logged with its value and no dialog is shown.
                LogUtils.error("redDetailCode:", redCreateBean.code);
            }
            // Reached only when no dialog was shown: a non-100 code, null data, or both ids empty.
            Log.e("显示该订单红包",orderId.toString());

        }
    };



}
