/*
 * Shows a settings screen with rows for clearing the cache, checking for a newer app version,
 * changing the phone number and logging out; each row opens a centered popup or another screen.
 * The update row asks AppVersionPresenter for the latest version, and showAppVersion gets the
 * answer back. It requests storage permission, compares versions and, when the reply is newer,
 * stores the url, content and force flag in fields before showing the update popup. That popup
 * leads to a non-cancelable dialog whose right button drives a download state machine kept in
 * downloadState, moved by downloadApk, pauseDownload and installDownloadedApk.
 */
package com.welvevio.kqcj.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralletor.commonlibrary.utils.FileUtil;
import com.welvevio.kqcj.MainActivity;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.AppVersionBean;

import app.net.UserManager;
import app.contract.AppVersionContract;
import app.client.core.databinding.DataSettings;
import app.payment.presenter.AppVersionPresenter;
import app.util.ActivityStack;
import app.common.base.util.CacheManager;
import app.util.NumberFormatUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.jaeger.library.StatusBarUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import zlc.season.rxdownload4.RxDownloadKt;
import zlc.season.rxdownload4.task.Task;

/**
 * 个人资料页面
 */
public class DataSettingsActivity extends BaseActivity<AppVersionPresenter> implements AppVersionContract.View2 {


    public static final String TAG = DataSettingsActivity.class.getName();

    /**
     * Kept as fields so the click listeners can dismiss them; each show method assigns a new popup
     * to its field every time it runs.
     */
    public CustomPopWindow updatePopup, logoutPopup, cleanCachePopup;

    public DataSettings binding;


    /**
     * Held so pauseDownload and onDestroy can dispose the running download subscription.
     */
    public Disposable downloadDisposable;
    /**
     * Filled by showAppVersion from the version reply; downloadApk builds its Task from it and
     * installDownloadedApk looks the file up by it, so both must see the same value.
     */
    public String updateUrl;
    public String updateContent;
    /**
     * 0 shows the dialog's left button so the user may close it; any other value hides that
     * button.
     */
    public int forceUpdate;
    public AlertDialog updateDialog;
    /**
     * Point at the views of the most recently built update dialog; the download callbacks write to
     * them.
     */
    public TextView progressText;
    public Button retryButton;
    /**
     * 0 not started, 1 downloading, 2 paused, 3 finished, 4 failed, as set by downloadApk,
     * pauseDownload and the download callbacks. It outlives the dialog, so reopening the dialog
     * continues from the same state.
     */
    public int downloadState = 0;
    /**
     * Written in map on the io thread and read in the main-thread callback to decide whether the
     * download is complete.
     */
    public long downloadedSize, totalSize;

