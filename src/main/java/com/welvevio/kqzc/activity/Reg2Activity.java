/*
 * Profile-completion screen. onCreate copies the stored passenger info into a DriverForm, init
 * binds the views, and setData shows them. Tapping a row opens the birthday wheel popup, the photo
 * menu, or the tag, industry and career pickers. The app-level fields userName, userPhone and
 * userToken carry tag, industry and career to and from those pickers, and onResume reads them back
 * into the form and labels each time the screen returns. The title-bar OK button runs
 * checkInformation, which gathers the fields and a header image and sends request 8. When that
 * request succeeds, onHttpResult writes the edits back to passengerInfo and closes the screen.
 */
package com.welvevio.kqzc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.UserInfoResponse;
import com.welvevio.kqzc.model.DriverForm;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.ImageUtils;
import com.lyuzhuo.util.PhotoHelper;
import com.lyuzhuo.util.StringUtils;
import com.welvevio.kqzc.views.wheelview.OnWheelChangedListener;
import com.welvevio.kqzc.views.wheelview.ArrayWheelAdapter;
import com.welvevio.kqzc.views.wheelview.WheelAdapter;
import com.welvevio.kqzc.views.wheelview.WheelView;

import java.util.Calendar;

/**
 * 完善资料界面
 */
public class Reg2Activity extends SuperActivity
{

    ImageView headerImage;
    private EditText nameInput;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private LinearLayout birthdayLayout;
    TextView birthdayText;
    private LinearLayout tagLayout;
    private TextView tagText;
    private LinearLayout industryLayout;
    private TextView industryText;
    private LinearLayout careerLayout;
    private TextView careerText;

    PopupWindow birthdayPopup;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    /**
     * Full-size header picked in onActivityResult, capped at 640 px wide. It stays null until the
     * user picks a photo, and checkInformation uses that to choose between uploading it and
     * rebuilding an image.
     */
    private Bitmap headerBitmap;
    /**
     * Working copy of the edited profile, filled from app.passengerInfo in onCreate and copied
     * back only after the server accepts it.
     */
    DriverForm userInfo = new DriverForm();

    /**
     * Year labels for the year wheel, newest first. It is null until the birthday popup is first
     * opened, which updateDayWheel checks for.
     */
    String[] yearOptions;

    /**
     * Taken from the intent extra "type" (default 0); a value of 1 makes the back button also open
     * MainActivity.
     */
    private int entryType;


    /**
     * Looks up the views and registers this activity as click listener for the header and the four
     * selectable rows. The name field and sex buttons get no listener because checkInformation
     * reads them directly.
     */
    private void init()
    {
        headerImage = (ImageView) findViewById(R.id.imageViewHeader);
        headerImage.setOnClickListener(this);
        nameInput = (EditText) findViewById(R.id.editTextName);
        maleButton = (RadioButton) findViewById(R.id.radioButtonMale);
        femaleButton = (RadioButton) findViewById(R.id.radioButtonFemale);

        birthdayLayout = (LinearLayout) findViewById(R.id.layoutBirthDay);
        birthdayLayout.setOnClickListener(this);
        birthdayText = (TextView) findViewById(R.id.textViewBirthday);

        tagLayout = (LinearLayout) findViewById(R.id.layoutTag);
        tagLayout.setOnClickListener(this);
        tagText = (TextView) findViewById(R.id.textViewTag);

        industryLayout = (LinearLayout) findViewById(R.id.layoutIndustry);
        industryLayout.setOnClickListener(this);
        industryText = (TextView) findViewById(R.id.textViewIndustry);

        careerLayout = (LinearLayout) findViewById(R.id.layoutCareer);
        careerLayout.setOnClickListener(this);
        careerText = (TextView) findViewById(R.id.textViewCareer);

    }

