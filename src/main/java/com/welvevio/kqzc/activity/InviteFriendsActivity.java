/*
 * Lets a passenger send an invitation to a mobile number, either typed in or picked from the
 * contacts app, and open a web page about the invite activity. onCreate builds the views and then
 * requests the activity info under tag 95. Tapping OK validates the number and posts the send
 * request under tag 97. Both replies come back through onHttpResult, which parses them into fields
 * and, on success, sends message 1 or 0 to handler14; a failure goes to setErrorMessage. The
 * invite text opens the web page only after a successful tag-95 reply, so taps before then do
 * nothing.
 */
package com.welvevio.kqzc.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.result.AdListResult;
import com.welvevio.kqzc.model.ApiResult;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.PhoneValidator;

/**
 * 邀请好友
 *
 */
public class InviteFriendsActivity extends SuperActivity {

    private ImageView albumButtonImage;
    private EditText phoneEditText;
    private Button okButton;
    private TextView inviteTextView;

    private void initTitle() {
        initBackButton();
        setTitleText("邀请好友");
    }

    private void bindViews() {

        // All three clickable views share the activity as their listener, and onClick tells them
        // apart by reference, so each field must be assigned before a click can arrive.
        phoneEditText = (EditText) findViewById(R.id.editTextPhone);
        inviteTextView = (TextView) findViewById(R.id.invite_tv);
        inviteTextView.setOnClickListener(this);
        albumButtonImage = (ImageView) findViewById(R.id.imageViewAlbum);
        albumButtonImage.setOnClickListener(this);

        okButton = (Button) findViewById(R.id.buttonOk);
        okButton.setOnClickListener(this);
    }

    final void showSuccessAndFinish() {
        showToast("操作成功");
        finish();
    }

    final void onSendDone() {
    }

    @Override
    protected void initViews() {
        initTitle();
        bindViews();
    }

    private ApiResult response;
    /**
     * This is a field initializer, so the handler exists before onCreate runs. onDestroy empties
     * its queue so that no pending message is handled after the activity is gone.
     */
    private InviteFriendsHandler handler14 = new InviteFriendsHandler(this);

    @Override
    public void onHttpResult(byte tag, String data) {
        super.onHttpResult(tag, data);
        try {
            // tag is the byte each HttpRequestTask was built with: 97 for the send and 95 for the
            // activity info. Any other tag is ignored.
            switch (tag) {
                case 97:
                    response = ResponseParser.parseResult(data);
                    if (response.success)
                        handler14.sendEmptyMessage(0);
                    else
                        setErrorMessage(response.message);
                    break;
                //获取活动信息
                case 95:
                    inviteInfo = ResponseParser.parseActivityInfo(data);
                    if (inviteInfo.success) {
                        handler14.sendEmptyMessage(1);
                    } else {
                        setErrorMessage(inviteInfo.message);
                    }
                    break;
            }
        } catch (Exception ex) {
            // A parse failure in either branch is shown as an error carrying the exception text
            // instead of being thrown out of the callback.
            ex.printStackTrace();
            setErrorMessage("数据错误" + ex.toString());
        }
    }

    public void requestInviteInfo() {
        // The task is stored in request, the same field that the send request on OK later
        // overwrites.
        request = new HttpRequestTask((byte) 95,
                "http://app.ridehail.example/jeecg/kqActivityInfoController.do?getActivityInfo",
                RequestBuilder.buildActivityParams("7"), this, false);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Reads the picked contact's _ID from the returned URI, then queries the
                        // phone table for all of that contact's numbers. The loop overwrites the
                        // text on each row, so the last number returned wins. A contact with no
                        // numbers leaves the field as it was.
                        Cursor cursor = managedQuery(intent.getData(), null, null, null, null);
                        cursor.moveToFirst();
                        ContentResolver cr = InviteFriendsActivity.this.getContentResolver();
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        Cursor phones = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?",
                                new String[]{contactId}, null);
                        while (phones.moveToNext()) {
                            String phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
                            phoneEditText.setText(phoneNumber);
                        }
                    } catch (Exception ex) {
                        // Any failure in this block, including a missing contacts permission or a
                        // null intent, is reported with the same permission hint.
                        showToast("请检查权限设置");
                    }
                }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == okButton) {
            // The trimmed input is checked first for emptiness and then with
            // PhoneValidator.isMobileNumber. Only a number that passes both is sent, together with
            // app.passengerInfo.
            String phone = phoneEditText.getText().toString().trim();

            if (phone.length() == 0) {
                showToast("请输入电话");
            } else if (!PhoneValidator.isMobileNumber(phone)) {
                showToast("手机号码非法");
            } else {
                request = new HttpRequestTask((byte) 97,
                        "http://app.ridehail.example/jeecg/kqDefriendInfoController.do?sendFriend",
                        RequestBuilder.buildSendFriendParams(app.passengerInfo, phone), this);
            }
        } else if (v == albumButtonImage) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                    1001);
        } else if (v == inviteTextView) {
            // inviteInfo stays null until a tag-95 reply has been parsed, so this guard turns
            // early taps into a no-op.
            if (inviteInfo != null && inviteInfo.success) {
                openWebContent("邀请好友", "", inviteInfo.ad.linkUrl);
            }
        }
    }

    private AdListResult inviteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        initViews();
        requestInviteInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler14.removeCallbacksAndMessages(null);
    }
}