    /**
     * Asks before clearing the cache; on confirm it clears through CacheManager and then rereads
     * the size so the row shows the new total.
     */
    private void showCleanCachePopup() {

        View popView = LayoutInflater.from(this).inflate(R.layout.layout_set_clean_cache_pop, null);


        // Width is the app screen width minus 100 px, height wraps the content; the popup is shown
        // centered.
        cleanCachePopup = new CustomPopWindow
                .PopupWindowBuilder(this)
                .setView(popView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ScreenUtils.getAppScreenWidth() - 100, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .create()
                .showAtLocation(popView, Gravity.CENTER, 0, 0);


        TextView tv_cancle = popView.findViewById(R.id.tv_canle);
        TextView tv_update = popView.findViewById(R.id.tv_update);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cleanCachePopup != null) {
                    cleanCachePopup.dissmiss();
                }
            }
        });


        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cleanCachePopup != null) {
                    cleanCachePopup.dissmiss();
                }
                // Clearing must come before reading the size, or the label would keep the old
                // total.
                CacheManager.clearCache(DataSettingsActivity.this);
                binding.cacheSizeText.setText(CacheManager.getCacheSize(DataSettingsActivity.this));
            }
        });


    }

    /**
     * Confirms logout with a popup of the same size; cancel only closes the popup.
     */
    private void showLogoutPopup() {

        View popView = LayoutInflater.from(this).inflate(R.layout.layout_logout_pop, null);


        logoutPopup = new CustomPopWindow
                .PopupWindowBuilder(this)
                .setView(popView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ScreenUtils.getAppScreenWidth() - 100, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .create()
                .showAtLocation(popView, Gravity.CENTER, 0, 0);


        TextView tv_cancle = popView.findViewById(R.id.tv_canle);
        TextView tv_update = popView.findViewById(R.id.tv_confirm);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logoutPopup != null) {
                    logoutPopup.dissmiss();
                }
            }
        });


        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logoutPopup != null) {
                    logoutPopup.dissmiss();
                }
                // Clears the session, finishes every activity in ActivityStack, then starts
                // MainActivity so no signed-in screen remains on the back stack.
                UserManager.logout();


                ActivityStack.getInstance().finishAll();


                startActivity(new Intent(DataSettingsActivity.this, MainActivity.class));


            }
        });


    }


    /**
     * Announces an available update; confirming closes the popup and opens the download dialog, so
     * only one overlay is on screen.
     */
    private void showUpdatePopup() {

        View popView = LayoutInflater.from(this).inflate(R.layout.layout_set_update_version, null);


        updatePopup = new CustomPopWindow
                .PopupWindowBuilder(this)
                .setView(popView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ScreenUtils.getAppScreenWidth() - 100, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .create()
                .showAtLocation(popView, Gravity.CENTER, 0, 0);


        TextView tv_cancle = popView.findViewById(R.id.tv_canle);
        TextView tv_update = popView.findViewById(R.id.tv_update);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updatePopup != null) {
                    updatePopup.dissmiss();
                }
            }
        });


        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updatePopup != null) {
                    updatePopup.dissmiss();
                }
                showUpdateDialog();
            }
        });


    }


    /**
     * Launches the installer only when the file for updateUrl exists; otherwise the button press
     * does nothing.
     */
    private void installDownloadedApk() {
        File apkFile = RxDownloadKt.file(updateUrl);
        if (apkFile.exists()) {
            launchInstaller(apkFile);
        }
    }


    /**
     * From Android N onward a content uri from FileProvider with authority package name +
     * ".fileProvider" is used, because plain file uris can't be handed to other apps there; older
     * versions get the file uri directly.
     */
    private void launchInstaller(File apkFile) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        String authority = AppUtils.getAppPackageName() + ".fileProvider";
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, authority, apkFile)
                : Uri.fromFile(apkFile);

        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK opens the installer in its own task; GRANT_READ_URI_PERMISSION lets it read the
        // content uri.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(installIntent);
    }

    /**
     * Builds a fresh non-cancelable dialog on every call and rebinds progressText and retryButton
     * to its views; downloadState then decides whether the progress label is visible, so a paused,
     * finished or failed download shows where it stopped.
     */
    private void showUpdateDialog() {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_update_dialog, null);

        updateDialog = new AlertDialog.Builder(this, R.style.dialog)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        Window window = updateDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Adds 20 px of padding at the sides and 150 px at the top and bottom around the dialog
        // content.
        window.getDecorView().setPadding(20, 150, 20, 150);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        updateDialog.setCancelable(false);
        updateDialog.show();


        TextView mes = dialogView.findViewById(R.id.tv_message);

        progressText = dialogView.findViewById(R.id.tv_progress);


        Button bt_left = dialogView.findViewById(R.id.bt_left);
        retryButton = dialogView.findViewById(R.id.bt_right);
        progressText.setVisibility(View.GONE);

        if (forceUpdate == 0) {
            bt_left.setVisibility(View.VISIBLE);
        } else {
            bt_left.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(updateContent)) {
            mes.setText(updateContent);
        }


        // Closing also calls pauseDownload, which sets state 2 even when no download had started,
        // so a reopened dialog shows the progress label.
        bt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (updateDialog != null) {
                    updateDialog.dismiss();
                }

                pauseDownload();


            }
        });


        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Example: from state 0 a press starts the download (state 1, pause label); the
                // next press pauses (state 2); the next press calls downloadApk again; once the
                // callback sets 3 a press installs; after an error (4) a press downloads again.
                if (downloadState == 0) {
                    downloadApk();
                } else if (downloadState == 1) {
                    pauseDownload();
                } else if (downloadState == 2) {
                    downloadApk();
                } else if (downloadState == 3) {
                    installDownloadedApk();

                } else if (downloadState == 4) {
                    downloadApk();
                }


            }
        });

        if (downloadState == 1 || downloadState == 2 || downloadState == 3 || downloadState == 4) {
            progressText.setVisibility(View.VISIBLE);
        }


    }


    /**
     * 下载apk
     */
    private void downloadApk() {


        // Files go to an apk folder under the app's external Downloads directory; the path and
        // task name are the app name followed by the current version name, so every download from
        // this version targets the same file.
        String apkDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/apk/";

        String filePath = apkDir + AppUtils.getAppName() + AppUtils.getAppVersionName();

        Task request = new Task(updateUrl, AppUtils.getAppName() + AppUtils.getAppVersionName(),
                AppUtils.getAppName(), filePath);

        // map runs on the io scheduler, stores the raw sizes in fields and formats them as
        // "downloaded/total"; results arrive on the main thread so the views can be updated.
        downloadDisposable = RxDownloadKt.download(request)
                .observeOn(Schedulers.io())
                .map(new Function<zlc.season.rxdownload4.Progress, String>() {
                    @Override
                    public String apply(zlc.season.rxdownload4.Progress downloadProgress) throws Exception {


                        downloadedSize = downloadProgress.getDownloadSize();
                        totalSize = downloadProgress.getTotalSize();


                        return FileUtil.formatFileSizeCompact(downloadProgress.getDownloadSize()) + "/" + FileUtil.formatFileSizeCompact(downloadProgress.getTotalSize());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String formatProgress) throws Exception {


                        // Completion is judged from the sizes stored in map: for 3 of 10 units the
                        // label shows the progress text, and at 10 of 10 the state becomes 3 and
                        // the button switches to install.
                        if (downloadedSize >= totalSize) {
                            downloadState = 3;
                            retryButton.setText("安装");

                        } else {
                            progressText.setText(formatProgress);
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        LogUtils.d("throwable===", throwable.getMessage());
                        // Any error moves to state 4 and relabels the button for retry; the next
                        // press calls downloadApk again.
                        downloadState = 4;
                        retryButton.setText("重试");
                    }
                });


        // Set straight after subscribing so the button shows the pause label at once. The
        // callbacks are posted to the main thread and run after these lines, so a state they set
        // replaces this one.
        downloadState = 1;
        progressText.setVisibility(View.VISIBLE);
        retryButton.setText("暂停");


    }


    /**
     * Opens this screen from any Context.
     */
    public static void launch(Context c) {
        Intent i = new Intent(c, DataSettingsActivity.class);
        c.startActivity(i);
    }


    @Override
    public int getTitleBar() {
        return R.id.titlebar;
    }

    @Override
    public void onRightClickListener(View v) {

    }

    @Override
    public void retryStart() {
    }


    /**
     * Disposing stops further progress events; resuming calls downloadApk again with a Task built
     * the same way.
     */
    private void pauseDownload() {


        downloadState = 2;
        if (downloadDisposable!=null&&!downloadDisposable.isDisposed()){
            downloadDisposable.dispose();
        }


        //暂停下载
        retryButton.setText("继续下载");


    }

    @Override
    public void initView() {
        StatusBarUtil.setLightMode(this);
        binding.titleBar.titleView.setTitle("个人资料");
        binding.titleBar.titleView.setLeftIcon(R.drawable.icon_left_back);
        binding.titleBar.titleView.setTitleColor(getResources().getColor(R.color.login_color8));


        // The cache size and the version name are read once here; only a cache clear refreshes the
        // size label.
        binding.cacheSizeText.setText(CacheManager.getCacheSize(this));
        binding.versionText.setText(AppUtils.getAppVersionName());


        // mPresenter is assigned here; the update row's click handler calls it.
        mPresenter = new AppVersionPresenter();

    }


    @Override
    public void initListener() {


        binding.cleanCacheRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showCleanCachePopup();

            }
        });

        binding.updateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends appSystem "2" and appSource "1"; the reply arrives in showAppVersion.
                Map<String, String> params = new HashMap<>();
                params.put("appSystem", "2");
                params.put("appSource", "1");

                mPresenter.checkAppVersion(params);


            }
        });
        binding.phoneRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePhoneActivity.start(DataSettingsActivity.this);
            }
        });
        binding.placeholderRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        binding.logoutRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLogoutPopup();
            }
        });


    }

    @Override
    public void initData() {

    }

    @Override
    public View initViewBinding() {
        // The binding field is assigned here, and the other methods read their views from it.
        binding = DataSettings.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void showError(Throwable throwable) {

    }


    /**
     * Stops any running download and dismisses the dialog so neither outlives the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadDisposable!=null&&!downloadDisposable.isDisposed()){
            downloadDisposable.dispose();
        }

        if (updateDialog!=null){
            updateDialog.dismiss();
        }

    }

    /**
     * Requests storage permission before comparing versions; with permission denied only a toast
     * is shown and nothing is stored.
     */
    @Override
    public void showAppVersion(AppVersionBean versionBean) {


        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean permission) throws Exception {
                if (permission) {


                    // compareVersion is called with the installed version first and the remote
                    // version second. A result of 1 or 0 is treated as up to date and only shows a
                    // toast; any other result stores the reply and opens the update popup.
                    if (NumberFormatUtils.compareVersion(AppUtils.getAppVersionName(), versionBean.getAppVersion()) == 1 || NumberFormatUtils.compareVersion(AppUtils.getAppVersionName(), versionBean.getAppVersion()) == 0) {

                        ToastUtils.showShort("现在已经是最新版本");
                    } else {


                        forceUpdate = versionBean.getIsForce();
                        updateContent = versionBean.getContent();
                        updateUrl = versionBean.getUrl();

                        showUpdatePopup();

                    }


                } else {

                    ToastUtils.showShort("访问应用的读写权限被拒绝，请到设置里面打开相关权限");
                }

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();


        // Runs on every resume so a phone number changed in UpdatePhoneActivity shows on return;
        // an empty number leaves the current text.
        if (!StringUtils.isEmpty(UserManager.getPhone())) {
            binding.phoneText.setText(UserManager.getPhone());
        }
    }
}
