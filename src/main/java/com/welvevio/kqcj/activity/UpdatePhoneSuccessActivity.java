/*
 * Confirms a phone change. It reads the "phone" extra and builds a tip that shows the number in
 * one colour between two segments in another. The done button closes the screen.
 */
package com.welvevio.kqcj.activity;

import android.view.View;

import com.blankj.utilcode.util.SpanUtils;
import com.welvevio.kqcj.R;

import com.jaeger.library.StatusBarUtil;
import app.ui.binding.ActivityUpdatePhoneSuccessBinding;

public class UpdatePhoneSuccessActivity extends BaseActivity {
	public ActivityUpdatePhoneSuccessBinding binding;
	public String phone;

	@Override
	public void initListener() {
		binding.doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only closes this screen and returns nothing.
				finish();
			}
		});

	}

	@Override
	public void retryStart() {

	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		StatusBarUtil.setLightMode(this);
		phone = getIntent().getStringExtra("phone");
		// SpanUtils styles the segment appended just before each setForegroundColor. The phone
		// therefore gets login_color7, and both fixed phrases get login_color2.
		SpanUtils.with(binding.tipText)
				.append("之后请使用")
				.setForegroundColor(getResources().getColor(R.color.login_color2))
				.append(phone)
				.setForegroundColor(getResources().getColor(R.color.login_color7))
				.append("登录")
				.setForegroundColor(getResources().getColor(R.color.login_color2))
				.create();
	}

	@Override
	public View initViewBinding() {
		binding = ActivityUpdatePhoneSuccessBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public void showError(Throwable e) {

	}

	@Override
	public int getTitleBar() {
		return 0;
	}

	@Override
	public void onRightClickListener(View v) {

	}
}
