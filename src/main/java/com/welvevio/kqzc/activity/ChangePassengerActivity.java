/*
 * Form for changing who rides, prefilled from app.passengerList. The user can type a name and
 * mobile number or take them from a contact chosen in the system contacts picker with request
 * 1001. The confirm button validates both, writes the name, phone and SMS checkbox back to
 * app.passengerList, and finishes with RESULT_OK. The caller gets the data from that shared
 * object, since no intent extras are set.
 */
package com.welvevio.kqzc.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.welvevio.kqzc.R;
import com.lyuzhuo.util.PhoneValidator;

public class ChangePassengerActivity extends SuperActivity {
    private EditText nameEdit, phoneEdit;
    private ImageView addressBookButton;
    private CheckBox smsCheckBox;

    // 标题栏
    private void initTitle() {
        initBackButton();
        setTitleText("换乘车人");
        initRightButton(resources.getString(R.string.OK));
    }

    // 初始化控件
    private void bindViews() {
        // 姓名
        nameEdit = (EditText) findViewById(R.id.editTextName);
        // 电话
        phoneEdit = (EditText) findViewById(R.id.editTextPhone);
        // 短信
        smsCheckBox = (CheckBox) findViewById(R.id.checkBoxSMS);
        // 通讯录
        addressBookButton = (ImageView) findViewById(R.id.layoutAddressBook);
        addressBookButton.setOnClickListener(this);
        // Prefilling from the shared object means a second visit shows the last confirmed values.
        nameEdit.setText(app.passengerList.name);
        phoneEdit.setText(app.passengerList.phone);
    }

    @Override
    protected void initViews() {
        this.initTitle();
        this.bindViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001: // 通讯录
                if (resultCode == RESULT_OK) {
                    try {
                        // 电话号码查询
                        Uri uri = data.getData();
                        // The picked contact URI gives the contact row, and its _ID then selects
                        // that contact's rows from the phone data table.
                        Cursor cursor = managedQuery(uri, null, null, null, null);
                        cursor.moveToFirst();
                        ContentResolver cr = getContentResolver();
                        int phoneColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                        String id = cursor.getString(phoneColumn);
                        Cursor phones = cr.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                        + " = " + id, null, null);
                        // Each phone row overwrites the field, so a contact with several numbers
                        // ends up showing the number from the last row.
                        while (phones.moveToNext()) {
                            String phoneNubmer = phones
                                    .getString(phones
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phoneEdit.setText(phoneNubmer);
                        }

                        // 联系人名字查询
                        int nameColumn = cursor
                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                        // The display name is read from the first cursor, which moveToFirst
                        // positioned on the picked contact.
                        String contact = cursor.getString(nameColumn);
                        nameEdit.setText(contact);
                    } catch (Exception ex) {
                        // Any failure here, such as a denied contacts permission or an empty
                        // result, shows the permission hint, and fields already filled before the
                        // failure keep their new values.
                        showToast("请检查权限设置");
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == rightButton) {
            String name = nameEdit.getText().toString().trim();
            String phone = phoneEdit.getText().toString().trim();
            // Checks run in order: empty name, empty phone, then PhoneValidator's mobile-number
            // test. The first failure shows its toast, and nothing is saved.
            if (name.length() == 0) {
                showToast("请输入姓名");
                return;
            }
            if (phone.length() == 0) {
                showToast("请输入电话");
                return;
            }
            if (!PhoneValidator.isMobileNumber(phone)) {
                showToast("手机号码非法");
                return;
            }
            // The shared object is written only after every check passes.
            app.passengerList.name = name;
            app.passengerList.phone = phone;
            app.passengerList.sendSms = smsCheckBox.isChecked();
            setResult(RESULT_OK);
            finish();
        } else if (v == addressBookButton) {
            Intent i = new Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            // Uses request code 1001, which onActivityResult matches.
            startActivityForResult(i, 1001);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passenger);
        this.initViews();
    }
}
