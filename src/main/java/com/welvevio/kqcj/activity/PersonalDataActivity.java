/*
 * Screen that shows the signed-in user's avatar, nickname, sex, age bracket and job, read from
 * UserManager, and lets the user change each one through popups or wheel pickers. Each edit puts
 * its new value into a string map and passes it to the presenter. Age and job ids go through
 * loadDictionary, and nickname and sex go through loadDictionaryPage with 2 or 3 as the second
 * argument. A new avatar goes to uploadImages as multipart bodies once the picture selector
 * returns to onActivityResult. The age and job pickers read lists that showDictionary fills, and
 * presenter callbacks show a toast, refresh a label and post a type-3 SelectionEvent.
 */
package com.welvevio.kqcj.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.app.ImageEngine;
import app.net.UserManager;
import com.welvevio.kqcj.app.binding.PersonalDataBinding;
import app.contract.DictionaryUploadContract;
import app.travel.main.event.SelectionEvent;
import app.payment.presenter.UserProfilePresenter;
import com.welvevio.kqcj.bean.ImgBean;
import com.welvevio.kqcj.bean.UserDictionaryBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.tbruyelle.rxpermissions2.Permission;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import app.util.LoadingDialogManager;
import app.util.ImageLoader;
import com.example.zhouwei.library.CustomPopWindow;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改用户信息界面
 */
