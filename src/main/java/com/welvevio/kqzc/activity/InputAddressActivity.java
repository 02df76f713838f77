/*
 * Lets the user view and edit the server host held in the static KQZCApplication.serverHost.
 * Confirming writes the trimmed text back to that field, saves it under the preference key
 * "address", and closes the screen.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.lyuzhuo.storage.PreferenceStore;

// 设置服务器地址界面
public class InputAddressActivity extends SuperActivity {

   private EditText addressInput;
   private Button okButton;

   private void initTitle() {
      initBackButton();
      setTitleText("设置服务器地址");
   }

   private void bindViews() {
      addressInput = ((EditText) findViewById(R.id.editTextAddress));
      okButton = ((Button) findViewById(R.id.buttonOk));
      okButton.setOnClickListener(this);

      // Pre-filled with the host currently in use.
      addressInput.setText(KQZCApplication.serverHost);
   }

   @Override
   public void initViews() {
      initTitle();
      bindViews();
   };

   // 点击确定按钮，保存服务器地址并关闭界面
   @Override
   public void onClick(View view) {
      super.onClick(view);
      if (view == okButton) {
         // The trimmed text is stored as is, including an empty string; no format check is made.
         KQZCApplication.serverHost = addressInput.getText().toString().trim();
         PreferenceStore.putString(this, "address", KQZCApplication.serverHost);
         finish();
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_input_address);
      initViews();
   }
}