    private void setData()
    {
        //显示头像
        Bitmap headerBmp = BitmapFactory.decodeResource(resources, R.mipmap.defaultheader);
        // An empty path means there is no remote header, so the default image is shown instead.
        String header_path = "";
        if (app.passengerInfo.headerUrl.length() > 0)
        {
            header_path = app.passengerInfo.headerUrl;
            header_path = StringUtils.toFullUrl(header_path);
        }
        if (header_path.length() > 0)
        {
            // Only a bitmap returned immediately is drawn here; a null result falls back to the
            // default image for now.
            Bitmap headerTmpBmp = KQZCApplication.jsonHelper.loadBitmap(header_path, new HeaderLoadCallback(this));
            if (headerTmpBmp != null)
            {
                // Headers are drawn a quarter of the screen wide and cropped round; on a 1080 px
                // wide screen that is 270 px.
                headerTmpBmp = ImageUtils.scaleToWidth(headerTmpBmp, KQZCApplication.screenWidth / 4);
                headerTmpBmp = ImageUtils.toRoundBitmap(headerTmpBmp);
                headerImage.setImageBitmap(headerTmpBmp);
            } else
            {
                headerTmpBmp = ImageUtils.scaleToWidth(headerBmp, KQZCApplication.screenWidth / 4);
                headerTmpBmp = ImageUtils.toRoundBitmap(headerTmpBmp);
                headerImage.setImageBitmap(headerTmpBmp);
            }
        } else
        {
            headerBmp = ImageUtils.scaleToWidth(headerBmp, KQZCApplication.screenWidth / 4);
            headerBmp = ImageUtils.toRoundBitmap(headerBmp);
            headerImage.setImageBitmap(headerBmp);
        }

        nameInput.setText(userInfo.name);
        // sex 0 checks the male button and any other value checks the female one, matching
        // checkInformation, which writes 0 or 1.
        if (this.userInfo.sex == 0)
        {
            maleButton.setChecked(true);
        } else
        {
            femaleButton.setChecked(true);
        }

        birthdayText.setText(userInfo.birthday);
        tagText.setText(userInfo.tag);
        industryText.setText(userInfo.industry);
        careerText.setText(userInfo.career);

        // The phone number is only displayed; it is not part of the edited form.
        TextView phoneText = (TextView) findViewById(R.id.textViewPhone);
        phoneText.setText(app.passengerInfo.phone);
    }

    private void checkInformation()
    {
        userInfo.name = nameInput.getText().toString().trim();
        // A non-null headerBitmap means a new photo was picked on this screen. Otherwise an image
        // is rebuilt, so headerData is always set before the request goes out.
        if (headerBitmap != null)
        {
            userInfo.headerData = ImageUtils.encodeBitmap(headerBitmap);

        } else
        {
            // userInfo.headerUrl was copied from passengerInfo in onCreate, so the image is
            // reloaded from that stored URL and capped at 640 px wide.
            if (userInfo.headerUrl.length() > 0)
            {
                headerBitmap = ImageUtils.loadBitmap(app.passengerInfo.headerUrl);
                headerBitmap = resizeBitmap(headerBitmap);
                userInfo.headerData = ImageUtils.encodeBitmap(headerBitmap);
            } else
            {
                headerBitmap = BitmapFactory.decodeResource(resources, R.mipmap.defaultheader);
                headerBitmap = resizeBitmap(headerBitmap);
                userInfo.headerData = ImageUtils.encodeBitmap(headerBitmap);
            }
        }
        // Female checked gives 1, anything else 0, the same coding that setData reads.
        int sex = 0;
        if (femaleButton.isChecked())
        {
            sex = 1;
        }
        userInfo.sex = sex;
        // Request id 8 is matched in onHttpResult; the reply is handled there, not here.
        request = new HttpRequestTask((byte) 8, "http://app.example/jeecg/useInfoController.do?modifyUserInfo", RequestBuilder.modifyUserInfo(app.passengerInfo, userInfo), this);
    }

