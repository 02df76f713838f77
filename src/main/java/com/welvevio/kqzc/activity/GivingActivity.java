/*
 * Transfers an amount of money to a friend identified by mobile number, with an option to notify
 * them by SMS. The phone field can be typed in or filled from a contact that onActivityResult
 * receives under request code 1001. submitGift checks the inputs, fills giftInfo and starts an
 * HttpRequestTask tagged 89. onHttpResult posts message 1 to giftHandler on success or shows the
 * server's message.
 */
package com.welvevio.kqzc.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.bean.GiftInfo;
import com.welvevio.kqzc.model.ApiResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.PhoneValidator;

//赠送好友界面
public class GivingActivity extends SuperActivity {

   private EditText moneyInput; // 转增多少钱
   private EditText phoneInput; // 输入好友手机号
   private CheckBox smsCheckBox; // 是否给对方发送短信
   private ImageView contactPickButton; // 选择通讯录好友phoneBook
   private Button confirmButton;
   private ApiResult response;
   /**
    * One instance is reused; each submit overwrites its fields.
    */
   private GiftInfo giftInfo = new GiftInfo();
   private GiftHandler giftHandler = new GiftHandler(this);

   private void initTitle() {
      initBackButton();
      setTitleText("赠送好友");
   }

   private void bindViews() {
      moneyInput = ((EditText) findViewById(R.id.editTextMoney));
      phoneInput = ((EditText) findViewById(R.id.editTextPhone));

      contactPickButton = ((ImageView) findViewById(R.id.imgvPhoneBook));
      contactPickButton.setOnClickListener(new ContactPickListener(this));

      smsCheckBox = ((CheckBox) findViewById(R.id.checkBoxSMS));
      confirmButton = ((Button) findViewById(R.id.btnConfirm));
      confirmButton.setOnClickListener(new GiftConfirmListener(this));
   }

   // 点击确定按钮
   final void submitGift() {
      // Checks run in order (amount present, phone present, phone format), and the first failure
      // shows a toast and returns. The amount is not checked as a number here.
      String money = moneyInput.getText().toString().trim();
      if (money.length() == 0) {
         showToast("请输入赠送金额");
         return;
      }

      String phone = phoneInput.getText().toString().trim();
      if (phone.length() == 0) {
         showToast("请输入手机号");
         return;
      }

      if (!PhoneValidator.isMobileNumber(phone)) {
         showToast("手机号码非法");
         return;
      }

      // Http Request
      giftInfo.money = money;
      giftInfo.phone = phone;
      giftInfo.sendSms = smsCheckBox.isChecked();

      // Tag 89 routes the reply to the matching case in onHttpResult.
      request = new HttpRequestTask((byte) 89,
            "http://app.ridehail.example/jeecg/kqMoneyInfoController.do?presentMoney",
            RequestBuilder.buildPresentMoney(app.passengerInfo, giftInfo), this);
   }

   // 赠送成功，提示并关闭界面
   final void showSuccessAndFinish() {
      showToast("赠送成功");
      finish();
   }

   @Override
   public void initViews() {
      initTitle();
      bindViews();
   }

   // 处理服务器响应
   @Override
   public void onHttpResult(byte protocol, String responseString) {
      super.onHttpResult(protocol, responseString);
      switch (protocol) {
      case 89:
         try {
            response = ResponseParser.parseResult(responseString);
            // Success posts message 1 to giftHandler.
            if (response.success)
               giftHandler.sendEmptyMessage(1);
            else {
               setErrorMessage(response.message);
            }
         } catch (Exception e) {
            setErrorMessage("数据错误" + e.toString());
         }
         break;
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      switch (requestCode) {
      case 1001:
         if (resultCode == RESULT_OK) {
            try {
               // 得到联系人
               Cursor cursor = managedQuery(data.getData(), null, null, null,
                     null);
               cursor.moveToFirst();

               ContentResolver contentResolver = getContentResolver();

               // 取得联系人id
               String contactId = cursor.getString(cursor.getColumnIndex("_id"));

               // 由联系人id得到联系人下所有电话
               Cursor phoneCursor = contentResolver.query(
                     ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                     ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                     new String[] { String.valueOf(contactId) }, null);
               // Each number overwrites the field, so the last one listed ends up in the box; a
               // contact with no numbers leaves it unchanged.
               while (phoneCursor.moveToNext()) {
                  String phoneNumber = phoneCursor
                        .getString(phoneCursor
                              .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                  phoneInput.setText(phoneNumber);
               }
            } catch (Exception ex) {
               // Any exception here, such as missing access to contacts or a null cursor, shows
               // the same permission hint.
               showToast("请检查权限设置");
            }
         }
         break;
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_giving);
      initViews();
   }
}
