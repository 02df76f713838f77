/*
 * Sends user feedback text and an optional contact to the server. The confirm button's click
 * reaches submitFeedback through onClick. submitFeedback checks the content, builds a FeedbackInfo
 * and starts an HttpRequestTask tagged 109. onHttpResult parses the reply and posts message 0 to
 * feedbackHandler on success; otherwise it shows the server's message. showSuccessAndFinish thanks
 * the user and closes the screen.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.bean.FeedbackInfo;
import com.welvevio.kqzc.model.ApiResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

// 意见反馈界面
public class FeedbackActivity extends SuperActivity {

   private EditText contentInput;
   private EditText contactInput;
   private Button confirmButton;

   /**
    * Last parsed server reply.
    */
   private ApiResult response;

   /**
    * Receives the success message posted from onHttpResult.
    */
   private FeedbackHandler feedbackHandler = new FeedbackHandler(this);

   private void initTitle() {
      initBackButton();
      setTitleText("用户反馈");
   }

   private void bindViews() {
      contentInput = (EditText) findViewById(R.id.editTextContent);
      contactInput = (EditText) findViewById(R.id.editTextContact);
      confirmButton = (Button) findViewById(R.id.feedback_confirm);
      confirmButton.setOnClickListener(this);
   }

   // 点击确定按钮，提交反馈
   private void submitFeedback() {
      // Http Request
      String content = contentInput.getText().toString().trim();
      // Whitespace-only content counts as empty and sends nothing.
      if (content.length() == 0) {
         showToast("请输入反馈内容");
         return;
      } else {
    	  // Contact is not checked here and may be empty; only the content is required.
    	  String contact = contactInput.getText().toString().trim();
    	  FeedbackInfo feedbackInfo = new FeedbackInfo();
    	  feedbackInfo.content = content;
    	  feedbackInfo.contact = contact;
    	  
         // Tag 109 routes the reply to the matching case in onHttpResult.
         request = new HttpRequestTask((byte) 109,
               "http://app.ridehail.example/jeecg/kqFeedbackInfoController.do?lanchFeedback",
               RequestBuilder.buildFeedback(feedbackInfo), 
               this);
      }
   }

   // 反馈成功，提示并关闭界面
   final void showSuccessAndFinish() {
      showToast("多谢您的宝贵意见!");
      finish();
   }

   @Override
   protected void initViews() {
      initTitle();
      bindViews();
   }

   // 处理服务器响应
   @Override
   public void onHttpResult(byte protocol, String responseString) {
      super.onHttpResult(protocol, responseString);
      switch (protocol) {
      case 109:
         try {
            // Exceptions from parsing are caught below and shown as a data error.
            response = ResponseParser.parseResult(responseString);
            if (response.success)
               feedbackHandler.sendEmptyMessage(0);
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
      if (view == confirmButton) {
         submitFeedback();
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_feedback);
      initViews();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Clears pending handler messages when the activity goes away.
      feedbackHandler.removeCallbacksAndMessages(null);
   }
}
