/*
 * Lets a joining driver supply four document photos (ID front, commercial insurance, both
 * driver-license pages) and uploads the new ones as one multipart request. Each slot index 0–3
 * ties together a click target, an ImageView in imageViews, a local path in imagePaths and a form
 * field name. Picking a slot sets selectedIndex, asks for camera permission and opens a
 * camera-or-gallery dialog; onActivityResult then resolves, previews and compresses the file into
 * imagePaths. On Next, each slot needs either a server URL in cardInfo or a new local file. Only
 * new files are sent, and success moves the host activity to step 3.
 */
package com.welvevio.kqzc.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.activitys.DriverJoinActivity;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.DriverJoinData;
import com.welvevio.kqzc.glide.RoundedCornersTransformation;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.BitmapUtils;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.FileUtil;
import com.welvevio.kqzc.utils.FolderManager;
import com.welvevio.kqzc.utils.ImageUtils;
import com.welvevio.kqzc.views.ListDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description : 上传驾驶证和身份证
 */
public class DriverJoinStepThree extends BaseFragmentForV4 implements EasyPermissions.PermissionCallbacks {

    private static final int CAMERA_PERMISSION_REQUEST = 7;
    /**
     * Host that receives showStep(3). It is also the Context for the default-image corner
     * transform, so setActivity must run before onActivityCreated.
     */
    private DriverJoinActivity activity;
    /**
     * Images already stored on the server. uploadImages dereferences it, so showCardInfo must have
     * been called before Next is tapped.
     */
    private DriverJoinData.CardInfo cardInfo;
    private String driverId;

    @BindView(R.id.idCardPositive)
    ImageView idCardPositive;
    @BindView(R.id.driverLicense)
    ImageView driverLicense;
    @BindView(R.id.idCardInverse)
    ImageView idCardInverse;
    @BindView(R.id.drivingLicense)
    ImageView drivingLicense;

    /**
     * Slot 0–3 that the pending pick will fill. onClick sets it before the dialog opens and
     * handlePickedImage reads it later, so a second pick started before the first returns
     * overwrites it.
     */
    private int selectedIndex;
    /**
     * Local file paths of newly chosen images, indexed like imageViews and allocated in
     * showDefaultImages. A null or empty entry means the slot keeps its server image, if it has
     * one.
     */
    private String[] imagePaths;
    /**
     * The order here defines the slot numbers: 0 ID front, 1 insurance, 2 license original, 3
     * license copy.
     */
    private ImageView[] imageViews;
    /**
     * Where the camera writes its photo. The camera result intent is not read, so this Uri is the
     * only handle to the shot.
     */
    private Uri cameraUri;

    public void setActivity(DriverJoinActivity activity) {
        this.activity = activity;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    /**
     * Shows each server image that has a URL, bypassing both Glide caches so that a new image at
     * an unchanged URL is fetched again. Empty fields keep whatever the slot already shows. The
     * views must be bound, so call this after onCreateView.
     */
    public void showCardInfo(DriverJoinData.CardInfo cardInfo) {
        this.cardInfo = cardInfo;
        if(!TextUtils.isEmpty(cardInfo.idcard_a))
            Glide.with(getActivity()).load(cardInfo.idcard_a)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate()
                    .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0))
                    .into(idCardPositive);

