/*
 * Two-step phone login: first a phone field, then a six-cell code entry, with one next button
 * driving both steps. sendVerifyCode checks the phone, switches to the code step and requests an
 * SMS code; a successful reply starts the resend countdown and stores code_id. Digits typed into a
 * hidden EditText are moved into codeBuffer by afterTextChanged and echoed into six TextViews, and
 * backspace is handled by a key listener. login sends phone, code and code_id; on success it saves
 * the login info, sets push alias and tags, closes and notifies the PriorityListener. setActivity
 * must be called before showing, because permission checks, wait dialogs and content resolver
 * calls all go through activity.
 */
package com.welvevio.kqzc.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.activitys.BaseActivity;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.LoginInfo;
import com.welvevio.kqzc.bean.VerifyCode;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.receiver.SMSContentObserver;
import com.welvevio.kqzc.utils.DialogHelp;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.LogUtils;
import com.welvevio.kqzc.utils.StringUtils;
import com.welvevio.kqzc.utils.TDevice;
import com.welvevio.kqzc.utils.TimeCountDown;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginDialog extends AppCompatDialog implements TextWatcher, View.OnClickListener, TimeCountDown.OnTimerCountDownListener, EasyPermissions.PermissionCallbacks {
    private Button nextButton;
    private SecurityCodeView securityCodeView;
    public EditText codeEditText;
    private TextView[] codeViews;
    private Context context;
    protected Subscription subscription;
    private LinearLayout phoneLayout, sendLayout;
    private TextView sendText;
    private TimeCountDown countDownButton;
    private ProgressDialog progressDialog;
    private boolean canShowDialog;
    /**
     * Digits entered so far, at most six; this buffer, not the EditText, is the source of the
     * code.
     */
    private StringBuffer codeBuffer = new StringBuffer();
    /**
     * Index just past the last entered digit; afterTextChanged sets it to the buffer length after
     * every append.
     */
    private int cursorPos = 6;
    /**
     * Copy of the buffer length that decides whether the next button is enabled in the code step.
     */
    private int codeCount;
    /**
     * String form of codeBuffer, refreshed on every append and delete and read by login through
     * getCode.
     */
    private String code;
    private EditText phoneEdit;
    private String lastPhone = "";
    private RelativeLayout loadingLayout, closeLayout;
    private ImageView loadingImage;
    private SecurityCodeView.InputCompleteListener inputCompleteListener;
    private SMSContentObserver smsObserver;
    private BaseActivity activity;
    private static final int PERMISSION_REQUEST_SMS = 16;
    /**
     * A message with what 2001 carries code text in obj; setting it on codeEditText runs
     * afterTextChanged, which moves the digits into the buffer.
     */
    private Handler smsHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 2001) {
                codeEditText.setText((String) msg.obj);
            }
            super.handleMessage(msg);
        }
    };
    private PriorityListener listener;
    /**
     * Filled from a successful send-code reply and sent along with the sign-in request.
     */
    private String codeId = "";

    public LoginDialog(Context context, PriorityListener listener) {
        super(context, R.style.myDialogStyle);
        this.listener = listener;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showShortToast("权限拒绝");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forward results to the activity and to EasyPermissions
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions uses these results to call onPermissionsGranted or onPermissionsDenied
        // and to rerun methods annotated with AfterPermissionGranted for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        canShowDialog = true;
        phoneLayout = (LinearLayout) findViewById(R.id.login_phone_layout);
        sendLayout = (LinearLayout) findViewById(R.id.login_send_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.login_loading);
        sendText = (TextView) findViewById(R.id.login_send_text);
        countDownButton = (TimeCountDown) findViewById(R.id.login_get);
        countDownButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.login_next);
        // The button starts disabled; onTextChanged enables it once the phone field holds more
        // than ten characters.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        phoneEdit.setCursorVisible(false);
        phoneEdit.addTextChangedListener(this);
        closeLayout = (RelativeLayout) findViewById(R.id.login_close);
        closeLayout.setOnClickListener(this);
        loadingImage = (ImageView) findViewById(R.id.login_loading_image);
        Glide.with(getContext()).load(Integer.valueOf(R.drawable.login_loading)).into(loadingImage);

        securityCodeView = (SecurityCodeView) findViewById(R.id.scv_edittext);
        codeEditText = (EditText) securityCodeView.findViewById(R.id.item_edittext);

        // Six display cells, one per digit, indexed in the same order as codeBuffer.
        codeViews = new TextView[6];
        codeViews[0] = (TextView) securityCodeView.findViewById(R.id.item_code_iv1);
        codeViews[1] = (TextView) securityCodeView.findViewById(R.id.item_code_iv2);
        codeViews[2] = (TextView) securityCodeView.findViewById(R.id.item_code_iv3);
        codeViews[3] = (TextView) securityCodeView.findViewById(R.id.item_code_iv4);
        codeViews[4] = (TextView) securityCodeView.findViewById(R.id.item_code_iv5);
        codeViews[5] = (TextView) securityCodeView.findViewById(R.id.item_code_iv6);

        // Backspace is caught here because the hidden EditText is emptied after each digit and has
        // nothing of its own to delete; returning true consumes the key.
        codeEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleBackspace();
                    return true;
                }
                return false;
            }
        });
        // Asks for READ_SMS if it is missing; onStart registers again when the permission exists
        // but onStop has removed the observer.
        registerSmsObserver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start returns the dialog to the phone step with empty fields and blank code cells.
        resetViews();
        if (smsObserver == null && EasyPermissions.hasPermissions(activity, "android.permission.READ_SMS")) {
            registerSmsObserver();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (smsObserver != null) {
            // Unregistering and nulling here lets onStart register a fresh observer the next time
            // the dialog shows.
            activity.getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_get:
                sendVerifyCode();
                break;
            case R.id.login_next:
                // Which step is active is read from the phone layout's visibility: the phone step
                // sends a code, the code step signs in.
                if (phoneLayout.getVisibility() == View.VISIBLE) {
                    sendVerifyCode();
                } else {
                    nextButton.setVisibility(View.GONE);
                    // The spinner replaces the button while the request runs; each failure path in
                    // login and loginObserver puts the button back.
                    loadingLayout.setVisibility(View.VISIBLE);
                    login();
                }
                break;
            case R.id.login_close:
                dismiss();
                lastPhone = phoneEdit.getText().toString();
                countDownButton.cancelCountDown();
                break;
            default:
                break;
        }
    }

    /**
     * This method runs again once the PERMISSION_REQUEST_SMS request is granted.
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_SMS)
    private void registerSmsObserver() {
        if (EasyPermissions.hasPermissions(activity, "android.permission.READ_SMS")) {
            Cursor cursor = null;// 系统短信数据库提供者：content://sms,
            try {
                Uri uri = Uri.parse("content://sms/inbox");
                cursor = activity.getContentResolver().query(uri, null, null, null, null);
                smsObserver = new SMSContentObserver(smsHandler, activity);
                activity.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
            } catch (Exception e) {
                // A failure here is only printed, and the login goes on without automatic code
                // filling.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            EasyPermissions.requestPermissions(activity, "请求读取短信验证码", PERMISSION_REQUEST_SMS, "android.permission.READ_SMS");
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This watcher is attached to both phoneEdit and codeEditText, so the branch below follows
        // the visible step rather than which field changed.
        codeCount = codeBuffer.length();
        if (phoneLayout.getVisibility() == View.VISIBLE) {
            // More than ten characters, such as an eleven-digit mobile number, enables the button;
            // StringUtils.isPhoneNum does the real check on click.
            if (phoneEdit.getText().length() > 10) {
                enableNextButton();
            } else {
                disableNextButton();
            }
        } else {
            // This runs before afterTextChanged appends the new digit, but afterTextChanged then
            // clears the field and fires this again; e.g. the sixth digit first sees 5 and
            // disables, then sees 6 and enables.
            if (codeCount > 5) {
                enableNextButton();
            } else {
                disableNextButton();
            }
        }
    }

    public String getCode() {
        return code;
    }

    private void enableNextButton() {
        nextButton.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffd705));
        nextButton.setTextColor(getContext().getResources().getColor(R.color.color_734d0a));
        nextButton.setEnabled(true);
    }

    private void disableNextButton() {
        nextButton.setBackgroundColor(getContext().getResources().getColor(R.color.color_a7a3a3));
        nextButton.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
        nextButton.setEnabled(false);
    }

    private void resetViews() {
        phoneLayout.setVisibility(View.VISIBLE);
        sendLayout.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        nextButton.setText("下一步");
        phoneEdit.setText("");
        codeEditText.setText("");
        // Only cells that held digits are blanked, so this loop must run before the buffer is
        // emptied below.
        for (int i = 0; i < codeBuffer.length(); i++) {
            codeViews[i].setText("");
            codeViews[i].setBackgroundResource(R.drawable.bg_verify);
        }
        codeBuffer.setLength(0);
    }

    @Override
    public void onCountDownStart() {
        countDownButton.setEnabled(false);
    }

    @Override
    public void onCountDownTick(int secondsLeft) {

    }

    @Override
    public void onCountDownStop() {

    }

    @Override
    public void onCountDownFinish() {
        // When the countdown ends the get-code button is re-enabled and restyled so another code
        // can be requested.
        countDownButton.setEnabled(true);
        countDownButton.setText("获取验证码");
        countDownButton.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
        countDownButton.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffcd64));
    }

    private void sendVerifyCode() {
        String phone = phoneEdit.getText().toString().trim();
        TDevice.hideSoftKeyboard(getWindow().getDecorView());
        if (!StringUtils.isPhoneNum(phone)) {
            showShortToast("手机号码不合法");
        } else {
            // Removing before adding keeps the watcher attached to the code field only once, even
            // when a code is requested again.
            codeEditText.removeTextChangedListener(this);
            codeEditText.addTextChangedListener(this);
            codeEditText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) codeEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Coming after hideSoftKeyboard above, this toggle opens the keyboard again for the
            // newly focused code field.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // Resend stays disabled here; handleCodeResponse starts the countdown only on a
            // success reply.
            countDownButton.setEnabled(false);
            countDownButton.setOnTimerCountDownListener(this);
            // The dialog moves to the code step now, before the reply arrives.
            phoneLayout.setVisibility(View.GONE);
            sendLayout.setVisibility(View.VISIBLE);
            nextButton.setText("登录");
            nextButton.setBackgroundColor(getContext().getResources().getColor(R.color.color_a7a3a3));
            nextButton.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));

            sendText.setText("验证码已发送至" + phoneEdit.getText());
            // Records the send time in milliseconds in a shared application field.
            MyApplication.elapsedBase = System.currentTimeMillis();
            activity.showWaitDialog("正在获取验证码....").setCanceledOnTouchOutside(false);
            // The request runs on an io thread and is observed on the main thread, because
            // codeObserver touches views.
            subscription = Network.newVerifyCodeApi()
                    .sendVerifyCode(phone, "Login")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(codeObserver);
        }
    }

    public boolean handleBackspace() {
        // With cursorPos at 0 the key only resets the position to 6 and edits nothing.
        if (cursorPos == 0) {
            cursorPos = 6;
            return true;
        } else {
            if (codeBuffer.length() > 0) {
                // Removes the digit just before cursorPos, which equals the buffer length; e.g.
                // with 123 entered, index 2 is deleted and the third cell is blanked.
                codeBuffer.delete(cursorPos - 1, cursorPos);
                cursorPos--;
                code = codeBuffer.toString();
                codeViews[codeBuffer.length()].setText("");
                codeViews[codeBuffer.length()].setBackgroundResource(R.drawable.bg_verify);
                if (inputCompleteListener != null) {
                    inputCompleteListener.onContentDeleted(true);
                }
            }
            // The button state is re-derived from the shortened buffer, so deleting the sixth
            // digit disables login again.
            codeCount = codeBuffer.length();
            if (codeCount > 5) {
                enableNextButton();
            } else {
                disableNextButton();
            }
            return false;
        }
    }

    private Observer<BaseBean<VerifyCode>> codeObserver = new Observer<BaseBean<VerifyCode>>() {
        @Override
        public void onNext(BaseBean<VerifyCode> verifyCodeBaseBean) {
            handleCodeResponse(verifyCodeBaseBean);
        }

        @Override
        public void onCompleted() {
            activity.hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            activity.hideWaitDialog();
            ErrorHandler.handleActivityError(activity, e, true);
        }

        private void handleCodeResponse(BaseBean<VerifyCode> bean) {
            // Code 100 is success: only then does the countdown start and code_id get stored;
            // other codes are logged, and the server message is shown if there is one.
            if (bean.code == 100) {
                countDownButton.setEnabled(false);
                countDownButton.startCountDown();
                countDownButton.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                countDownButton.setBackgroundResource(R.drawable.bg_verify);
                codeId = bean.data.code_id;
            } else {
                LogUtils.debugByObject(this, "" + bean.code);
                if (!TextUtils.isEmpty(bean.msg))
                    showShortToast(bean.msg);
            }
        }
    };

    private void login() {
        TDevice.hideSoftKeyboard(getWindow().getDecorView());
        final String phone = phoneEdit.getText().toString().trim();
        if (!StringUtils.isPhoneNum(phone)) {
            showShortToast("手机号码不合法");
            nextButton.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        } else {
            String inputCode = getCode();
            // The code must be exactly six characters, matching the six cells.
            if (TextUtils.isEmpty(inputCode) || inputCode.length() != 6) {
                showShortToast("验证码不合法");
                nextButton.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            } else {
                if (codeId == null) {
                    showShortToast("请获取验证码");
                    nextButton.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    // The wait dialog cannot be cancelled, so the user waits for loginObserver to
                    // end it.
                    activity.showWaitDialog("正在登录...").setCancelable(false);
                    subscription = Network.newUserApi().signIn(phone, inputCode, codeId, "Passenger")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(loginObserver);

                }
            }
        }
    }

    private Observer<BaseBean<LoginInfo>> loginObserver = new Observer<BaseBean<LoginInfo>>() {
        @Override
        public void onNext(BaseBean<LoginInfo> loginInfoBaseBean) {
            handleLoginResponse(loginInfoBaseBean);
        }

        @Override
        public void onCompleted() {
            activity.hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            activity.hideWaitDialog();
            ErrorHandler.handleActivityError(activity, e, true);
            nextButton.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }

        private void handleLoginResponse(BaseBean<LoginInfo> loginInfoBaseBean) {
            // On code 100 the login info is saved before the dialog closes and the listener is
            // told.
            if (loginInfoBaseBean.code == 100) {
                MyApplication.getAppInstance().saveLoginInfo(loginInfoBaseBean.data);
                showShortToast("登录成功");
                MyApplication.tempValue = "";
                // Tags are the trimmed phone number and the current city code; the alias is the
                // uid with hyphens removed, e.g. ab-12 becomes ab12.
                final Set<String> sets = new HashSet<>();
                sets.add(phoneEdit.getText().toString().trim());
                sets.add(MyApplication.cityCode);
                JPushInterface.setAliasAndTags(getContext(), loginInfoBaseBean.data.uid.replace("-", ""), sets);
                // Closing comes before the listener call, so the listener runs with the dialog
                // already gone.
                dismiss();
                listener.onMessage("数据来自：上");
            } else if (loginInfoBaseBean.code == 104) {
                // Code 104 carries an err value: 9000, 9001 and 9006 ask to retry later, 9002 asks
                // for a new phone number, 9007 and 9013 say to contact support, and other values
                // fall back to the server message.
                if (loginInfoBaseBean.err == 9000 ||
                        loginInfoBaseBean.err == 9001 ||
                        loginInfoBaseBean.err == 9006) {
                    showLongToast("登录出错，请稍后重试");
                } else if (loginInfoBaseBean.err == 9002) {
                    showLongToast("手机号出错，请重新输入手机号");
                } else if (loginInfoBaseBean.err == 9007 || loginInfoBaseBean.err == 9013) {
                    showLongToast("登录失败,请联系客服");
                } else if (!TextUtils.isEmpty(loginInfoBaseBean.msg)) {
                    showShortToast(loginInfoBaseBean.msg);
                }

                LogUtils.debugByObject(this, "" + loginInfoBaseBean.code);

                nextButton.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            } else {
                // Any other reply code just restores the button with no message.
                nextButton.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void afterTextChanged(Editable s) {
        // Acts only in the code step on non-empty text; the setText("") calls below fire this
        // again with empty text, which this check ignores.
        if (sendLayout.getVisibility() == View.VISIBLE && !s.toString().equals("")) {
            // Once six digits are held, any further input is discarded.
            if (codeBuffer.length() > 5) {
                codeEditText.setText("");
            } else {
                // Appends no more characters than there are free cells; e.g. an SMS-filled 123456
                // on an empty buffer takes all six, while with four held only 12 is taken.
                codeBuffer.append(s, 0, Math.min(s.length(), 6 - codeBuffer.length()));
                codeEditText.setText("");
                cursorPos = codeBuffer.length();
                code = codeBuffer.toString();
                if (codeBuffer.length() == 6 && inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete();
                }
                // Redraws every filled cell from code and marks it with the pressed background.
                for (int i = 0; i < codeBuffer.length(); i++) {
                    codeViews[i].setText(String.valueOf(code.charAt(i)));
                    codeViews[i].setBackgroundResource(R.drawable.bg_verify_press);
                }
            }
        }

    }

    private void showShortToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void showLongToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示滚动条.
     *
     * @param msg 消息提示
     */
    private ProgressDialog showProgress(String msg) {
        if (canShowDialog) {
            if (progressDialog == null)
                progressDialog = DialogHelp.createProgressDialog(activity, msg);
            if (progressDialog != null) {
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
            return progressDialog;
        }
        return null;
    }

    /**
     * 删除等待滚动条.
     */
    private void dismissProgress() {
        if (canShowDialog)
            if (progressDialog != null) {
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    public interface PriorityListener {
        void onMessage(String value);
    }
}
