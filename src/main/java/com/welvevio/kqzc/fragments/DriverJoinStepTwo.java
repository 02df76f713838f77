/*
 * Collects a vehicle's brand, model, color, plate number and registration date, prefilled from
 * server data by showCarInfo, and uploads them in one request. The TextWatcher keeps Next enabled
 * only while all four text fields have content; the date comes from a dialog and is checked only
 * at submit. submitCarInfo validates the input, converts the yyyy-MM-dd date to a millisecond
 * string, and on response code 100 moves the host activity to step 2. setActivity must be called
 * before the date picker opens, since the dialog is built on that activity.
 */
package com.welvevio.kqzc.fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.activitys.DriverJoinActivity;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.DriverJoinData;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DriverJoinStepTwo extends BaseFragmentForV4 implements TextWatcher {

    /**
     * Identifies the driver in the upload.
     */
    private String driverId;
    private DriverJoinActivity activity;

    @BindView(R.id.carBrand) EditText carBrand;
    @BindView(R.id.carModel) EditText carModel;
    @BindView(R.id.carColor) EditText carColor;
    @BindView(R.id.carID) EditText carID;
    @BindView(R.id.carRegisterTime) TextView carRegisterTime;
    @BindView(R.id.rlRegisteredTime) RelativeLayout rlRegisteredTime;
    @BindView(R.id.nextStep) Button nextStep;

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    /**
     * Fills only the fields whose server value is non-empty, so blank server fields keep the
     * user's text. date is read as epoch milliseconds, and zero or less leaves the date label as
     * it is.
     */
    public void showCarInfo(DriverJoinData.CarInfo carInfo) {
        if(!TextUtils.isEmpty(carInfo.brand))
            carBrand.setText(carInfo.brand);
        if(!TextUtils.isEmpty(carInfo.type))
            carModel.setText(carInfo.type);
        if(!TextUtils.isEmpty(carInfo.color))
            carColor.setText(carInfo.color);
        if(!TextUtils.isEmpty(carInfo.no))
            carID.setText(carInfo.no);
        if(0 < carInfo.date){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            carRegisterTime.setText(format.format(new Date(carInfo.date)));
        }
    }

    @Override
    public String getPageName() { return DriverJoinStepTwo.class.getSimpleName(); }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driverjoin_steptwo, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindListeners();
    }

    /**
     * Next starts disabled. The four text fields share this fragment as their watcher, so every
     * edit rechecks all four.
     */
    private void bindListeners() {
        carBrand.addTextChangedListener(this);
        carModel.addTextChangedListener(this);
        carColor.addTextChangedListener(this);
        carID.addTextChangedListener(this);

        nextStep.setEnabled(false);
    }

    public void setActivity(DriverJoinActivity activity) {
        this.activity = activity;
    }

    @OnClick({R.id.rlRegisteredTime, R.id.nextStep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextStep:
                submitCarInfo();
                break;
            case R.id.rlRegisteredTime:
                showRegisterDatePicker();
                break;
        }
    }

    /**
     * Checks the trimmed fields in form order and stops at the first empty one with its own toast.
     */
    private void submitCarInfo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String brand = carBrand.getText().toString().trim();
        String model = carModel.getText().toString().trim();
        String color = carColor.getText().toString().trim();
        String carNo = carID.getText().toString().trim();
        String timeStamp = carRegisterTime.getText().toString();

        if(TextUtils.isEmpty(brand)){
            showToast("请输入车辆品牌");
            return;
        }
        if(TextUtils.isEmpty(model)){
            showToast("请输入车辆车型");
            return;
        }
        if(TextUtils.isEmpty(color)){
            showToast("请输入车辆颜色");
            return;
        }
        if(TextUtils.isEmpty(carNo)){
            showToast("请输入车牌号");
            return;
        }
        if(TextUtils.isEmpty(timeStamp)){
            showToast("请选择行驶证注册时间");
            return;
        }

        // The label text is parsed in the device's default time zone to epoch milliseconds. If
        // parsing fails, the raw text is sent unchanged.
        try{
            Date date = format.parse(timeStamp);
            timeStamp = String.valueOf(date.getTime());
        }catch (ParseException e){
            e.printStackTrace();
        }

        // Non-cancelable dialog; onCompleted hides it.
        showWaitDialog("正在上传车辆信息...").setCancelable(false);
        subscription = Network.newDriverJoinApi()
                .uploadCarInfo(driverId, brand, model, color, carNo, timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadObserver);
    }

    /**
     * Code 100 advances to step 2. Any other code shows a failure toast and stays on this step.
     */
    private Observer<BaseBean> uploadObserver = new Observer<BaseBean>() {
        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable throwable) {
            ErrorHandler.handleFragmentV4Error(DriverJoinStepTwo.this, throwable, true);
        }

        @Override
        public void onNext(BaseBean baseBean) {
            if (baseBean.code == 100) {
                showToast("车辆信息上传成功");
                activity.showStep(2);
            } else {
                showToast("信息上传失败");
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Uses untrimmed lengths, so a field of only spaces enables Next, but submitCarInfo's trimmed
     * check still rejects it. The button's text color also switches with the enabled state.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(0 < carBrand.length()
                && 0 < carModel.length()
                && 0 < carColor.length()
                && 0 < carID.length()){
            nextStep.setEnabled(true);
            nextStep.setTextColor(getResources().getColor(R.color.color_734d0a));
        }else{
            nextStep.setEnabled(false);
            nextStep.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Opens on today's date and blocks future dates, using the app's current time as the maximum.
     * The dialog's own date listener is null; the positive button is replaced so that the text is
     * built directly from the picker.
     */
    private void showRegisterDatePicker() {
        Calendar calendar = Calendar.getInstance();
        final android.app.DatePickerDialog datePickerDialog = new android.app.DatePickerDialog(activity,
                null,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(MyApplication.getAppInstance().getCurrentTime());
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = datePickerDialog.getDatePicker();
                String birthday = String.valueOf(datePicker.getYear()) + "-";

                // getMonth is zero-based, so 2 becomes 03. Single digits get a leading zero to
                // match the yyyy-MM-dd parse in submitCarInfo.
                birthday += ((datePicker.getMonth() + 1) < 10) ? ("0" + (datePicker.getMonth() + 1) + "-") : ((datePicker.getMonth() + 1) + "-");

                // The day is padded the same way, so 7 becomes 07.
                birthday += (datePicker.getDayOfMonth() < 10) ? ("0" + datePicker.getDayOfMonth()) : datePicker.getDayOfMonth();

                carRegisterTime.setText(birthday);

                dialog.dismiss();
            }
        });
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        datePickerDialog.show();
    }
}
