/*
 * Runs a multi-step driver sign-up screen: a quick form (name, phone, plate, licence number), a
 * personal-info step with portrait, a vehicle step, and a certificate-photo step. Button clicks
 * reach onClick, which calls a submit method; it validates the inputs and builds an
 * HttpRequestTask tagged with a byte id. onHttpResult parses the reply for that id and, on
 * success, posts a matching message to handler12. Photos come back through onActivityResult, which
 * uses pickType, saved when the slot was tapped, to decide which bitmap field to fill and whether
 * to upload it. The date popup's wheels share the years array and the yearWheel, monthWheel and
 * dayWheel fields with updateDayItems.
 */
package com.welvevio.kqzc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.DriverForm;
import com.welvevio.kqzc.model.ApiResult;
import com.welvevio.kqzc.model.JoinResponse;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.ImageUtils;
import com.lyuzhuo.util.PhotoHelper;
import com.lyuzhuo.util.StringUtils;
import com.lyuzhuo.util.PhoneValidator;
import com.welvevio.kqzc.views.wheelview.ArrayWheelAdapter;
import com.welvevio.kqzc.views.wheelview.WheelAdapter;
import com.welvevio.kqzc.views.wheelview.WheelView;

import java.util.Calendar;

public class DriverJoinActivity extends SuperActivity {

    /** Bitmap for avatar . */
    private Bitmap portraitBitmap;
    /** Bitmap for ID card's positive . */
    private Bitmap idPositiveBitmap;
    /** Bitmap for ID card's reverse . */
    private Bitmap idReverseBitmap;
    /** Bitmap for driving license . */
    private Bitmap driverLicenseBitmap;
    /** Bitmap for registered paper . */
    private Bitmap registeredPaperBitmap;

    /**
     * Parsed reply for request ids 108, 126 and 127; each of these replies overwrites it.
     */
    private ApiResult joinResult;
    /**
     * Parsed reply for request id 57; reloadResultImage reads its info, so it must be set before
     * that method is called.
     */
    private JoinResponse joinResponse;

    /**
     * Holds the dates and encoded photo data that the RequestBuilder calls read; licenseDate and
     * registerDate must be non-empty before submitUser and submitCar will send.
     */
    DriverForm form = new DriverForm();
    /**
     * Sent with the user, vehicle and certificate requests; readOrderNo replaces this empty
     * default with the launching intent's "no" extra.
     */
    private String orderNo = "";

    private ImageView portraitImage;
    TextView driverLicenseTimeText;
    TextView registeredTimeText;

    /**
     * A new popup and new wheels are built on every showDatePicker call, so these fields always
     * refer to the most recently opened picker.
     */
    PopupWindow datePopup;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    /**
     * Labels shown by yearWheel; updateDayItems parses the selected entry back into a number, so
     * every entry must stay a plain integer string.
     */
    String[] years;

    ImageView idPositiveImage;
    ImageView idReverseImage;
    ImageView driverLicenseImage;
    ImageView registeredPaperImage;
    private ImageView carRegisteredImage;
    private ImageView invoiceImage;

    private ImageView vehicleImage;
    private ImageView certificateImage;

    private TextView vehicleText;
    private TextView certificateText;

    private LinearLayout driverInfoLayout;
    private LinearLayout carInfoLayout;
    private LinearLayout certificateInfoLayout;
    private LinearLayout portraitLayout;

    private RelativeLayout driverLicenseLayout;
    private RelativeLayout registeredTimeLayout;

    private EditText serviceCityEdit;
    private EditText nameEdit;
    private EditText idNumEdit;
    private EditText vehicleBrandEdit;
    private EditText modelEdit;
    private EditText vehicleColorEdit;
    private EditText carNumEdit;

    private Button driverButton;
    private Button carButton;
    private Button imageButton;

    private EditText nameInput;
    private EditText phoneInput;
    private EditText carNoInput;
    private EditText driverCardNoInput;
    private Button okButton;

