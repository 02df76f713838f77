/*
 * Runs the first step of the driver sign-up flow: it collects an avatar image, a service city, a
 * real name, an ID number and a licence date, then uploads them as one multipart request. The host
 * activity must call setJoinActivity, setCityList and setUserToken before the user clicks anything
 * or showDriverInfo runs, because the dialogs, Glide loads, city lookup and upload read those
 * fields. A click on the next button validates the inputs and sends them, and uploadObserver moves
 * the host to the next step on success. The avatar goes through a permission check, a list dialog,
 * a camera or picker request and then a crop; onActivityResult chains these through cameraImageUri
 * until avatarPath is set.
 */
package com.welvevio.kqzc.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.activitys.DriverJoinActivity;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.DriverJoinData;
import com.welvevio.kqzc.bean.OpenCityBean;
import com.welvevio.kqzc.glide.CropCircleTransformation;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.DialogHelp;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.FileUtil;
import com.welvevio.kqzc.utils.ImageUtils;
import com.welvevio.kqzc.utils.TDevice;
import com.welvevio.kqzc.views.ListDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class DriverJoinStepOne extends BaseFragmentForV4 implements TextWatcher, EasyPermissions.PermissionCallbacks {
  @BindView(R.id.avatar)
  ImageView avatar;
  @BindView(R.id.cityName)
  TextView cityName;
  @BindView(R.id.realName)
  EditText realName;
  @BindView(R.id.idNum)
  EditText idNum;
  @BindView(R.id.driverLicenseTime)
  TextView driverLicenseTime;
  @BindView(R.id.nextStep)
  Button nextStep;
  @BindView(R.id.driverAvatar)
  LinearLayout driverAvatar;

  private ArrayList<OpenCityBean> cityList;
  private OpenCityBean selectedCity;
  /**
   * One observer is shared by every upload. onNext judges the server reply, onCompleted closes the
   * wait dialog opened in submitDriverInfo, and onError passes the throwable to ErrorHandler.
   */
  private Observer<BaseBean> uploadObserver = new Observer<BaseBean>() {
    @Override public void onNext(BaseBean baseBean) {
      handleUploadResult(baseBean);
    }

    @Override public void onCompleted() {
      hideWaitDialog();
    }

    @Override public void onError(Throwable e) {
      ErrorHandler.handleFragmentV4Error(DriverJoinStepOne.this, e, true);
    }

    public void handleUploadResult(BaseBean string) {
      // Only the server code 100 counts as success. Any other code shows a failure toast and
      // leaves the user on this step.
      if (string.code == 100) {
        showToast("司机信息上传成功");
        // Tells the host activity to show the step at index 1, the one after this form.
        joinActivity.showStep(1);
      } else {
        showToast("上传失败");
      }
    }
  };
  /**
   * Stays null until a request code 18 result resolves a file path. When it is empty,
   * submitDriverInfo sends a null avatar part.
   */
  private String avatarPath;
  private String userToken;
  /**
   * Holds several URIs in turn: the one takePhoto returns, then the output URI of each crop. The
   * request code 18 branch reads the last one.
   */
  private Uri cameraImageUri;
  /**
   * Holds the displayed "yyyy-MM-dd" text from the date picker. submitDriverInfo reads it at
   * submit time and parses it back to milliseconds.
   */
  private String driverLicenseDate;
  private DriverJoinActivity joinActivity;
  private static final int CAMERA_PERMISSION_CODE = 2;

  public void setUserToken(String token) {
    this.userToken = token;
  }

  public void setCityList(ArrayList<OpenCityBean> list) {
    this.cityList = list;
  }

  /**
   * Prefills the form from saved driver data. Only non-empty fields overwrite the views, so
   * missing values keep whatever the user already entered. It needs joinActivity and cityList to
   * be set first.
   */
  public void showDriverInfo(DriverJoinData.DriverInfo driverInfo) {
    if (!TextUtils.isEmpty(driverInfo.avatar)) {
      // Turning off both the disk and the memory cache makes Glide fetch the avatar URL again on
      // each call instead of showing an older cached copy.
      Glide.with(joinActivity)
          .load(driverInfo.avatar)
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .skipMemoryCache(true)
          .dontAnimate()
          .placeholder(R.mipmap.icon_driver)
          .error(R.mipmap.icon_driver)
          .bitmapTransform(new CropCircleTransformation(joinActivity))
          .into(avatar);
    }

    if (!TextUtils.isEmpty(driverInfo.city)) {
      // The saved city is matched by id against the open-city list. If no entry matches, both
      // cityName and selectedCity keep their earlier values.
      for (OpenCityBean openCity : cityList) {
        if (openCity.id.equals(driverInfo.city)) {
          cityName.setText(openCity.name);
          selectedCity = openCity;
          break;
        }
      }
    }

    if (!TextUtils.isEmpty(driverInfo.idcard)) {
      idNum.setText(driverInfo.idcard);
    }

    // The date is epoch milliseconds. A value of 0 or less leaves the licence field as it was.
    if (driverInfo.date > 0) {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      driverLicenseTime.setText(format.format(new Date(driverInfo.date)));
    }

    if (!TextUtils.isEmpty(driverInfo.name)) {
      realName.setText(driverInfo.name);
    }
  }

  @Override
  public String getPageName() {
    return DriverJoinStepOne.class.getSimpleName();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_driverjoin_stepone, parent, false);
    ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Both text fields report to this fragment's TextWatcher. The next button starts disabled
    // until onTextChanged sees text in both.
    setupListeners();
  }

  public void setJoinActivity(DriverJoinActivity driverJoinActivity) {
    this.joinActivity = driverJoinActivity;
  }

  private void setupListeners() {
    realName.addTextChangedListener(this);
    idNum.addTextChangedListener(this);
    nextStep.setEnabled(false);
  }

  @OnClick({ R.id.cityName, R.id.nextStep, R.id.rlDriverLicense, R.id.driverAvatar }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cityName:
        // The names array follows cityList's order, so the index `which` that the dialog returns
        // maps straight back to the matching OpenCityBean.
        String[] names = new String[cityList.size()];
        for (int i = 0; i < cityList.size(); i++) {
          names[i] = cityList.get(i).name;
        }
        DialogHelp.createSingleChoiceDialog(joinActivity, "选择服务城市", names, 0, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            selectedCity = cityList.get(which);
            cityName.setText(selectedCity.name);
          }
        }).show();
        break;
      case R.id.nextStep:
        submitDriverInfo();
        break;
      case R.id.driverAvatar:
        showAvatarPicker();
        break;
      case R.id.rlDriverLicense:
        showDatePicker();
        break;
      default:
        break;
    }
  }

  private void showDatePicker() {
    Calendar c = Calendar.getInstance();
    // No date-set listener is passed. The picked date is read in the custom positive button below,
    // and setMaxDate keeps it from going past the app's current time.
    final DatePickerDialog datePickerDialog = new DatePickerDialog(joinActivity, null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
    DatePicker datePicker = datePickerDialog.getDatePicker();
    datePicker.setMaxDate(MyApplication.getAppInstance().getCurrentTime());
    datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        DatePicker dp = datePickerDialog.getDatePicker();
        String date = "";
        date += String.valueOf(dp.getYear()) + "-";
        // DatePicker months are zero-based, so one is added. For example, year 2020, month 2 and
        // day 5 become "2020-03-05", which matches the format submitDriverInfo parses.
        date += (dp.getMonth() + 1 < 10 ? "0" + (dp.getMonth() + 1) + "-" : (dp.getMonth() + 1) + "-");
        date += dp.getDayOfMonth() < 10 ? "0" + dp.getDayOfMonth() : dp.getDayOfMonth();
        driverLicenseTime.setText(date);
        dialog.dismiss();
      }
    });
    datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    datePickerDialog.show();
  }

  /**
   * The checks run in order and stop at the first failure with a toast: city, then name, then ID,
   * then date. An ID is rejected when it is empty or shorter than 18 characters, so a 17-character
   * entry fails and an 18-character one passes.
   */
  private void submitDriverInfo() {
    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    TDevice.hideSoftKeyboard(getView());
    String name = realName.getText().toString().trim();
    String id = idNum.getText().toString().trim();
    driverLicenseDate = driverLicenseTime.getText().toString();
    if (selectedCity == null) {
      showToast("请输入城市");
    } else if (TextUtils.isEmpty(name)) {
      showToast("请输入真实姓名");
    } else if (TextUtils.isEmpty(id) || id.length() < 18) {
      showToast("请正确输入身份证号");
    } else if (TextUtils.isEmpty(driverLicenseDate)) {
      showToast("请选择获得驾驶证日期");
    } else {
      MultipartBody.Part avatarPart = null;
      try {
        if (!TextUtils.isEmpty(avatarPath)) {
          // The media type comes from the file extension, so a path ending in ".png" is sent as
          // "image/png". The full path is used as the form file name.
          RequestBody body = RequestBody.create(MediaType.parse("image/" + FileUtil.getFileExtension(avatarPath)), new File(avatarPath));
          avatarPart = MultipartBody.Part.createFormData("avatar", avatarPath, body);
        }
        // The dialog cannot be cancelled. uploadObserver's onCompleted closes it.
        showWaitDialog("正在上传司机信息...").setCancelable(false);
        // The date string is parsed back to milliseconds before the API call is built. If parsing
        // fails, the catch block takes over and no request is sent. The subscription is kept in
        // the inherited subscription field.
        subscription = Network.newDriverJoinApi().uploadDriverInfo(userToken, name, id, selectedCity.id, String.valueOf(format.parse(driverLicenseDate).getTime()), avatarPart)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(uploadObserver);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * When EasyPermissions reports the camera permission granted for this request code, it calls
   * this method again. After the runtime prompt, the dialog therefore opens without another click.
   */
  @AfterPermissionGranted(CAMERA_PERMISSION_CODE)
  private void showAvatarPicker() {
    if (EasyPermissions.hasPermissions(getActivity(), android.Manifest.permission.CAMERA)) {
      ListDialog listDialog = new ListDialog(getActivity(), new String[] { "拍照", "选择上传" });
      listDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
          // The first row, with id 0, starts the camera and keeps the returned URI for the crop
          // step. Any other row opens the image picker instead.
          if (l == 0) {
            cameraImageUri = ImageUtils.takePhoto(DriverJoinStepOne.this);
          } else {
            ImageUtils.pickImage(DriverJoinStepOne.this);
          }
        }
      });
      listDialog.show();
    } else {
      EasyPermissions.requestPermissions(this, "请求相机权限", CAMERA_PERMISSION_CODE, android.Manifest.permission.CAMERA);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passing the result to EasyPermissions makes it call onPermissionsGranted or
    // onPermissionsDenied and then rerun showAvatarPicker.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override public void onPermissionsGranted(int requestCode, List<String> perms) {

  }

  @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
    showToast("权限拒绝，无法使用");
  }

  @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    // The raw lengths are checked, not trimmed text, so a field of only spaces still enables the
    // button. submitDriverInfo then rejects it after trimming.
    if (realName.length() > 0 && idNum.length() > 0) {
      nextStep.setEnabled(true);
      nextStep.setTextColor(getResources().getColor(R.color.color_734d0a));
    } else {
      nextStep.setEnabled(false);
      nextStep.setTextColor(0xffffffff);
    }
  }

  @Override public void afterTextChanged(Editable editable) {

  }

  /**
   * Request codes 16 and 17 both start a 200×200 crop and save the crop's output URI in
   * cameraImageUri. Code 16 crops the URI carried in the result intent, and code 17 crops the URI
   * saved when the camera started. Code 18 turns that URI into a file path and shows it.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 16:
          if (data.getData() != null) {
            Uri uri = data.getData();
            cameraImageUri = ImageUtils.cropImage(this, uri, 200, 200);
          }
          break;
        case 17:
          cameraImageUri = ImageUtils.cropImage(this, cameraImageUri, 200, 200);
          break;
        case 18:
          avatarPath = ImageUtils.getImagePath(cameraImageUri);
          // When the direct path lookup returns nothing, the path is queried through the activity.
          // If both lookups come back empty, avatarPath stays empty and no avatar is uploaded.
          if (TextUtils.isEmpty(avatarPath)) {
            avatarPath = ImageUtils.queryImagePath(cameraImageUri, getActivity());
          }
          if (!TextUtils.isEmpty(avatarPath)) {
            Glide.with(getActivity()).load(avatarPath).bitmapTransform(new CropCircleTransformation(joinActivity)).placeholder(R.mipmap.icon_driver).into(avatar);
          } else {
            showToast("未找到文件请重试");
          }
          break;
        default:
          break;
      }
    }
  }
}
