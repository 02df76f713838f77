/*
 * Base for presenter-backed fragments that turns request failures into user feedback. Every
 * throwable is printed. An ApiException with code 401 opens the login-code screen for a result.
 * Any other ApiException has its display message toasted when that message is non-empty, and other
 * throwables get no on-screen feedback. The lifecycle overrides only defer to the superclass.
 */
package app.travel.home;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralletor.commonlibrary.base.BaseCommonFragment;
import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.http.ApiException;
import com.welvevio.kqcj.activity.LoginCodeActivity;

public abstract class ApiErrorFragment<T extends BasePresenter> extends BaseCommonFragment<T> {



    @Override
    public void handleThrowable(Throwable throwable) {
        throwable.printStackTrace();
        if (throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            String msg = exception.getDisplayMessage();
            int err_code = exception.getCode();
            LogUtils.d("err_code===", err_code);
            if (err_code == 401){
                Intent intent = new Intent(mContext, LoginCodeActivity.class);
                // The login screen's result comes back under request code 50, which no
                // onActivityResult in this class matches.
                startActivityForResult(intent, 50);
            } else if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
}