    /**
     * Slot chosen by the last photo tap: 0 portrait, 1 ID front, 2 ID back, 3 driving licence, 4
     * registration paper, 5 car registration, 6 invoice; onActivityResult reads it when the photo
     * returns.
     */
    private int pickType;

    @Override
    protected void initViews() {
        initTitle();
        bindViews();
    }

    /**
     * Shrink the size of bitmap.
     * @param src The bitmap to shrink.
     * @return Shrinked bitmap.
     */
    private Bitmap resizeBitmap(Bitmap src) {
        // Only wide images are scaled: a 1280-pixel-wide bitmap becomes 640 wide, a 600-wide one
        // is returned as is, and one exactly 640 wide still goes through scaleToWidth.
        if (src.getWidth() >= 640) return ImageUtils.scaleToWidth(src, 640);
        return src;
    }

    /**
     * Encodes the given photo into form.certificateData and builds request 57 with certType as the
     * slot number. When image is null, the fallback needs form.certificatePhoto to be non-empty;
     * otherwise it shows a toast and returns without building a request.
     */
    private void uploadCertificate(Bitmap image, int certType) {
        if (image != null) {
            form.certificateData = ImageUtils.encodeBitmap(image);
        } else {
            if (form.certificatePhoto.length() > 0) {
                Bitmap bitmap = ImageUtils.loadBitmap(app.passengerInfo.certificatePhoto);
                bitmap = resizeBitmap(bitmap);
                form.portraitData = ImageUtils.encodeBitmap(bitmap);
            } else {
                showToast("请上传相关证件");
                return;
            }
        }

        // Id 57 routes the reply to the first case in onHttpResult.
        request = new HttpRequestTask((byte) 57,
                "http://api.rideservice.example/jeecg/kqUseInfoController.do?lanchCredentialsToDriver",
                RequestBuilder.buildCertificateParams(orderNo, form, certType), this);
    }

    private void loadImage(String url, int type) {
        // The relative URL from the reply is made absolute before the shared loader fetches it;
        // type is passed to the callback so it knows which image the bitmap is for.
        url = StringUtils.toFullUrl(url);
        KQZCApplication.jsonHelper.loadBitmap(url, new ImageLoadCallback(this, type));
    }

    private void readOrderNo() {
        Intent intent = getIntent();
        // getStringExtra returns null when the intent has no "no" extra, so orderNo can be null
        // here.
        orderNo = intent.getStringExtra("no");

    }

