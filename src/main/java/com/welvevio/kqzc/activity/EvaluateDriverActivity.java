/*
 * Collects a rating type from three radio buttons and a text comment, and sends them to the server
 * together with the passenger, order and driver data. A tap on the OK button goes through onClick
 * to submitEvaluation, which starts an HttpRequestTask tagged 118. The reply arrives in
 * onHttpResult, which parses it and either posts message 0 to resultHandler2 or shows the server's
 * message. onEvaluateSuccess marks the order as evaluated and closes the screen.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.ApiResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

// 评价司机界面
public class EvaluateDriverActivity extends SuperActivity {
   private RadioButton radioType0;
   private RadioButton radioType1;
   private RadioButton radioType2;
   private EditText contentInput;
   private Button okButton;// 评价
   /**
    * Last parsed server reply.
    */
   private ApiResult response;

   /**
    * Receives the success message posted from onHttpResult.
    */
   private EvaluateHandler resultHandler2 = new EvaluateHandler(this);

   private void initTitle() {
      initBackButton();
      setTitleText("评价司机");
   }

   private void findInputs() {
      radioType0 = ((RadioButton) findViewById(R.id.radioButtonType0));
      radioType1 = ((RadioButton) findViewById(R.id.radioButtonType1));
      radioType2 = ((RadioButton) findViewById(R.id.radioButtonType2));
      contentInput = ((EditText) findViewById(R.id.editTextContent));
   }

   private void bindOkButton() {
      okButton = (Button) findViewById(R.id.buttonOk);
      okButton.setOnClickListener(this);
   }
   
   // 点击评价按钮，向服务器发送请求
   private void submitEvaluation() {
      // Type starts at 0 and becomes 1 or 2 from the later buttons; if both were checked, the
      // second test wins with 2.
      int type = 0;
      if (radioType1.isChecked())
         type = 1;
      if (radioType2.isChecked())
         type = 2;
      
      String content = contentInput.getText().toString().trim();
      // A blank or whitespace-only comment stops here, before any request is made.
      if (content.length() == 0) {
         showToast("请输入评价内容");
         return;
      }

      // Assigns the request field inherited from SuperActivity; tag 118 routes the reply to the
      // matching case in onHttpResult.
      request = new HttpRequestTask((byte) 118,
            "http://app.ridehail.example/jeecg/kqEvaluteInfoController.do?lanchEvaluteToDiver",
            RequestBuilder.buildEvaluateDriver(
                  app.passengerInfo, 
                  app.orderList, 
                  app.driverList, 
                  type,
                  content), 
            this);
   }

   // 评价成功后的操作
   final void onEvaluateSuccess() {
      showToast("评价成功!");
      // Flags the current order in app state as already evaluated.
      app.orderList.evaluated = true;
      finish();
   }

   @Override
   protected void initViews() {
      initTitle();
      findInputs();
      bindOkButton();
   }

   @Override
   public void onHttpResult(byte protocol, String responseString) {
      super.onHttpResult(protocol, responseString);
      switch (protocol) {
      case 118:
         try {
            // Parse failures are caught below and shown as a data error with the exception text.
            response = ResponseParser.parseResult(responseString);
            if (response.success)
               resultHandler2.sendEmptyMessage(0);
            else
               setErrorMessage(response.message);
         } catch (Exception e) {
            setErrorMessage("数据错误" + e.toString());
            e.printStackTrace();
         }
         break;
      }
   }

   @Override
   public void onClick(View view) {
      super.onClick(view);
      if (view == okButton) {
         submitEvaluation();
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.kqzc1_activity_evaluate_driver);
      initViews();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Drops any pending handler messages, so none is handled after the activity is destroyed.
      resultHandler2.removeCallbacksAndMessages(null);
   }
}
