/*
 * Collects up to three document photos for a driver application step and uploads them. The host
 * calls setActivity and setDriverJoinId, and showCardInfo supplies any photos already on the
 * server. Tapping a slot records its index in selectedIndex, checks the camera permission, and
 * offers camera or gallery. The result comes back through onActivityResult, which previews the
 * picked file in that slot and stores the path of a compressed copy in imagePaths. On the
 * next-step tap, uploadImages checks that each of the first three slots has either a server photo
 * or a new file, sends only the new files, and closes the activity on success.
 */
package com.welvevio.kqzc.fragments;

import android.Manifest;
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

public class DriverJoinStepFive extends BaseFragmentForV4 implements EasyPermissions.PermissionCallbacks {

    private DriverJoinActivity activity;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 0x09;
    @BindView(R.id.idCardPositive) ImageView idCardPositive;
    @BindView(R.id.driverLicense) ImageView driverLicense;
    @BindView(R.id.idCardInverse) ImageView idCardInverse;
    @BindView(R.id.drivingLicense) ImageView drivingLicense;

    /**
     * Four slots indexed by selectedIndex, in the same order as imageViews. A slot holds the
     * compressed copy's path, or null when nothing new was chosen; uploadImages reads only slots 0
     * to 2.
     */
    private String[] imagePaths;
    /**
     * Set when the camera is launched and read back when result code 17 arrives, because that
     * result is handled through this stored Uri rather than the returned Intent.
     */
    private Uri cameraImageUri;
    /**
     * Set by onClick before the picker opens; handleImageResult writes into whichever slot this
     * holds when the result returns.
     */
    private int selectedIndex;
    private ImageView[] imageViews;
    private String driverJoinId;
    /**
     * Photos already on the server, set by showCardInfo. uploadImages dereferences it, so it must
     * be set before the next-step button is tapped.
     */
    private DriverJoinData.CardInfo cardInfo;

    /**
     * Must be called before onActivityCreated, because initPlaceholders passes this field to
     * RoundedCornersTransformation; uploads also finish it on success.
     */
    public void setActivity(DriverJoinActivity activity) {
        this.activity = activity;
    }

    public void setDriverJoinId(String id) {
        this.driverJoinId = id;
    }

    @Override
    public String getPageName() {
        return DriverJoinStepFive.class.getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driverjoin_stepfive, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPlaceholders();
    }