    /**
     * type says which date is being picked: onClick passes 0 from the driving-licence row and 1
     * from the registration-time row, and it is passed on unchanged to DateOkListener.
     */
    private void showDatePicker(int type) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.popup_birthday, null);

        datePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With the empty background drawable, focusable and outside-touchable together, a touch
        // outside the popup dismisses it.
        datePopup.setBackgroundDrawable(new BitmapDrawable());
        datePopup.setFocusable(true);
        datePopup.setOutsideTouchable(true);

        Button okButton;
        Button cancelButton;

        okButton = (Button) view.findViewById(R.id.buttonOk);
        cancelButton = (Button) view.findViewById(R.id.buttonCancel);

        okButton.setOnClickListener(new DateOkListener(this, type));
        cancelButton.setOnClickListener(new DateCancelListener(this));
        view.setOnClickListener(new PopupDismissListener3(this));

        // Anchored to the title view only to get a window token; Gravity.BOTTOM with zero offsets
        // places the popup at the bottom of the screen.
        datePopup.showAtLocation((View) findViewById(R.id.title), Gravity.BOTTOM, 0, 0);

        // Wheel views.
        yearWheel = (WheelView) view.findViewById(R.id.wheelViewYear);
        // Cyclic, so scrolling past the oldest of the 100 years wraps back to the current year.
        yearWheel.setCyclic(true);
        years = buildYearItems();
        yearWheel.setAdapter(new ArrayWheelAdapter<String>(years));
        yearWheel.addChangingListener(new YearSelectListener(this));

        String[] months = new String[] { "1月", "2月", "3月", "4月", "5月", "6月", "7月",
            "8月", "9月", "10月", "11月", "12月" };

        monthWheel = (WheelView) view.findViewById(R.id.wheelViewMonth);
        // Month index 0 to 11 matches Calendar.MONTH, which updateDayItems depends on.
        monthWheel.setAdapter(new ArrayWheelAdapter<String>(months));
        monthWheel.addChangingListener(new MonthSelectListener(this));
        monthWheel.setCyclic(true);

        dayWheel = (WheelView) view.findViewById(R.id.wheelViewDate);
        dayWheel.setCyclic(true);
        // Called last, once all three wheels are assigned; before that its null guard would return
        // without filling the day wheel.
        updateDayItems();

    }

    private void initTitle() {
        initBackButton();
        setTitleText("司机加盟");

    }

    /**
     * Looks up every view of the three steps and the quick form; clickable views register this
     * activity, so all their clicks go to onClick.
     */
    private void bindViews() {
        vehicleImage = (ImageView) findViewById(R.id.imgvVehicle);
        vehicleText = (TextView) findViewById(R.id.tvVehicle);
        certificateImage = (ImageView) findViewById(R.id.imgvCertificate);
        certificateText = (TextView) findViewById(R.id.tvCertificate);

        driverInfoLayout = (LinearLayout) findViewById(R.id.llDriverInfo);
        portraitLayout = (LinearLayout) findViewById(R.id.llPortrait);
        portraitLayout.setOnClickListener(this);
        portraitImage = (ImageView) findViewById(R.id.imgvPortrait);

        serviceCityEdit = (EditText) findViewById(R.id.etServiceCity);
        nameEdit = (EditText) findViewById(R.id.etName);
        idNumEdit = (EditText) findViewById(R.id.etIdNum);

        driverLicenseLayout = (RelativeLayout) findViewById(R.id.rlDriverLicense);
        driverLicenseLayout.setOnClickListener(this);
        driverLicenseTimeText = (TextView) findViewById(R.id.tvDriverLicenseTime);

        driverButton = (Button) findViewById(R.id.btnDriver);
        driverButton.setOnClickListener(this);

        carInfoLayout = (LinearLayout) findViewById(R.id.llCarInfo);
        vehicleBrandEdit = (EditText) findViewById(R.id.etVehicleBrand);
        modelEdit = (EditText) findViewById(R.id.etModels);
        vehicleColorEdit = (EditText) findViewById(R.id.etVehicleColor);
        carNumEdit = (EditText) findViewById(R.id.etCarNum);

        registeredTimeLayout = (RelativeLayout) findViewById(R.id.rlRegisteredTime);
        registeredTimeLayout.setOnClickListener(this);
        registeredTimeText = (TextView) findViewById(R.id.tvRegisteredTime);

        carButton = (Button) findViewById(R.id.btnCar);
        carButton.setOnClickListener(this);

        certificateInfoLayout = (LinearLayout) findViewById(R.id.llCertificateInfo);
        idPositiveImage = (ImageView) findViewById(R.id.imgvIdPositive);
        idPositiveImage.setOnClickListener(this);
        idReverseImage = (ImageView) findViewById(R.id.imgvIdReverse);
        idReverseImage.setOnClickListener(this);
        driverLicenseImage = (ImageView) findViewById(R.id.imgvDriverLicense);
        driverLicenseImage.setOnClickListener(this);
        registeredPaperImage = (ImageView) findViewById(R.id.imgvRegisteredPaper);
        registeredPaperImage.setOnClickListener(this);
        carRegisteredImage = (ImageView) findViewById(R.id.imgvCarRegistered);
        carRegisteredImage.setOnClickListener(this);
        invoiceImage = (ImageView) findViewById(R.id.imgvInvoice);
        invoiceImage.setOnClickListener(this);
        imageButton = (Button) findViewById(R.id.btnImgv);
        imageButton.setOnClickListener(this);
        
        nameInput = (EditText) findViewById(R.id.editTextName);
        phoneInput = (EditText) findViewById(R.id.editTextPhone);
        carNoInput = (EditText) findViewById(R.id.editTextCarNo);
        driverCardNoInput = (EditText) findViewById(R.id.editTextDriverCardNo);
        // Pre-fills the phone box only when the device returns a non-empty number, so an empty
        // lookup leaves any hint visible.
        String cellphone = StringUtils.getPhoneNumber(this);
        if (cellphone.length() > 0) {
            phoneInput.setText(cellphone);
        }
        
        okButton = (Button) findViewById(R.id.buttonOk);
        okButton.setOnClickListener(this);
    }

    /**
     * Checks brand, model, colour, plate and registration date in that order, stopping with a
     * toast at the first missing one; request 126 is built only if all pass.
     */
    private void submitCar() {
        String vehicleBrand = vehicleBrandEdit.getText().toString().trim();
        if (vehicleBrand.length() == 0) {
            showToast("请输入车辆品牌");
            return;
        }

        String model = modelEdit.getText().toString().trim();
        if (model.length() == 0) {
            showToast("请输入车型");
            return;
        }

        String vehicleColor = vehicleColorEdit.getText().toString().trim();
        if (vehicleColor.length() == 0) {
            showToast("请输入车辆颜色");
            return;
        }

        String carNum = carNumEdit.getText().toString().trim();
        if (carNum.length() == 0) {
            showToast("请输入车牌号码");
            return;
        }

        // registerDate is not entered in a text box, so it is checked on form instead of being
        // read from a view.
        if (form.registerDate.length() == 0) {
            showToast("请选择行驶证注册时间");
        } else {
            request = new HttpRequestTask((byte) 126,
                    "http://api.rideservice.example/jeecg/kqUseInfoController.do?lanchCarToDriver",
                    RequestBuilder.buildCarParams(orderNo, form, vehicleBrand, model, vehicleColor, carNum), this);
        }
    }

    /**
     * Needs a portrait first: a photo picked in this session is encoded directly; otherwise a
     * stored portrait is loaded from app.passengerInfo, resized and cached in portraitBitmap, so a
     * second submit reuses it.
     */
    private void submitUser() {
        if (portraitBitmap != null) {
            form.portraitData = ImageUtils.encodeBitmap(portraitBitmap);
        } else {
            if (form.portraitPhoto.length() > 0) {
                portraitBitmap = ImageUtils.loadBitmap(app.passengerInfo.portraitPhoto);
                portraitBitmap = resizeBitmap(portraitBitmap);
                form.portraitData = ImageUtils.encodeBitmap(portraitBitmap);
            } else {
                showToast("请上传本人真实头像");
                return;
            }
        }

        String serverCity = serviceCityEdit.getText().toString().trim();
        if (serverCity.length() == 0) {
            showToast("请输入服务城市");
            return;
        }

        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            showToast("请输入姓名");
            return;
        }

        String idNum = idNumEdit.getText().toString().trim();
        // Accepts only a number of exactly 18 characters; a 17- or 19-character entry shows the
        // toast.
        if (idNum.length() < 18 || idNum.length() > 18 || idNum.length() == 0) {
            showToast("请填写正确的身份证号");
            return;
        }

        if (form.licenseDate.length() == 0) {
            showToast("请选择驾驶证获取日期");
        } else {
            // Id 127 is handled in onHttpResult, which posts message 1 on success.
            request = new HttpRequestTask((byte) 127,
                    "http://api.rideservice.example/jeecg/kqUseInfoController.do?lanchUserToDriver",
                    RequestBuilder.buildUserParams(orderNo, form, name, serverCity, idNum), this);
        }
    }

    /**
     * The quick form: name, then phone format through PhoneValidator, then a plate of at least 7
     * characters, then the licence number; any failure shows a toast and builds no request.
     */
    private void submitDriver() {
        String name = nameInput.getText().toString().trim();
        if (name.length() == 0) {
            showToast("请输入姓名");
            return;
        }
        String phone = phoneInput.getText().toString().trim();
        if (phone.length() == 0) {
            showToast("请输入手机号码");
            return;
        }
        if (!PhoneValidator.isMobileNumber(phone)) {
            showToast("手机号码非法");
            return;
        }
        String carNo = carNoInput.getText().toString().trim();
        if (carNo.length() == 0) {
            showToast("请输入车牌号码");
            return;
        }
        if (carNo.length() < 7) {
            showToast("车牌号非法");
            return;
        }
        String driverCardNo = driverCardNoInput.getText().toString().trim();
        if (driverCardNo.length() == 0) {
            showToast("请输入驾驶证号");
            return;
        }
        
        // Id 108 is handled in onHttpResult, which posts message 0 on success.
        request = new HttpRequestTask((byte) 108,
                "http://api.rideservice.example/jeecg/kqUseInfoController.do?lanchUserToDriver",
                RequestBuilder.buildDriverParams(name, phone, carNo, driverCardNo), this);
    }

    /**
     * Assumes a successful id 57 reply has already been parsed into joinResponse.
     */
    final void reloadResultImage() {
        loadImage(joinResponse.info.imageUrl, joinResponse.info.imageType);
    }

    /**
     * Moves the step display to certificates: hides the portrait and vehicle sections, shows the
     * certificate section and highlights step three's label and icon.
     */
    final void showCertificateSuccess() {
        showToast("提交成功");
        portraitLayout.setVisibility(View.GONE);
        carInfoLayout.setVisibility(View.GONE);
        // ARGB colour, fully opaque, marking the active step.
        certificateText.setTextColor(0xffffcd64);
        certificateInfoLayout.setVisibility(View.VISIBLE);
        certificateImage.setBackgroundResource(R.mipmap.join_us_three_press);
    }

    /**
     * Moves the step display to the vehicle step: hides the driver section, shows the vehicle
     * section and highlights step two.
     */
    final void showVehicleSuccess() {
        showToast("提交成功");
        driverInfoLayout.setVisibility(View.GONE);
        carInfoLayout.setVisibility(View.VISIBLE);
        vehicleText.setTextColor(0xffffcd64);
        certificateInfoLayout.setVisibility(View.GONE);
        vehicleImage.setBackgroundResource(R.mipmap.join_us_two_press);
    }

    /**
     * Sends nothing; it only checks that the four required photos (slots 1 to 4) were picked in
     * this session. Slots 5 and 6 are uploaded but never stored, so they do not count.
     */
    final void submitApplication() {
        if (idPositiveBitmap != null && idReverseBitmap != null && driverLicenseBitmap != null
            && registeredPaperBitmap != null) {

            showToast("申请成功,请耐心等待客服与您电话联系");
            finish();
        } else {
            showToast("请上传相关证件");
        }
    }

    /**
     * Build a list of 100 year labels, counting down from the current year.
     * @return An array of 100 year strings, starting with the current year.
     */
    private String[] buildYearItems() {
        // Index 0 holds the current year and index 99 the year 99 before it, so the year wheel
        // starts at the present and runs backwards.
        String[] yearItems = new String[100];
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        for (int i = 0; i < 100; i++) {
            yearItems[i] = (currentYear - i) + "";
        }
        return yearItems;
    }

    /**
     * Update items for day wheel view, based on the selected year and month.
     */
    final void updateDayItems() {
        // Returns early while any wheel is missing or the selection is out of range, leaving the
        // day wheel unchanged.
        if (yearWheel == null || monthWheel == null || dayWheel == null) return;

        int selectedYearIndex = yearWheel.getCurrentItem();
        if (selectedYearIndex < 0 || years == null || selectedYearIndex >= years.length) return;

        int selectedMonth = monthWheel.getCurrentItem();
        if (selectedMonth < 0 || selectedMonth >= 12) return;

        int year = Integer.parseInt(years[selectedYearIndex]);

        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before year and month; otherwise, on the 31st, choosing a shorter
        // month such as February would roll the calendar into the next month and give the wrong
        // day count.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, selectedMonth);
        // For example, month index 1 of a leap year gives 29, so the wheel shows "1日" to "29日";
        // index 3 gives 30.
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        String[] dayItems = new String[max];
        for (int i = 0; i < dayItems.length; i++) {
            dayItems[i] = (i + 1) + "日";
        }
        dayWheel.setAdapter(new ArrayWheelAdapter<String>(dayItems));
    }

    @Override
    public void onHttpResult(byte requestId, String response) {
        // The parent class sees every reply first.
        super.onHttpResult(requestId, response);

        try {
            // Each id maps to one handler message on success: 57 to 3, 108 to 0, 126 to 2, 127 to
            // 1; on failure the server's message is shown.
            switch (requestId) {
                case 57:
                    joinResponse = ResponseParser.parseJoinResponse(response);
                    if (joinResponse.success) {
                        handler12.sendEmptyMessage(3);
                    } else {
                        setErrorMessage(joinResponse.message);
                    }
                    break;
                case 108:
                    joinResult = ResponseParser.parseResult(response);
                    if (joinResult.success) {
                        handler12.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(joinResult.message);
                    }
                    break;
                case 126:
                    joinResult = ResponseParser.parseResult(response);
                    if (joinResult.success) {
                        handler12.sendEmptyMessage(2);
                    } else {
                        setErrorMessage(joinResult.message);
                    }
                    break;
                case 127:
                    joinResult = ResponseParser.parseResult(response);
                    if (joinResult.success) {
                        handler12.sendEmptyMessage(1);
                    } else {
                        setErrorMessage(joinResult.message);
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception while parsing or reading a reply is reported as a data error with the
            // exception text.
            setErrorMessage("数据错误" + e.toString());
        }
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or album returns no OK result, so nothing here runs and the picked
        // slot is left unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: // Take photo from camera.
                    
                    try {
                        // Decode the captured photo at a reduced sample size.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decodes at a quarter of the width and height, so a 4000×3000 photo comes
                        // in at 1000×750 before resizeBitmap brings it down to 640 wide.
                        options.inSampleSize = 4;
                        if (pickType == 0) {
                            portraitBitmap = BitmapFactory.decodeFile(PhotoHelper.photoPath, options);
                            portraitBitmap = resizeBitmap(portraitBitmap);
                            // The portrait is only shown here, scaled to a quarter of the screen
                            // width and rounded, for example 270 pixels on a 1080-wide screen; it
                            // is uploaded later by submitUser.
                            portraitImage.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(
                                portraitBitmap, KQZCApplication.screenWidth / 4)));
                        } else if (pickType == 1) {
                            idPositiveBitmap = BitmapFactory.decodeFile(PhotoHelper.photoPath, options);
                            idPositiveBitmap = resizeBitmap(idPositiveBitmap);
                            // ID and licence photos are stored in their field, which
                            // submitApplication checks, and uploaded at once.
                            uploadCertificate(idPositiveBitmap, pickType);
                        } else if (pickType == 2) {
                            idReverseBitmap = BitmapFactory.decodeFile(PhotoHelper.photoPath, options);
                            idReverseBitmap = resizeBitmap(idReverseBitmap);
                            uploadCertificate(idReverseBitmap, pickType);;
                        } else if (pickType == 3) {
                            driverLicenseBitmap = BitmapFactory.decodeFile(PhotoHelper.photoPath, options);
                            driverLicenseBitmap = resizeBitmap(driverLicenseBitmap);
                            uploadCertificate(driverLicenseBitmap, pickType);
                        } else if (pickType == 4) {
                            registeredPaperBitmap = BitmapFactory.decodeFile(PhotoHelper.photoPath, options);
                            registeredPaperBitmap = resizeBitmap(registeredPaperBitmap);
                            uploadCertificate(registeredPaperBitmap, pickType);
                        } else if (pickType == 5 || pickType == 6) {
                            Bitmap bitmap = BitmapFactory.decodeFile(PhotoHelper.photoPath, options);
                            uploadCertificate(resizeBitmap(bitmap), pickType);
                        }
                        
                        // The chooser popup is dismissed and cleared only after the photo has been
                        // handled.
                        if (takePhotoPopup != null) {
                            takePhotoPopup.dismiss();
                            takePhotoPopup = null;
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 1: // Choose photo from album.
                    // Album results without data are skipped.
                    if (data == null) break;
                    try {
                        // Load the picked image.
                        Bitmap bitmap = ImageUtils.getBitmapFromIntent(this.getContentResolver(), data);
                        if (pickType == 0) {
                            portraitBitmap = resizeBitmap(bitmap);
                            portraitImage.setImageBitmap(ImageUtils.toRoundBitmap(
                                ImageUtils.scaleToWidth(portraitBitmap, KQZCApplication.screenWidth / 4)));
                        } else if (pickType == 1) {
                            idPositiveBitmap = resizeBitmap(bitmap);
                            uploadCertificate(idPositiveBitmap, pickType);;
                        } else if (pickType == 2) {
                            idReverseBitmap = resizeBitmap(bitmap);
                            uploadCertificate(idReverseBitmap, pickType);
                        } else if (pickType == 3) {
                            driverLicenseBitmap = resizeBitmap(bitmap);
                            uploadCertificate(driverLicenseBitmap, pickType);
                        } else if (pickType == 4) {
                            registeredPaperBitmap = resizeBitmap(bitmap);
                            uploadCertificate(registeredPaperBitmap, pickType);
                        } else if (pickType == 5 || pickType == 6) {
                            uploadCertificate(resizeBitmap(bitmap), pickType);
                        }
                        
                        if (takePhotoPopup != null) {
                            takePhotoPopup.dismiss();
                            takePhotoPopup = null;
                        }
                    } catch (Exception e) {
                        break;
                    }
                    
            }
        }


        // Called for every result, including ones not handled above, so the parent class still
        // gets them.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View view) {
        // The parent class handles the click first.
        super.onClick(view);
        
        if (view == okButton) {
            submitDriver();
        } else if (view == driverButton) {
            submitUser();
        } else if (view == carButton) {
            submitCar();
        } else if (view == imageButton) {
            submitApplication();
        } else if (view == portraitLayout) {
            showTakePhotoPopup();
            // pickType can be set after the popup opens because it is read only when the photo
            // result returns.
            pickType = 0;
        } else if (view == driverLicenseLayout) {
            showDatePicker(0);
        } else if (view == takePhotoButton) {
            // The camera result comes back with request code 0 and the album result with code 1,
            // which are the cases in onActivityResult.
            PhotoHelper.takePhoto(this);
        } else if (view == albumButton) {
            PhotoHelper.pickFromAlbum(this);
        } else if (view == registeredTimeLayout) {
            showDatePicker(1);
        } else if (view == idPositiveImage) {
            showTakePhotoPopup();
            pickType = 1;
        } else if (view == idReverseImage) {
            showTakePhotoPopup();
            pickType = 2;
        } else if (view == driverLicenseImage) {
            showTakePhotoPopup();
            pickType = 3;
        } else if (view == registeredPaperImage) {
            showTakePhotoPopup();
            pickType = 4;
        } else if (view == carRegisteredImage) {
            showTakePhotoPopup();
            pickType = 5;
        } else if (view == invoiceImage) {
            showTakePhotoPopup();
            pickType = 6;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_join);
        
        // orderNo is read before the views are set up, so it is in place before any submit button
        // can send it.
        readOrderNo();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending handler message so none of them runs against a destroyed activity.
        handler12.removeCallbacksAndMessages(null);
    }

    /**
     * Field initialisers run at construction, so handler12 exists before onCreate even though it
     * is declared last.
     */
    private JoinHandler handler12 = new JoinHandler(this);
}