public class PersonalDataActivity extends BaseActivity<UserProfilePresenter>
        implements DictionaryUploadContract.View2 {

    public static final String TAG5 = PersonalDataActivity.class.getSimpleName();

    /**
     * Assigned in initViewBinding; initView, initData and initListener all read views through it,
     * so they rely on that having run first.
     */
    public PersonalDataBinding binding;

    /**
     * Popups are rebuilt on every open, and each field holds the most recent one so its own
     * buttons can dismiss it.
     */
    public CustomPopWindow headPopup;
    public CustomPopWindow sexPopup;
    public CustomPopWindow namePopup;
    public EditText nameEditText;

    /**
     * The last nickname submitted from the name popup; onDictionaryEmpty copies it into the
     * nickname label.
     */
    public String nickName;
    /**
     * Nickname loaded in initData, used only as the hint of the name field; it stays null when
     * UserManager has no nickname.
     */
    public String userName;
    /**
     * Set by the sex popup just before updateSex sends it; showUploadProgress maps 1 to 男 and any
     * other value to 女.
     */
    public int sex; //1 男 2 女

    public com.bigkoo.pickerview.view.OptionsPickerView jobPicker, agePicker;
    public PictureParameterStyle pictureStyle;
    public PictureCropParameterStyle pictureCropStyle;

    /**
     * Each array holds one permission, so each requestEach subscription below receives a single
     * Permission result.
     */
    public String[] cameraPermissions = {
            Manifest.permission.CAMERA
    };
    public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Filled by showDictionary; the pickers show the name lists and use the chosen row index to
     * look up the matching bean and its id.
     */
    public ArrayList<UserDictionaryBean.JobListBean> jobList = new ArrayList<>();
    public ArrayList<String> jobNames = new ArrayList<>();
    public ArrayList<UserDictionaryBean.AgeListBean> ageList = new ArrayList<>();
    public ArrayList<String> ageNames = new ArrayList<>();

    /**
     * Builds the crop-screen colours from app resources; only the camera flow applies
     * pictureCropStyle.
     */
    private void initPictureStyle() {
        pictureStyle = new PictureParameterStyle();
        pictureCropStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(PersonalDataActivity.this, R.color.app_color_grey),
                ContextCompat.getColor(PersonalDataActivity.this, R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(PersonalDataActivity.this, R.color.white),
                pictureStyle.isChangeStatusBarFontColor);
    }

    /**
     * A new picker is built on every call, so it always reflects the current ageNames;
     * setSelectOptions(0, 1) starts the first column on row 0.
     */
    private void showAgePicker() {
        agePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的是选中位置
                binding.ageText.setText(ageList.get(options1).getF_name());
                // Sends the chosen bracket's id as a string, e.g. an id of 4 becomes "4" under the
                // key ageDic.
                Map<String, String> map = new HashMap<>();
                map.put("ageDic", "" + ageList.get(options1).getId());
                // The label is updated before the request is made and is not rolled back here if
                // the request fails.
                mPresenter.loadDictionary(map);
            }
        }).setTitleText("年龄选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.login_color7))
                .setSubmitColor(getResources().getColor(R.color.login_color7))
                .setTextColorOut(Color.BLACK)
                .isDialog(true)
                .isRestoreItem(false)
                .setLabels("", "", "")
                .setOutSideColor(Color.WHITE)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // 返回的分别是三个级别的选中位置
                    }
                }).build();

        // A single list gives a one-column wheel, so only options1 in the select listener carries
        // meaning.
        agePicker.setPicker(ageNames);
        agePicker.show();
    }


    /**
     * Same flow as showAgePicker, but reads jobNames and jobList and sends the id under jobDic.
     */
    private void showJobPicker() {
        jobPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                binding.jobText.setText(jobList.get(options1).getF_name());
                Map<String, String> map = new HashMap<>();
                map.put("jobDic", "" + jobList.get(options1).getId());
                // The job label is set before this call, so the screen shows the new job whatever
                // the presenter reports.
                mPresenter.loadDictionary(map);

            }
        }).setTitleText("职业选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.login_color7))
                .setSubmitColor(getResources().getColor(R.color.login_color7))
                .setTextColorOut(Color.BLACK)
                .isDialog(true)
                .isRestoreItem(false)
                .setLabels("", "", "")
                .setOutSideColor(Color.WHITE)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // 返回的分别是三个级别的选中位置
                    }
                }).build();

        jobPicker.setPicker(jobNames);
        jobPicker.show();

    }

    /**
     * Opens a centred dialog for the nickname; its width is the app screen width minus 100 px, so
     * a 1080 px screen gives 980 px.
     */
    private void showNamePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_update_name_pop, null);
        namePopup = new CustomPopWindow
                .PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ScreenUtils.getAppScreenWidth() - 100, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create().showAtLocation(view, Gravity.CENTER, 0, 0);

        nameEditText = view.findViewById(R.id.et_name);
        TextView canle = view.findViewById(R.id.tv_canle);
        TextView update = view.findViewById(R.id.tv_update);

        // The current name appears only as a hint, so the field starts empty and the user must
        // type a full new name.
        nameEditText.setHint(userName);
        canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (namePopup != null) {
                    namePopup.dissmiss();
                }
            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed, so a name of only spaces counts as empty and keeps the popup
                // open with a toast.
                nickName = nameEditText.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.showShort("请填写昵称");
                    return;
                }
                if (namePopup != null) {
                    namePopup.dissmiss();
                }
                Map<String, String> map = new HashMap<>();
                map.put("nickName", nickName);
                // The nickname goes through loadDictionaryPage with 2; the label is only changed
                // later, in onDictionaryEmpty.
                mPresenter.loadDictionaryPage(map, 2);

            }
        });
    }

    /**
     * Bottom sheet with two choices; either one closes the sheet, stores 1 or 2 in sex and sends
     * it at once.
     */
    private void showSexPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_update_sex_pop, null);
        sexPopup = new CustomPopWindow
                .PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.DefaultCityPickerAnimation)
                .setBgDarkAlpha(0.7f)
                .size(ScreenUtils.getAppScreenWidth() - 100, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create().showAtLocation(view, Gravity.BOTTOM, 0, 50);

        TextView man = view.findViewById(R.id.tv_man);
        TextView woman = view.findViewById(R.id.tv_woman);

        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sexPopup != null) {
                    sexPopup.dissmiss();
                }
                // sex must be set before updateSex, which reads the field to build the request.
                sex = 1;
                updateSex();
            }
        });

        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sexPopup != null) {
                    sexPopup.dissmiss();
                }
                sex = 2;
                updateSex();
            }
        });
    }

    /**
     * Bottom sheet offering gallery or camera; each choice closes the sheet, then asks for its
     * permission before opening the picture selector.
     */
    private void showHeadPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_upload_persion_head, null);
        headPopup = new CustomPopWindow
                .PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.DefaultCityPickerAnimation)
                .setBgDarkAlpha(0.7f)
                .size(ScreenUtils.getAppScreenWidth() - 100, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create().showAtLocation(view, Gravity.BOTTOM, 0, 50);

        TextView selectPhoto = view.findViewById(R.id.tv_select_photo);
        TextView takePhoto = view.findViewById(R.id.tv_take_photo);
        TextView canle = view.findViewById(R.id.tv_canle);


        canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headPopup != null) {
                    headPopup.dissmiss();
                }
            }
        });

        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headPopup != null) {
                    headPopup.dissmiss();
                }

                // Storage permission gates the gallery; the selector allows one image, crops
                // freely without a grid and compresses, and returns under CHOOSE_REQUEST.
                rxPermissions.requestEach(storagePermissions)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // 用户已经同意该权限
                                    PictureSelector.create(PersonalDataActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .loadImageEngine(ImageEngine.getInstance())
                                            .selectionMode(PictureConfig.SINGLE)
                                            .isCamera(false)//是否显示拍照
                                            .enableCrop(true)
                                            .isCompress(true)
                                            .freeStyleCropEnabled(true)
                                            .showCropGrid(false)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);

                                } else {
                                    // 用户拒绝了该权限
                                    ToastUtils.showShort("读取权限被拒绝,可能无法使用该功能");
                                }
                            }
                        });
            }
        });

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headPopup != null) {
                    headPopup.dissmiss();
                }
                // Camera permission gates the camera flow, which applies the custom crop style and
                // returns under REQUEST_CAMERA; both request codes are handled in
                // onActivityResult.
                rxPermissions.requestEach(cameraPermissions).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            PictureSelector.create(PersonalDataActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .loadImageEngine(ImageEngine.getInstance())
                                    .enableCrop(true)// 是否裁剪 true or false
                                    .isCompress(true)
                                    .setPictureCropStyle(pictureCropStyle)
                                    .freeStyleCropEnabled(true)
                                    .showCropGrid(false)
                                    .forResult(PictureConfig.REQUEST_CAMERA);

                        } else {
                            // 用户拒绝了该权限
                            ToastUtils.showShort("拍照权限被拒绝,可能无法使用该功能");
                        }
                    }
                });
            }


        });
    }

    /**
     * 个人资料改变 通知
     */
    private void postUserInfoChanged() {
        // Type 3 is also posted by ReceiveCouponActivity when its popup is confirmed; receivers
        // are outside this class.
        SelectionEvent selectionEvent = new SelectionEvent();
        selectionEvent.setType(3);
        EventBus.getDefault().post(selectionEvent);
    }

    /**
     * Plain start with no extras; the screen reads all of its starting values from UserManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void dismissLoading() {
        // Closes the shared loading dialog that showLoading opened through the same singleton.
        super.dismissLoading();
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void initData() {
        // The avatar is loaded only when a URL is stored; otherwise headImage keeps its layout
        // default.
        if (!StringUtils.isEmpty(UserManager.getHeadUrl())) {
            ImageLoader.getInstance().loadUrl(this,
                    UserManager.getHeadUrl(),
                    binding.headImage);
        }

        // userName is set only here, so without a stored nickname the name popup gets a null hint.
        if (!StringUtils.isEmpty(UserManager.getNickName())) {
            binding.nickText.setText(UserManager.getNickName());
            userName = UserManager.getNickName();
        }

        // Sex codes: 1 shows 男, 2 shows 女, any other value clears the label.
        if (UserManager.getSex() == 1) {
            binding.sexText.setText("男");
        } else if (UserManager.getSex() == 2) {
            binding.sexText.setText("女");
        } else {
            binding.sexText.setText("");
        }

        // Only loadUploadToken is called at start-up; the code that fills the age and job lists is
        // the showDictionary callback.
        mPresenter.loadUploadToken();
    }

    @Override
    public void initListener() {
        binding.headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHeadPopup();
            }
        });
        binding.nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNamePopup();
            }
        });

        binding.sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSexPopup();
            }
        });

        binding.ageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row does nothing until ageNames has entries, which keeps the picker from
                // opening with no rows.
                if (ageNames.size() > 0) {
                    showAgePicker();
                }
            }
        });

        binding.jobLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as the age row, keyed on jobNames.
                if (jobNames.size() > 0) {
                    showJobPicker();
                }
            }
        });

    }

    @Override
    public void initView() {
        com.jaeger.library.StatusBarUtil.setLightMode(this);
        binding.commonTitle.titleBar.setTitle("个人资料");
        binding.commonTitle.titleBar.setLeftIcon(R.drawable.icon_left_back);
        binding.commonTitle.titleBar.setTitleColor(getResources().getColor(R.color.login_color8));
        initPictureStyle();
        // The presenter is created here, so any mPresenter call made before initView runs would
        // find no presenter.
        mPresenter = new UserProfilePresenter();
        // Age and job labels take the names cached in UserManager; the pickers change only the
        // labels and the requests.
        binding.ageText.setText(UserManager.getAgeName());
        binding.jobText.setText(UserManager.getJobName());

    }

    @Override
    public View initViewBinding() {
        // Inflates the layout binding and hands its root view back to the base class to use as the
        // content view.
        binding = PersonalDataBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void showDictionary(UserDictionaryBean dictionaryBean) {
        // Jobs and ages are read only when the response has at least one job; the age check sits
        // inside this branch, so a response with no jobs fills neither list.
        if (dictionaryBean != null && dictionaryBean.getJobList() != null && dictionaryBean.getJobList().size() > 0) {
            for (int index = 0; index < dictionaryBean.getJobList().size(); index++) {
                jobList.addAll(dictionaryBean.getJobList());
                jobNames.add(dictionaryBean.getJobList().get(index).getF_name());
            }

            if (dictionaryBean.getAgeList() != null && dictionaryBean.getAgeList().size() > 0) {
                for (int index = 0; index < dictionaryBean.getAgeList().size(); index++) {
                    ageList.addAll(dictionaryBean.getAgeList());
                    ageNames.add(dictionaryBean.getAgeList().get(index).getF_name());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results from the two selector request codes are handled; a cancelled
        // pick returns without uploading anything.
        if (resultCode == RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA)) {
            // Each returned item is logged and its cropped path is shown in headImage at once,
            // before the upload is made.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {

                LogUtils.d(TAG5, "原图:" + media.getPath());
                LogUtils.d(TAG5, "是否裁剪:" + media.isCut());
                LogUtils.d(TAG5, "裁剪:" + media.getCutPath());
                LogUtils.d(TAG5, "是否开启原图:" + media.isOriginal());
                LogUtils.d(TAG5, "原图路径:" + media.getOriginalPath());
                LogUtils.d(TAG5, "压缩:" + media.getCompressPath());
                LogUtils.d(TAG5, "宽高: " + media.getWidth() + "x" + media.getHeight());
                LogUtils.d(TAG5, "Size: " + media.getSize());
                ImageLoader.getInstance().loadUrl(this,
                        media.getCutPath(),
                        binding.headImage);

            }

            Map<String, RequestBody> params = new HashMap<>();
            List<LocalMedia> resultList = selectList;
            // The upload uses the compressed file of the first item, not the cropped path shown on
            // screen.
            File file = new File(resultList.get(0).getCompressPath());
            MediaType JSON = MediaType.get("application/json; charset=utf-8");//数据类型为json格式，
            MediaType text = MediaType.get("text/x-markdown; charset=utf-8");
            // The text part plate carries the string "1" with a JSON media type.
            params.put("plate", RequestBody.create("1", JSON));
            // The key closes the part-name quote and adds a filename, so for a file named a.jpg it
            // reads file"; filename="a.jpg and a part header built as name="<key>" carries both.
            params.put("file\"; filename=\"" + file.getName(), RequestBody.create(file, text));
            mPresenter.uploadImages(params);

        }
    }


    @Override
    public void showError(Throwable throwable) {
        handleThrowable(throwable);
    }

    @Override
    public void showLoading() {
        // Calls super first, then shows the shared dialog, which dismissLoading closes in the same
        // order.
        super.showLoading();
        LoadingDialogManager.getInstance().show(this);
    }

    @Override
    public int getTitleBar() {
        // Tells the base class which view id holds the title bar.
        return R.id.titlebar;
    }

    @Override
    public void onRightClickListener(View view) {

    }

    @Override
    public void showUploadedImage(ImgBean imgBean) {

    }

    @Override
    public void onUploadStart() {
        // Posts the change event before the toast; onUploadFinish does the same two steps in the
        // reverse order.
        postUserInfoChanged();
        ToastUtils.showShort("修改成功");
    }

    @Override
    public void onUploadFinish() {
        ToastUtils.showShort("修改成功!");
        postUserInfoChanged();
    }

    @Override
    public void showUploadProgress() {
        postUserInfoChanged();
        ToastUtils.showShort("修改成功");
        // Sets the sex label from the field set by the sex popup, so sex must still hold the
        // submitted value.
        if (sex == 1) {
            binding.sexText.setText("男");
        } else {
            binding.sexText.setText("女");
        }
    }

    @Override
    public void retryStart() {

    }

    @Override
    public void onDictionaryEmpty() {
        postUserInfoChanged();
        ToastUtils.showShort("修改成功");
        // Writes nickName, which the name popup set before its request, into the label.
        binding.nickText.setText(nickName);

    }

    /**
     * Sends the current sex code as a string, e.g. 2 becomes "2" under the key sex.
     */
    private void updateSex() {
        Map<String, String> map = new HashMap<>();
        map.put("sex", "" + sex);
        // Passes 3 as the second argument, where the nickname request passes 2.
        mPresenter.loadDictionaryPage(map, 3);
    }
}
