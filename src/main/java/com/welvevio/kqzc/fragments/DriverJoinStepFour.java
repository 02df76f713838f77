/*
 * Runs the fourth step of a driver sign-up flow: it collects document photos from the camera or
 * the gallery and uploads the first three slots as one multipart request. The host activity sets
 * the activity, the token and the card info, and setCardInfo shows any images the server already
 * has. A photo button stores its slot in selectedIndex, checks the camera permission and opens a
 * source dialog. onActivityResult then turns the returned URI into a path, previews it in
 * imageViews[selectedIndex] and replaces the path in imagePaths with a compressed copy. The
 * next-step click checks each slot against cardInfo, uploads, and on code 100 moves the activity
 * to step index 4.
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

public class DriverJoinStepFour extends BaseFragmentForV4 implements EasyPermissions.PermissionCallbacks {

    private DriverJoinActivity activity;
    @BindView(R.id.idCardPositive)
    ImageView idCardPositive;
    @BindView(R.id.driverLicense)
    ImageView driverLicense;
    @BindView(R.id.idCardInverse)
    ImageView idCardInverse;
    @BindView(R.id.drivingLicense)
    ImageView drivingLicense;
    /**
     * Passed unchanged as the first argument of uploadCarImages.
     */
    private String token;
    /**
     * Holds the URLs of images already on the server. A non-empty field counts as a filled slot in
     * uploadAndSubmit, so it must be set before the next-step click.
     */
    private DriverJoinData.CardInfo cardInfo;

    /**
     * 拍照的临时图片的URI
     */
    private Uri cameraImageUri;

    /**
     * 当前选中上传哪张图的标识
     */
    private int selectedIndex;
    private static final int REQUEST_CODE_CAMERA = 8;

    /**
     * 用于保存从图片库和相机获取的图片的路径
     */
    private String[] imagePaths;

    /**
     * 用于更新图片的ImageView
     */
    private ImageView[] imageViews;


    /**
     * The host activity must be set before an upload. The success paths call activity.showStep(4) and
     * would throw on null.
     */
    public void setActivity(DriverJoinActivity activity) {
        this.activity = activity;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The views must already be bound, so call this after onCreateView. Caching is turned off so
     * each load fetches from the URL. An empty field leaves the placeholder in place. car_pic goes
     * into the driverLicense view, which is slot 2.
     */
    public void setCardInfo(DriverJoinData.CardInfo cardInfo) {
        this.cardInfo = cardInfo;
        if (!TextUtils.isEmpty(cardInfo.car_card_a))
            Glide.with(getActivity()).load(cardInfo.car_card_a).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate()
                    .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0)).into(idCardPositive);
        if (!TextUtils.isEmpty(cardInfo.car_card_b))
            Glide.with(getActivity()).load(cardInfo.car_card_b).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate()
                    .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0)).into(idCardInverse);
        if (!TextUtils.isEmpty(cardInfo.car_pic))
            Glide.with(getActivity()).load(cardInfo.car_pic).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate()
                    .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0)).into(driverLicense);
    }

    @Override
    public String getPageName() {
        return DriverJoinStepFour.class.getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driverjoin_stepfour, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any later setCardInfo call replaces these placeholders, because a new Glide load on a
        // view cancels the earlier one.
        loadPlaceholders();
    }

    private void loadPlaceholders() {
        // Each call starts all four slots at null. imagePaths[i] belongs to imageViews[i], and
        // slots 0 to 2 become the car_card_a, car_card_b and car_pic parts. No placeholder is
        // loaded for drivingLicense.
        imagePaths = new String[4];
        imageViews = new ImageView[]{idCardPositive, idCardInverse, driverLicense, drivingLicense};
        Glide.with(getActivity()).load(R.mipmap.carcarda).dontAnimate().bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0)).into(idCardPositive);
        Glide.with(getActivity()).load(R.mipmap.carcardb).dontAnimate().bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0)).into(idCardInverse);
        Glide.with(getActivity()).load(R.mipmap.carpic).dontAnimate().bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0)).into(driverLicense);
    }

    /**
     * The index given to each button must match where its view sits in imageViews, because
     * handleImageResult previews into imageViews[selectedIndex]. That is why driverLicenseS maps
     * to 2 and idCardInverseS maps to 1.
     */
    @OnClick({R.id.idCardPositiveS, R.id.driverLicenseS, R.id.idCardInverseS, R.id.drivingLicenseS, R.id.nextStep})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.idCardPositiveS:
                selectedIndex = 0;
                showImageSourceDialog();
                break;
            case R.id.driverLicenseS:
                selectedIndex = 2;
                showImageSourceDialog();
                break;
            case R.id.idCardInverseS:
                selectedIndex = 1;
                showImageSourceDialog();
                break;
            case R.id.drivingLicenseS:
                selectedIndex = 3;
                showImageSourceDialog();
                break;
            case R.id.nextStep:
                uploadAndSubmit();
                break;
            default:
                break;
        }
    }

    private void uploadAndSubmit() {

        // A slot passes if the server already has its image or a local path was picked. For
        // example, a car_card_a URL with nothing picked for slot 0 passes, and idCardA then stays
        // null.
        if (TextUtils.isEmpty(cardInfo.car_card_a) && TextUtils.isEmpty(imagePaths[0])) {
            showToast("请选择行驶证正本照片");
            return;
        }
        if (TextUtils.isEmpty(cardInfo.car_card_b) && TextUtils.isEmpty(imagePaths[1])) {
            showToast("请选择行驶证副本照片");
            return;
        }

        if (TextUtils.isEmpty(cardInfo.car_pic) && TextUtils.isEmpty(imagePaths[2])) {
            showToast("请选择车辆外观图照片");
            return;
        }

        // Only slots with a picked file become parts, so the request carries only the changed
        // images and sends null for the rest.
        MultipartBody.Part idCardA = null;
        if (!TextUtils.isEmpty(imagePaths[0])) {
            // The media type comes from the file extension, so an extension of png gives
            // image/png. The full local path is sent as the part filename.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/" + FileUtil.getFileExtension(imagePaths[0])), new File(imagePaths[0]));
            idCardA = MultipartBody.Part.createFormData("car_card_a", imagePaths[0], requestBody);
        }

        MultipartBody.Part idCardB = null;
        if (!TextUtils.isEmpty(imagePaths[1])) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/" + FileUtil.getFileExtension(imagePaths[1])), new File(imagePaths[1]));
            idCardB = MultipartBody.Part.createFormData("car_card_b", imagePaths[1], requestBody);
        }

        MultipartBody.Part car_pic = null;
        if (!TextUtils.isEmpty(imagePaths[2])) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/" + FileUtil.getFileExtension(imagePaths[2])), new File(imagePaths[2]));
            car_pic = MultipartBody.Part.createFormData("car_pic", imagePaths[2], requestBody);
        }

        // Every required image already exists on the server and nothing new was picked, so the
        // flow goes on to step five without a request. Slot 3 is checked here but never uploaded.
        if (TextUtils.isEmpty(imagePaths[0]) && TextUtils.isEmpty(imagePaths[1]) && TextUtils.isEmpty(imagePaths[2]) && TextUtils.isEmpty(imagePaths[3])) {
            showToast("信息上传成功,请等待审核");
            activity.showStep(4);
            return;
        }

        // The dialog cannot be cancelled while the upload runs, and onCompleted hides it.
        showWaitDialog("正在上传资质图片...").setCancelable(false);

        // The request runs on the IO scheduler and the result arrives on the main thread, so the
        // toasts and showStep run on the UI thread. The Subscription is kept in the inherited
        // subscription field.
        subscription = Network.newDriverJoinApi().uploadCarImages(token, idCardA, idCardB, car_pic, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(uploadObserver);

    }

    /**
     * For the single response, onNext runs before onCompleted hides the dialog.
     */
    private Observer<BaseBean> uploadObserver = new Observer<BaseBean>() {
        @Override
        public void onNext(BaseBean baseBean) {
            handleResult(baseBean);
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        // Rx does not call onCompleted after onError, so this path never reaches the
        // hideWaitDialog call above.
        @Override
        public void onError(Throwable e) {
            ErrorHandler.handleFragmentV4Error(DriverJoinStepFour.this, e, true);
        }

        public void handleResult(BaseBean baseBean) {

            // Only code 100 counts as success. Any other code keeps the user on this step with a
            // failure toast, and imagePaths stays as it was.
            if (baseBean.code == 100) {
                showToast("信息上传成功,请等待审核");
                activity.showStep(4);
            } else {
                showToast("信息上传失败");
            }
        }
    };


    /**
     * If the camera permission is missing, the method asks for it. The annotation then runs this
     * method again after the grant, so the dialog opens without any code in onPermissionsGranted.
     */
    @AfterPermissionGranted(REQUEST_CODE_CAMERA)
    private void showImageSourceDialog() {
        if (EasyPermissions.hasPermissions(getActivity(), new String[]{Manifest.permission.CAMERA})) {
            ListDialog listDialog = new ListDialog(getActivity(), new String[]{"拍照", "选择上传"});
            listDialog.show();
            listDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Id 0 starts the camera and keeps the URI returned by takePhoto, because the
                    // camera result is read back from this field. Any other id opens the picker.
                    if (id == 0) {
                        cameraImageUri = ImageUtils.takePhoto(DriverJoinStepFour.this);
                    } else {
                        ImageUtils.pickImage(DriverJoinStepFour.this);
                    }
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, "请求相机权限", REQUEST_CODE_CAMERA, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed pick leaves imagePaths and the preview unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 从相册选择
            case 16:
                if (intent.getData() == null)
                    return;
                handleImageResult(intent.getData());
                break;

            // 拍照
            case 17:
                // Reads the URI saved when the camera was launched, not one from the intent.
                handleImageResult(cameraImageUri);
                break;
            default:
                break;
        }
    }

    /**
     * 处理从图片库或相机获取的图片Uri
     *
     * @param uri 从相册返回或者拍照返回的图片的Uri
     */
    private void handleImageResult(Uri uri) {
        // selectedIndex must still hold the slot whose button was pressed before the picker or
        // camera opened.
        imagePaths[selectedIndex] = ImageUtils.getImagePath(uri);
        //直接获取失败时，借助Context解析路径
        if (TextUtils.isEmpty(imagePaths[selectedIndex]))
            imagePaths[selectedIndex] = ImageUtils.queryImagePath(uri, getActivity());
        // The original file is previewed, and then the slot's entry is replaced with the
        // compressed copy's path, so the upload sends the compressed file. If compression throws,
        // the slot becomes null and counts as not picked.
        if (!TextUtils.isEmpty(imagePaths[selectedIndex])) {
            //用Glide加载图片
            Glide.with(getActivity()).load(imagePaths[selectedIndex])
                    .bitmapTransform(new RoundedCornersTransformation(getActivity(), 9, 0))
                    .dontAnimate()
                    .into(imageViews[selectedIndex]);
            //保存压缩后的图片路径
            imagePaths[selectedIndex] = saveCompressedImage(uri);
        } else {
            showToast("未找到文件请重试");
        }
    }


    /**
     * 压缩并保存压缩后的图片
     *
     * @param uri 要压缩的图片Uri
     */
    private String saveCompressedImage(Uri uri) {

        // The yyyyMMddHHmmss pattern gives a 14-digit timestamp at one-second resolution for the
        // file name.
        String dateString = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String saveFilePath = FolderManager.getPhotoFolder() + File.separator + "kqzc_" + dateString + ".jpg";
        //压缩图片并保存到指定的路径
        try {
            // The source path is resolved again through queryImagePath. The first value from
            // getImageSize is divided by 4, so 4000 gives 1000, and it is passed along with 80.
            ImageUtils.compressImage(getActivity(), ImageUtils.queryImagePath(uri, getActivity()), saveFilePath, getImageSize(uri)[0] / 4, 80);
        } catch (IOException e) {
            e.printStackTrace();
            // Returning null tells handleImageResult that no compressed file exists for this slot.
            saveFilePath = null;
        }
        return saveFilePath;
    }

    /**
     * Uses the same two-step path lookup as handleImageResult, except that the fallback runs only
     * on null, not on an empty string.
     */
    private int[] getImageSize(Uri uri) {
        //首先要获取文件的路径
        String imagePath = ImageUtils.getImagePath(uri);
        //直接获取失败时，借助Context解析路径
        if (imagePath == null)
            imagePath = ImageUtils.queryImagePath(uri, getActivity());
        return BitmapUtils.getImageSize(imagePath);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把请求的权限结果转发到EasyPermissions库中
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // After a denial the dialog does not open, and the slot keeps its previous image and path.
        showToast("权限拒绝，无法使用");

    }
}
