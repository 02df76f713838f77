/*
 * Collects a new phone number and checks it against a server-issued image code. requestImageVerify
 * asks for a code, sending the current time. showImgVerify stores the returned code text and draws
 * the Base64 image. Confirm checks the phone format and compares the typed code with the stored
 * one, then sends newMobile through the presenter. When showImgVerifyFailure is called, it opens
 * CodeActivity with the phone, stored code, request time and 2.
 */
package com.welvevio.kqcj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.ImgVerifyBean;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding4.view.RxView;
import app.ui.binding.UpdatePhoneBinding;
import app.payment.presenter.ImgVerifyPresenter;
import app.contract.ImgVerifyContract;

import kotlin.Unit;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UpdatePhoneActivity extends BaseActivity<ImgVerifyPresenter> implements ImgVerifyContract.View2 {
	public UpdatePhoneBinding binding;
	public String phone;
	public String verifyCode;
	/**
	 * Timestamp of the latest image request. It is sent as "time" and later forwarded to
	 * CodeActivity, so it always belongs to the newest image.
	 */
	public long lastRequestTime;

	public static void start(Context context) {
		Intent intent = new Intent(context, UpdatePhoneActivity.class);
		context.startActivity(intent);
	}


	@Override
	public void initListener() {
		binding.confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed before the checks, so spaces around the number neither fail the format
				// check nor get sent.
				phone = binding.phoneEdit.getText().toString().trim();
				if (StringUtils.isEmpty(phone)) {
					ToastUtils.showShort("请填写手机号");
					return;
				}
				if (!RegexUtils.isMobileSimple(phone)) {
					ToastUtils.showShort("请输入正确的手机号");
					return;
				}
				String imgCode = binding.imgCodeLayout.codeEdit.getText().toString().trim();
				if (StringUtils.isEmpty(imgCode)) {
					ToastUtils.showShort("请填写图形验证码");
					return;
				}
				// Exact, case-sensitive match against the code from the last response. Before any
				// response arrives verifyCode is empty and every attempt is refused.
				if (!StringUtils.isEmpty(verifyCode) && verifyCode.equals(imgCode)) {
					Map<String, String> serviceMap = new HashMap<>();
					serviceMap.put("newMobile", phone);
					mPresenter.checkImgVerify(serviceMap);
				} else {
					ToastUtils.showShort("验证码匹配不上");
				}

			}
		});
		// 点击图片刷新图形验证码
		RxView.clicks(binding.imgCodeLayout.codeImage).throttleFirst((long) 10, TimeUnit.SECONDS).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Unit>() {
			@Override
			public void accept(Unit unit) throws Throwable {
				// Reached at most once per 10 seconds: throttleFirst passes the first tap and
				// drops the rest of that window. AutoDispose ends the stream with the activity's
				// lifecycle.
				requestImageVerify();
			}
		});

	}

	private void requestImageVerify() {
		// Each refresh replaces the timestamp, so an image answered later pairs with the newest
		// value.
		lastRequestTime = System.currentTimeMillis();
		Map<String, String> serviceMap = new HashMap<>();
		serviceMap.put("time", lastRequestTime + "");
		mPresenter.loadImgVerify(serviceMap);
	}

	@Override
	public void retryStart() {

	}

	@Override
	public void initData() {
		requestImageVerify();
	}

	@Override
	public void initView() {
		StatusBarUtil.setLightMode(this);
		binding.titleLayout.titlebar.setTitle("变更手机号");
		binding.titleLayout.titlebar.setLeftIcon(R.drawable.icon_left_back);
		binding.titleLayout.titlebar.setTitleColor(getResources().getColor(R.color.login_color8));
		binding.confirmButton.setSelected(true);
		mPresenter = new ImgVerifyPresenter();

	}

	@Override
	public View initViewBinding() {
		binding = UpdatePhoneBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public void showError(Throwable e) {
		handleThrowable(e);
	}

	@Override
	public int getTitleBar() {
		return R.id.titlebar;
	}

	@Override
	public void onRightClickListener(View v) {

	}

	@Override
	public void showImgVerify(ImgVerifyBean imgVerify) {
		// The code text is stored even when no image comes back, and confirm then checks against
		// it.
		verifyCode = imgVerify.getVerifyCode();
		//显示图形验证码
		if (imgVerify != null && !StringUtils.isEmpty(imgVerify.getVerifyCodeBase64())) {
			// With no Base64 data this block is skipped, and the previous image stays on screen.
			byte[] decode = Base64.decode(imgVerify.getVerifyCodeBase64(), Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
			binding.imgCodeLayout.codeImage.setImageBitmap(bitmap);

		}
	}

	@Override
	public void showImgVerifyFailure() {
		// Passes whatever phone and code confirm last stored, with the latest request time.
		CodeActivity.start(this, phone, verifyCode, lastRequestTime, 2);
	}
}