    private void initPlaceholders() {
        imagePaths = new String[4];
        imageViews = new ImageView[]{idCardPositive, idCardInverse, driverLicense, drivingLicense};
        Glide.with(getActivity())
                .load(R.mipmap.c_insurance_pic)
                .dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(activity, 10, 0))
                .into(idCardPositive);
        Glide.with(getActivity())
                .load(R.mipmap.b_insurance_pic)
                .dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(activity, 10, 0))
                .into(idCardInverse);
        Glide.with(getActivity())
                .load(R.mipmap.op_cert_pic)
                .dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(activity, 10, 0))
                .into(driverLicense);
    }

    /**
     * Each photo button stores its slot index before opening the picker, so the later activity
     * result lands in the right slot. For example, driverLicenseS sets 2, which matches
     * imageViews[2] and the op_cert_pic form field.
     */
    @OnClick({R.id.idCardPositiveS, R.id.driverLicenseS, R.id.idCardInverseS, R.id.drivingLicenseS, R.id.nextStep})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.idCardPositiveS:
                selectedIndex = 0;
                openImagePicker();
                break;
            case R.id.idCardInverseS:
                selectedIndex = 1;
                openImagePicker();
                break;
            case R.id.driverLicenseS:
                selectedIndex = 2;
                openImagePicker();
                break;
            case R.id.drivingLicenseS:
                selectedIndex = 3;
                openImagePicker();
                break;
            case R.id.nextStep:
                uploadImages();
                break;

        }
    }

    /**
     * A slot passes validation if the server already has that photo or a new local path exists;
     * the first failing slot stops the method with a toast. Parts stay null for slots with no new
     * file, so the request carries only changed photos.
     */
    private void uploadImages() {

        MultipartBody.Part c_insurance_pic = null,
                b_insurance_pic = null,
                op_cert_pic = null;

        if ((TextUtils.isEmpty(cardInfo.c_insurance_pic))
                && TextUtils.isEmpty(imagePaths[0])) {
            showToast("请选择交强险文件照片");
            return;
        }

        if ((TextUtils.isEmpty(cardInfo.b_insurance_pic)) &&
                TextUtils.isEmpty(imagePaths[1])) {
            showToast("请选择商业险文件照片");
            return;
        }

        if ((TextUtils.isEmpty(cardInfo.op_cert_pic)) &&
                TextUtils.isEmpty(imagePaths[2])) {
            showToast("请选择营运资格证文件照片");
            return;
        }

        if (!TextUtils.isEmpty(imagePaths[0])) {
            // The media type is "image/" plus the file's extension, and the part's filename is the
            // full local path.
            RequestBody body = RequestBody.create(MediaType.parse("image/" + FileUtil.getFileExtension(imagePaths[0])),
                    new File(imagePaths[0]));
            c_insurance_pic = MultipartBody.Part.createFormData("c_insurance_pic", imagePaths[0], body);
        }
        if (!TextUtils.isEmpty(imagePaths[1])) {
            RequestBody body = RequestBody.create(MediaType.parse("image/" + FileUtil.getFileExtension(imagePaths[1])),
                    new File(imagePaths[1]));
            b_insurance_pic = MultipartBody.Part.createFormData("b_insurance_pic", imagePaths[1], body);
        }

        if (!TextUtils.isEmpty(imagePaths[2])) {
            RequestBody body = RequestBody.create(MediaType.parse("image/" + FileUtil.getFileExtension(imagePaths[2])),
                    new File(imagePaths[2]));
            op_cert_pic = MultipartBody.Part.createFormData("op_cert_pic", imagePaths[2], body);
        }

        // If every check passed only because of server photos and nothing new was chosen, no
        // request is made and the activity closes straight away with the same success message.
        if (!TextUtils.isEmpty(imagePaths[0])
                || !TextUtils.isEmpty(imagePaths[1])
                || !TextUtils.isEmpty(imagePaths[2])) {
            // The dialog is made non-cancelable so the user stays in the wait state while the
            // request runs. The subscription goes into the base class field.
            showWaitDialog("正在上传资质图片...").setCancelable(false);
            subscription = Network.newDriverJoinApi()
                    .uploadInsurancePics(driverJoinId, c_insurance_pic, b_insurance_pic, op_cert_pic)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(uploadObserver);
        } else {
            showToast("信息上传成功,请等待审核");
            activity.finish();
        }

    }

    /**
     * Both completion and error only hide the dialog, so a failed request leaves the user on this
     * page with no message; onNext alone decides whether to finish.
     */
    private Observer<BaseBean> uploadObserver = new Observer<BaseBean>() {

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable throwable) {
            hideWaitDialog();
        }

        @Override
        public void onNext(BaseBean baseBean) {
            handleUploadResult(baseBean);
        }
    };

    /**
     * Only code 100 counts as success and closes the activity. Any other code is ignored, and
     * onCompleted hides the dialog afterwards.
     */
    private void handleUploadResult(BaseBean baseBean) {
        if (baseBean.code == 100) {
            showToast("信息上传成功,请等待审核");
            activity.finish();
        }
    }

    /**
     * Because of the annotation, EasyPermissions calls this again once the camera permission is
     * granted, so the chooser appears without a second tap.
     */
    @AfterPermissionGranted(CAMERA_PERMISSION_REQUEST_CODE)
    private void openImagePicker() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            ListDialog listDialog = new ListDialog(getActivity(), new String[]{"拍照", "选择上传"});
            listDialog.show();

            listDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The test uses the row id, not position. An id of 0 starts the camera and
                    // keeps the output Uri for onActivityResult; any other id opens the gallery.
                    if (id == 0) {
                        cameraImageUri = ImageUtils.takePhoto(DriverJoinStepFive.this);
                    } else {
                        ImageUtils.pickImage(DriverJoinStepFive.this);
                    }
                }
            });

        } else {
            EasyPermissions.requestPermissions(this,
                    "请求相机权限",
                    CAMERA_PERMISSION_REQUEST_CODE,
                    Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and request codes other than 16 or 17 are ignored, leaving the slot
        // unchanged. A gallery result with no data Uri is dropped as well.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // picked from the gallery
                case 16:
                    if (data.getData() != null) {
                        handleImageResult(data.getData());
                    }
                    break;
                // taken with the camera
                case 17:
                    handleImageResult(cameraImageUri);
                    break;
            }
        }
    }

    private void handleImageResult(Uri imageUri) {
        // Resolves the Uri to a file path directly, and falls back to a content query when that
        // yields nothing. If both fail, the slot stays empty and a toast asks the user to retry.
        imagePaths[selectedIndex] = ImageUtils.getImagePath(imageUri);
        if (TextUtils.isEmpty(imagePaths[selectedIndex])) {
            imagePaths[selectedIndex] = ImageUtils.queryImagePath(imageUri, getActivity());
        }

        if (!TextUtils.isEmpty(imagePaths[selectedIndex])) {
            Glide.with(getActivity())
                    .load(imagePaths[selectedIndex])
                    .bitmapTransform(new RoundedCornersTransformation(getActivity(), 9, 0))
                    .dontAnimate()
                    .into(imageViews[selectedIndex]);
            // The preview uses the original file, but the slot is then overwritten with the
            // compressed copy's path. If compression throws, this stores null, so uploadImages
            // treats the slot as not chosen.
            imagePaths[selectedIndex] = saveCompressedImage(imageUri);
        } else {
            showToast("未找到文件请重试");
        }
    }

    /**
     * Writes a compressed JPEG into the photo folder under a name built from the current time to
     * the second: "kqzc_", then 14 digits, then ".jpg". Returns null instead of the path when
     * compression throws IOException.
     */
    private String saveCompressedImage(Uri imageUri) {
        String path;
        String timeFormat;
        Date date;
        SimpleDateFormat simpleDateFormat;

        simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        date = new Date();

        timeFormat = simpleDateFormat.format(date);
        path = FolderManager.getPhotoFolder() + File.separator + "kqzc_" + timeFormat + ".jpg";
        try {
            // The first value from getImageSize is divided by four with integer division, e.g.
            // 4000 gives 1000, and passed together with 80 to the compressor.
            ImageUtils.compressImage(getActivity(),
                    ImageUtils.queryImagePath(imageUri, getActivity()),
                    path,
                    getImageSize(imageUri)[0] / 4, 80);
        } catch (IOException e) {
            e.printStackTrace();
            path = null;
        }
        return path;
    }

    /**
     * Uses the same path lookup as handleImageResult, except that the fallback triggers only on
     * null, not on an empty string.
     */
    private int[] getImageSize(Uri imageUri) {
        String path;
        int[] size;
        path = ImageUtils.getImagePath(imageUri);
        if (path == null) {
            path = ImageUtils.queryImagePath(imageUri, getActivity());
        }
        size = BitmapUtils.getImageSize(path);
        return size;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions dispatch to onPermissionsGranted or onPermissionsDenied
        // and re-run the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast("权限拒绝，无法使用");
    }

    /**
     * Loads each of the three server photos whose URL is non-empty, bypassing Glide's memory and
     * disk caches so each call fetches the image from its URL again. It needs the fragment
     * attached, and it updates only the views, leaving imagePaths untouched.
     */
    public void showCardInfo(DriverJoinData.CardInfo cardInfo) {
        this.cardInfo = cardInfo;
        if (!TextUtils.isEmpty(cardInfo.c_insurance_pic)) {
            Glide.with(getActivity())
                    .load(cardInfo.c_insurance_pic)//交强险
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0))
                    .into(idCardPositive);
        }
        if (!TextUtils.isEmpty(cardInfo.b_insurance_pic)) {
            Glide.with(getActivity())
                    .load(cardInfo.b_insurance_pic)//商业险
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0))
                    .into(idCardInverse);
        }
        if (!TextUtils.isEmpty(cardInfo.op_cert_pic)) {
            Glide.with(getActivity())
                    .load(cardInfo.op_cert_pic)//营运资格证
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0))
                    .into(driverLicense);
        }
    }
}