        // The insurance picture goes into idCardInverse, which is slot 1 in imageViews.
        if(!TextUtils.isEmpty(cardInfo.b_insurance_pic))
            Glide.with(getActivity()).load(cardInfo.b_insurance_pic)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate()
                    .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0))
                    .into(idCardInverse);

        if(!TextUtils.isEmpty(cardInfo.driver_card_a))
            Glide.with(getActivity()).load(cardInfo.driver_card_a)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate()
                    .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0))
                    .into(driverLicense);

        if(!TextUtils.isEmpty(cardInfo.driver_card_b))
            Glide.with(getActivity()).load(cardInfo.driver_card_b)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate()
                    .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0))
                    .into(drivingLicense);
    }

    @Override
    public String getPageName() {
        return DriverJoinStepThree.class.getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driverjoin_stepthree, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the views are bound and must precede any pick, since it creates imagePaths.
        showDefaultImages();
    }

    private void showDefaultImages(){
        // A fresh array is made on each call, so a recreated view drops earlier picks.
        imagePaths = new String[4];
        imageViews = new ImageView[]{idCardPositive, idCardInverse, driverLicense, drivingLicense};

        Glide.with(getActivity()).load(R.mipmap.idcarda).dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(activity, 10, 0)).into(idCardPositive);

        Glide.with(getActivity()).load(R.mipmap.b_insurance_pic).dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(activity, 10, 0)).into(idCardInverse);

        Glide.with(getActivity()).load(R.mipmap.drivercarda).dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(activity, 10, 0)).into(driverLicense);

        Glide.with(getActivity()).load(R.mipmap.drivercardb).dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(activity, 10, 0)).into(drivingLicense);


    }

    @OnClick({R.id.idCardPositiveS, R.id.idCardInverseS, R.id.driverLicenseS, R.id.drivingLicenseS, R.id.nextStep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.idCardPositiveS: //身份证正面
                selectedIndex = 0;
                showPickImageDialog();
                break;
            case R.id.idCardInverseS: //商业险照
                selectedIndex = 1;
                showPickImageDialog();
                break;
            case R.id.driverLicenseS: //驾驶证正本
                selectedIndex = 2;
                showPickImageDialog();
                break;
            case R.id.drivingLicenseS: //驾驶证副本
                selectedIndex = 3;
                showPickImageDialog();
                break;
            case R.id.nextStep:
                uploadImages();
                break;
        }
    }

    /**
     * Each slot passes if either cardInfo has a URL for it or a local file was picked. Slots are
     * checked in order, and the first missing one stops the upload with its own toast.
     */
    private void uploadImages() {
        if (TextUtils.isEmpty(cardInfo.idcard_a) && TextUtils.isEmpty(imagePaths[0])) {
            showToast("请选择身份证正面照片");
            return;
        }
        if (TextUtils.isEmpty(cardInfo.b_insurance_pic) && TextUtils.isEmpty(imagePaths[1])) {
            showToast("请选择商业险文件照片");
            return;
        }
        if (TextUtils.isEmpty(cardInfo.driver_card_a) && TextUtils.isEmpty(imagePaths[2])) {
            showToast("请选择驾驶证正本照片");
            return;
        }
        if (TextUtils.isEmpty(cardInfo.driver_card_b) && TextUtils.isEmpty(imagePaths[3])) {
            showToast("请选择驾驶证副本照片");
            return;
        }
        // Only newly picked files become parts; a slot still covered by its server URL contributes
        // null. For example, if all four URLs are present and only slot 3 was replaced, the result
        // is three nulls and one driver_card_b part.
        MultipartBody.Part idcardPart = null;
        if (!TextUtils.isEmpty(imagePaths[0])) {
            // The media type is image/ plus the file extension, and the part's filename is the
            // full local path.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/" + FileUtil.getFileExtension(imagePaths[0])), new File(imagePaths[0]));
            idcardPart = MultipartBody.Part.createFormData("idcard_a", imagePaths[0], requestBody);
        }

        MultipartBody.Part businessInsurancePart = null;
        if (!TextUtils.isEmpty(imagePaths[1])) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/" + FileUtil.getFileExtension(imagePaths[1])), new File(imagePaths[1]));
            businessInsurancePart = MultipartBody.Part.createFormData("b_insurance_pic", imagePaths[1], requestBody);
        }

        MultipartBody.Part driverCardAPart = null;
        if (!TextUtils.isEmpty(imagePaths[2])) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/" + FileUtil.getFileExtension(imagePaths[2])), new File(imagePaths[2]));
            driverCardAPart = MultipartBody.Part.createFormData("driver_card_a", imagePaths[2], requestBody);
        }

        MultipartBody.Part driverCardBPart = null;
        if (!TextUtils.isEmpty(imagePaths[3])) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/" + FileUtil.getFileExtension(imagePaths[3])), new File(imagePaths[3]));
            driverCardBPart = MultipartBody.Part.createFormData("driver_card_b", imagePaths[3], requestBody);
        }

        // Nothing new to send: existing server images satisfy every slot, so the step advances
        // without a request.
        if (TextUtils.isEmpty(imagePaths[0]) && TextUtils.isEmpty(imagePaths[1]) && TextUtils.isEmpty(imagePaths[2]) && TextUtils.isEmpty(imagePaths[3])) {
            activity.showStep(3);
            return;
        }

        // Not cancelable, so the user cannot leave while the upload runs; onCompleted hides it.
        showWaitDialog("正在上传资质图片...").setCancelable(false);
        // Runs on the IO scheduler and delivers on the main thread, where the observer touches
        // views and the activity.
        subscription = Network.newDriverJoinApi()
                .uploadCardImages(driverId, idcardPart, businessInsurancePart, driverCardAPart, driverCardBPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadObserver);
    }

    /**
     * Success is code 100 in the response body. Any other code shows a failure toast and stays on
     * this step.
     */
    private Observer<BaseBean> uploadObserver = new Observer<BaseBean>() {
        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable throwable) {
            ErrorHandler.handleFragmentV4Error(DriverJoinStepThree.this, throwable, true);
        }

        @Override
        public void onNext(BaseBean baseBean) {
            if (baseBean.code == 100) {
                showToast("车辆信息上传成功");
                activity.showStep(3);
            } else {
                showToast("信息上传失败");
            }
        }
    };

    /**
     * EasyPermissions calls this again once CAMERA_PERMISSION_REQUEST is granted, so the dialog
     * opens without a second tap. Camera permission gates both options, including the gallery.
     */
    @AfterPermissionGranted(CAMERA_PERMISSION_REQUEST)
    private void showPickImageDialog() {
        if (EasyPermissions.hasPermissions(getActivity(), "android.permission.CAMERA")) {
            ListDialog dialog = new ListDialog(getActivity(), new String[]{"拍照", "选择上传"});
            dialog.show();
            dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (id == 0) { // 拍照
                        // Keeps the Uri returned by takePhoto, because onActivityResult for the
                        // camera reads only this field.
                        cameraUri = ImageUtils.takePhoto(DriverJoinStepThree.this);
                    } else { // 选择图片
                        ImageUtils.pickImage(DriverJoinStepThree.this);
                    }
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, "请求相机权限", CAMERA_PERMISSION_REQUEST, "android.permission.CAMERA");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the slot and its preview unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 16: // 选择图片
                    // A gallery result with no Uri is ignored.
                    if (data.getData() == null)
                        return;

                    handlePickedImage(data.getData());
                    break;
                case 17: // 拍照
                    handlePickedImage(cameraUri);
                    break;
            }
        }
    }

    /**
     * Resolves a file path first through getImagePath and then through a content query. It
     * previews the original in the slot's view and then swaps the stored path for a compressed
     * copy. The preview must load before that overwrite, since it uses the original path.
     */
    private void handlePickedImage(Uri uri) {
        imagePaths[selectedIndex] = ImageUtils.getImagePath(uri);
        if (TextUtils.isEmpty(imagePaths[selectedIndex])) {
            imagePaths[selectedIndex] = ImageUtils.queryImagePath(uri, getActivity());
        }

        if (!TextUtils.isEmpty(imagePaths[selectedIndex])) {
            Glide.with(getActivity()).load(imagePaths[selectedIndex])
                    .bitmapTransform(new RoundedCornersTransformation(getActivity(), 9, 0))
                    .dontAnimate().into(imageViews[selectedIndex]);

            // If compression throws, this becomes null and uploadImages treats the slot as not
            // picked, even though the preview shows the image.
            imagePaths[selectedIndex] = compressImageToFile(uri);
        } else {
            showToast("未找到文件请重试");
        }
    }

    /**
     * Writes a JPEG into the photo folder, named kqzc_ plus a timestamp to the second. It passes a
     * quarter of the source width and 80 to compressImage; a 4000-pixel-wide photo gives 1000.
     * Returns null on IOException.
     */
    private String compressImageToFile(Uri uri) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateStr = sdf.format(new Date());
        String destPath = FolderManager.getPhotoFolder() + File.separator + "kqzc_" + dateStr + ".jpg";

        try {
            int width = getImageSize(uri)[0];
            ImageUtils.compressImage(getActivity(), ImageUtils.queryImagePath(uri, getActivity()),
                    destPath, width / 4, 80);
        } catch (IOException e) {
            e.printStackTrace();
            destPath = null;
        }
        return destPath;
    }

    /**
     * Uses the same path lookup order as handlePickedImage; element 0 of the result is read as the
     * width.
     */
    private int[] getImageSize(Uri uri) {
        String srcPath = ImageUtils.getImagePath(uri);
        return BitmapUtils.getImageSize(srcPath == null ? ImageUtils.queryImagePath(uri, getActivity()) : srcPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which routes it to the callbacks below and to the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because a grant already reruns showPickImageDialog through its annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Any denial ends the pick with a toast, and the slot stays as it was.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast("权限拒绝，无法使用");
    }
}
