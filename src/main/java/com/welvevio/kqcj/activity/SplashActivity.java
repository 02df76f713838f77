/*
 * Shows the launch screen, asks for runtime permissions, then after a short countdown opens
 * MainActivity and closes itself. initView logs any launch URI and picks the permission array for
 * the platform and target level. initData requests whichever array the field holds when it runs,
 * and starts the countdown once the request reports. The countdown subscription is bound to
 * ON_DESTROY through AutoDispose and is also disposed in onDestroy, so leaving the screen early
 * stops the jump to MainActivity.
 */
package com.welvevio.kqcj.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.LogUtils;
import com.welvevio.kqcj.MainActivity;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import com.jaeger.library.StatusBarUtil;
import app.ui.binding.StartBinding;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Description:启动页<br>
 */

public class SplashActivity extends BaseActivity {
	public Disposable countdownDisposable;
	public int countdownSeconds = 2;       // 应用启动默认等待时间，单位：秒
	public static final String TAG6 = SplashActivity.class.getName();
	public StartBinding binding;
	public boolean permissionChecked = false;
	public static String BACKGROUND_LOCATION_PERMISSION = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
	/**
	 * Default request list. initView replaces it when both the device and the target level are
	 * above 28, so edits here only reach older devices or older targets.
	 */
	public String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.REQUEST_INSTALL_PACKAGES, };

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
		rxPermissions.request(permissions).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
			@Override
			public void accept(Boolean aBoolean) throws Exception {
				// Runs for any result, granted or denied, so a user who declines still moves on to
				// the main screen.
				startCountdown();
			}
		});
	}

	@Override
	public void retryStart() {

	}

	@Override
	public void showError(Throwable e) {

	}

	private void startCountdown() {
		// countdownSeconds sets both the tick count and the mapped values. With 2, take lets ticks
		// 0 and 1 through, and map turns them into 1 and 0. The first tick has no delay, so
		// navigation happens about one second after start. observeOn is passed true, which delays
		// errors until the queued values have been delivered.
		countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.io())
				.take(countdownSeconds)
				.map(aLong -> countdownSeconds - 1 - aLong)
				.observeOn(AndroidSchedulers.mainThread(), true)
				.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
				.subscribe(aLong -> {
					// Only the final mapped value, 0, navigates, so earlier ticks never start
					// MainActivity.
					if (aLong != 0) return;
					goToMain();
				}, throwable -> LogUtils.d(TAG6, throwable.getMessage()));
	}

	private void goToMain() {
		startActivity(new Intent(this, MainActivity.class));
		// Finishing here drops the splash from the back stack, so pressing back on the main screen
		// does not return to it.
		finish();
	}

	@Override
	public int getTitleBar() {
		return 0;
	}

	@Override
	public void onRightClickListener(View v) {

	}

	@Override
	public View initViewBinding() {
		binding = StartBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public void initView() {
		// Non-null only when the activity was started with data. The parts are only logged.
		// getPort gives -1 when the URI has no port, so port logs as "-1".
		Uri uri = getIntent().getData();
		if (uri != null) {
			String name = uri.getQueryParameter("name");
			String scheme = uri.getScheme();
			String host = uri.getHost();
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(uri.getPort());
			String port = stringBuilder.toString();
			String path = uri.getPath();
			String query = uri.getQuery();
			LogUtils.d("获得的数据name=" + name + "/rscheme" + scheme + "/rhosthost" + host + "/rport" + port + "/rpath" + path + "/rquery" + query);
		}
		StatusBarUtil.setTranslucentForImageView(this, 120, binding.topView);
		// Device and target both above 28. This array puts background location first and leaves
		// out the install-packages entry.
		if (Build.VERSION.SDK_INT > 28 && getApplicationContext().getApplicationInfo().targetSdkVersion > 28) {
			permissions = new String[]{BACKGROUND_LOCATION_PERMISSION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, };
			if (Build.VERSION.SDK_INT > 29 && getApplicationContext().getApplicationInfo().targetSdkVersion > 29) {
				// Device and target both above 29: copyOfRange from index 1 drops the
				// background-location entry and keeps the other five.
				permissions = Arrays.copyOfRange(permissions, 1, permissions.length);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// AutoDispose may already have ended the subscription, and the null check covers leaving
		// before startCountdown ran.
		if (countdownDisposable != null && !countdownDisposable.isDisposed())
			countdownDisposable.dispose();
	}
}