    /**
     * Builds a new popup on every call, so the wheel fields always refer to the wheels currently
     * shown.
     */
    private void choiceBirthday()
    {
        View menuView = getLayoutInflater().inflate(R.layout.popup_birthday, null);
        birthdayPopup = new PopupWindow(menuView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, with focus and outside touch enabled, tapping
        // outside or pressing back dismisses the popup.
        birthdayPopup.setBackgroundDrawable(new BitmapDrawable());
        birthdayPopup.setFocusable(true);
        birthdayPopup.setOutsideTouchable(true);

        Button buttonOk = (Button) menuView.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                birthdayPopup.dismiss();
                // Wheel indexes are zero-based, so month item 2 and day item 14 give 3月15日 after
                // the year label.
                userInfo.birthday = yearOptions[yearWheel.getCurrentItem()] + "年" + (monthWheel.getCurrentItem() + 1) + "月" + (dayWheel.getCurrentItem() + 1) + "日";
                birthdayText.setText(userInfo.birthday);

            }
        });

        Button buttonCancel = (Button) menuView.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                birthdayPopup.dismiss();

            }
        });

        // Tapping the popup's own background also dismisses it without saving.
        menuView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                birthdayPopup.dismiss();

            }
        });

        birthdayPopup.showAtLocation((View) findViewById(R.id.title), Gravity.BOTTOM, 0, 0);
        yearWheel = (WheelView) menuView.findViewById(R.id.wheelViewYear);
        // Cyclic, so scrolling past the oldest year wraps round to the current one.
        yearWheel.setCyclic(true);
        yearOptions = buildYearOptions();
        yearWheel.setAdapter(new ArrayWheelAdapter<String>(yearOptions));
        // Changing the year or the month recomputes the day count, because February's length
        // depends on the year.
        yearWheel.addChangingListener(new OnWheelChangedListener()
        {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                updateDayWheel();
            }
        });

        String monthOptions[] = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月",};
        monthWheel = (WheelView) menuView.findViewById(R.id.wheelViewMonth);
        monthWheel.setAdapter(new ArrayWheelAdapter<String>(monthOptions));
        monthWheel.addChangingListener(new OnWheelChangedListener()
        {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                updateDayWheel();
            }
        });

        monthWheel.setCyclic(true);
        dayWheel = (WheelView) menuView.findViewById(R.id.wheelViewDate);
        dayWheel.setCyclic(true);
        // This call first fills the day wheel; updateDayWheel returns early until all three wheels
        // and the year list exist.
        updateDayWheel();
    }

    /**
     * Returns 100 year labels counting back from the current year: index 0 is this year and index
     * 99 is 99 years earlier.
     */
    private String[] buildYearOptions()
    {
        String[] years = new String[100];
        Calendar rightNow = Calendar.getInstance();
        int iYear = rightNow.get(rightNow.YEAR);
        for (int i = 0; i < 100; i++)
        {
            years[i] = "" + (iYear - i);
        }
        return years;
    }

    /**
     * Rebuilds the day wheel to match the selected year and month. It returns without change when
     * a wheel or the year list is missing or an index is out of range.
     */
    final void updateDayWheel()
    {
        if (yearWheel == null || monthWheel == null || dayWheel == null)
        {
            return;
        }
        int yValue = yearWheel.getCurrentItem();
        if (yValue < 0 || yearOptions == null || yValue >= yearOptions.length)
        {
            return;
        }
        int mValue = monthWheel.getCurrentItem();
        if (mValue < 0 || mValue >= 12)
        {
            return;
        }

        int currentYear = Integer.parseInt(yearOptions[yValue]);
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before the year and month so that a current date such as the 31st
        // cannot roll the calendar into the next month when a shorter month is set.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, currentYear);
        calendar.set(Calendar.MONTH, mValue);
        // getActualMaximum gives the month's length, for example 29 for February in a leap year
        // and 28 otherwise.
        String[] options = new String[calendar.getActualMaximum(Calendar.DATE)];
        for (int i = 0; i < options.length; i++)
        {
            options[i] = i + 1 + "日";
        }
        dayWheel.setAdapter(new ArrayWheelAdapter<String>(options));
    }

    /**
     * Copies the accepted edits into the shared passengerInfo and closes the screen. headerUrl is
     * not copied here; onHttpResult sets it from the server reply.
     */
    private void changeNoti()
    {
        app.passengerInfo.name = userInfo.name;
        app.passengerInfo.sex = userInfo.sex;
        app.passengerInfo.birthday = userInfo.birthday;
        app.passengerInfo.tag = userInfo.tag;
        app.passengerInfo.industry = userInfo.industry;
        app.passengerInfo.career = userInfo.career;

        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg2);
        Intent rcvIntent = getIntent();
        this.entryType = rcvIntent.getIntExtra("type", 0);
        // Seeds the hand-off fields with the stored tag, industry and career, so onResume, which
        // runs after onCreate, shows these values.
        app.userName = app.passengerInfo.tag;
        app.userPhone = app.passengerInfo.industry;
        app.userToken = app.passengerInfo.career;
        initBackButton();
        setTitleText("完善资料");
        initRightButton(resources.getString(R.string.OK));
        this.userInfo.headerUrl = app.passengerInfo.headerUrl;
        this.userInfo.name = app.passengerInfo.name;
        this.userInfo.sex = app.passengerInfo.sex;
        this.userInfo.birthday = app.passengerInfo.birthday;
        this.userInfo.tag = app.passengerInfo.tag;
        this.userInfo.industry = app.passengerInfo.industry;
        this.userInfo.career = app.passengerInfo.career;
        // initViews runs after userInfo is filled because setData reads it.
        initViews();
    }

    @Override
    protected void initViews()
    {
        init();
        setData();
    }

    @Override
    public void onHttpResult(byte requestId, String responseData)
    {
        super.onHttpResult(requestId, responseData);
        switch (requestId)
        {
            case 8:
                try
                {
                    UserInfoResponse result = ResponseParser.parseUserInfo(responseData);
                    if (result.success)
                    {
                        showToast("修改成功");
                        // The header URL is replaced only when the server returns a non-empty one,
                        // so an empty value keeps the old picture.
                        if (result.userInfo.headerUrl.length() > 0)
                        {
                            app.passengerInfo.headerUrl = result.userInfo.headerUrl;
                        }

                        changeNoti();
                    } else
                    {
                        setErrorMessage(result.message);
                    }

                } catch (Exception e)
                {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;
        }


    }

    /**
     * Caps the width at 640 px: a 1280 px wide image is scaled to 640, and a 480 px one is
     * returned unchanged.
     */
    private Bitmap resizeBitmap(Bitmap bitmap)
    {
        if (bitmap.getWidth() >= 640)
        {
            bitmap = ImageUtils.scaleToWidth(bitmap, 640);
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed picks go straight to the superclass and leave the current header
        // untouched.
        if (resultCode != RESULT_OK)
        {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode)
        {
            case 0:
                try
                {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // inSampleSize 4 decodes at a quarter of the width and height, so a 4000×3000
                    // photo loads as 1000×750 before the 640 px cap.
                    opts.inSampleSize = 4;
                    headerBitmap = BitmapFactory.decodeFile(PhotoHelper.photoPath, opts);
                    headerBitmap = resizeBitmap(headerBitmap);
                    Bitmap headerTmpBitmap = ImageUtils.scaleToWidth(headerBitmap, KQZCApplication.screenWidth / 4);
                    headerTmpBitmap = ImageUtils.toRoundBitmap(headerTmpBitmap);
                    headerImage.setImageBitmap(headerTmpBitmap);
                    // The photo menu is closed only after the new image is shown.
                    if (takePhotoPopup != null)
                    {
                        takePhotoPopup.dismiss();
                        takePhotoPopup = null;
                    }
                } catch (Exception e)
                {

                }
                break;
            case 1:
                if (data != null)
                {
                    try
                    {
                        // Case 1 reads the image from the returned intent rather than from a file
                        // path, which is why data must be non-null.
                        headerBitmap = ImageUtils.getBitmapFromIntent(getContentResolver(), data);
                        headerBitmap = resizeBitmap(headerBitmap);
                        Bitmap headerTmpBitmap = ImageUtils.scaleToWidth(headerBitmap, KQZCApplication.screenWidth / 4);
                        headerTmpBitmap = ImageUtils.toRoundBitmap(headerTmpBitmap);
                        headerImage.setImageBitmap(headerTmpBitmap);
                        if (takePhotoPopup != null)
                        {
                            takePhotoPopup.dismiss();
                            takePhotoPopup = null;
                        }
                    } catch (Exception e)
                    {

                    }

                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on first show and on every return from the pickers, copying the hand-off fields
        // into the form and labels.
        userInfo.tag = app.userName;
        tagText.setText(userInfo.tag);

        userInfo.industry = app.userPhone;
        industryText.setText(userInfo.industry);

        userInfo.career = app.userToken;
        careerText.setText(userInfo.career);
    }

    @Override
    public void onClick(View v)
    {
        if (v == this.backImage)
        {
            finish();
            // When the screen was opened with type 1, leaving it also opens MainActivity.
            switch (entryType)
            {
                case 1:
                    openActivity(MainActivity.class);
                    break;
            }
        } else if (v == this.rightButton)
        {
            checkInformation();
        } else if (v == this.headerImage)
        {
            showTakePhotoPopup();
        } else if (v == this.takePhotoButton)
        {
            PhotoHelper.takePhoto(this);

        } else if (v == this.albumButton)
        {
            PhotoHelper.pickFromAlbum(this);
        } else if (v == this.birthdayLayout)
        {
            choiceBirthday();
        } else if (v == this.tagLayout)
        {
            // The current tag and career are placed in the hand-off fields before their pickers
            // open; industry is not seeded here.
            app.userName = userInfo.tag;
            openActivity(SelectTagActivity.class);
        } else if (v == this.industryLayout)
        {
            openActivity(SelectIndustryListActivity.class);
        } else if (v == this.careerLayout)
        {
            app.userToken = userInfo.career;
            openActivity(SelectCareerActivity.class);
        }
    }
}
