/*
 * Turns failed network calls and unsuccessful business responses into user feedback and error
 * reports for activities and fragments. For HTTP errors the handlers read the request URL and the
 * response body and report them through MyApplication.reportError together with the page name;
 * other throwables are reported with their message only. The activity handler also sorts HTTP
 * errors by status and body text into session-expiry, permission, server and generic cases. The
 * fragment handlers instead return the error body to their caller.
 */
package com.welvevio.kqzc.utils;

import android.text.TextUtils;

import com.welvevio.kqzc.activitys.BaseActivity;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.ErrorInfoBean;
import com.welvevio.kqzc.fragments.BaseFragment;
import com.welvevio.kqzc.fragments.BaseFragmentForV4;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorHandler {

    /**
     * Held statically, so the callback passed to the most recent setCallback call serves every
     * handler call in the process.
     */
    private static Callback callback;

    public void setCallback(final Callback callback) {
        this.callback = callback;
    }

    public static void handleActivityError(BaseActivity activity, Throwable e, boolean needReport) {

        // The wait dialog is hidden before any classification, so it closes even when reading the
        // body fails below.
        activity.hideWaitDialog();

        if (e instanceof HttpException) {
            // We had non-2XX http error
            HttpException httpException = (HttpException) e;
            try {
                String url = httpException.response().raw().request().url().toString();
                // string() consumes the response body, so it is read once here and reused for both
                // matching and reporting. An IOException while reading skips every branch below
                // and only prints the stack trace.
                String errorBody = httpException.response().errorBody().string();

                // Branches are tested in order, using substring matches on the body. A 403 status
                // therefore always lands here, as does a body containing "102" together with any
                // other code. Only after that are "101", "109", and status 500 or "103"
                // considered.
                if (httpException.code() == 403 || errorBody.contains("102")) {
                    // The login data is cleared and the flag is dropped before the callback runs,
                    // so the callback already sees a logged-out state.
                    MyApplication.getAppInstance().clearLoginInfo();
                    MyApplication.isLoggedIn = false;
                    callback.onSessionExpired();
                } else if (httpException.code() == 403 || errorBody.contains("101")) {
                    activity.showLongToast("你无权进行操作");
                } else if (httpException.code() == 403 || errorBody.contains("109")) {
                    MyApplication.getAppInstance().clearLoginInfo();
                    MyApplication.isLoggedIn = false;
                    callback.onSessionExpired();
                }  else if (httpException.code() == 500 || errorBody.contains("103")) {
                    activity.showLongToast("服务器异常，请稍后重试");
                } else {
                    // needReport controls only the toast; the error is reported in either case.
                    if (needReport) {
                        activity.showShortToast("网络不给力请检查网络");
                    }
                    MyApplication.getAppInstance().reportError(new ErrorInfoBean(MyApplication.getAppInstance().getCurrentTime(),
                            activity.getPageName() + url, "", errorBody));
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            MyApplication.getAppInstance().reportError(new ErrorInfoBean(MyApplication.getAppInstance().getCurrentTime(),
                    activity.getPageName(), e.getMessage(), ""));
        }
    }

    public static String handleFragmentError(BaseFragment fragment, Throwable e, boolean needReport) {

        fragment.hideWaitDialog();

        // Unlike the activity handler, this toast is shown before the error type is known, and no
        // session or status classification takes place; callers inspect the returned body instead.
        if (needReport) {
            fragment.showToast("网络不给力请检查网络");
        }

        if (e instanceof HttpException) {
            // We had non-2XX http error
            HttpException httpException = (HttpException) e;
            try {
                String url = httpException.response().raw().request().url().toString();
                String errorBody = httpException.response().errorBody().string();
                MyApplication.getAppInstance().reportError(new ErrorInfoBean(MyApplication.getAppInstance().getCurrentTime(),
                        fragment.getPageName() + url, "", errorBody));
                // The raw body goes back to the caller. Null is returned for non-HTTP errors and
                // when reading the body fails.
                return errorBody;
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        } else {

            MyApplication.getAppInstance().reportError(new ErrorInfoBean(MyApplication.getAppInstance().getCurrentTime(),
                    fragment.getPageName(), e.getMessage(), ""));
        }
        return null;
    }

    public static String handleFragmentV4Error(BaseFragmentForV4 fragment, Throwable e, boolean needReport) {

        fragment.hideWaitDialog();

        if (needReport) {
            fragment.showToast("网络不给力请检查网络");
        }

        if (e instanceof HttpException) {
            // We had non-2XX http error
            HttpException httpException = (HttpException) e;

            try {
                String url = httpException.response().raw().request().url().toString();
                String errorBody = httpException.response().errorBody().string();
                MyApplication.getAppInstance().reportError(new ErrorInfoBean(MyApplication.getAppInstance().getCurrentTime(),
                        fragment.getPageName() + url, "", errorBody));
                return errorBody;
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        } else {

            MyApplication.getAppInstance().reportError(new ErrorInfoBean(MyApplication.getAppInstance().getCurrentTime(),
                    fragment.getPageName(), e.getMessage(), ""));
        }
        return null;
    }

    public static void handleActivityBizError(BaseActivity activity, String pageName, BaseBean baseBean) {
        activity.hideWaitDialog();
        // A server-supplied message is shown as is and reported. With no message, the code is
        // logged and reported as text instead; for example, code 5 is reported as "5".
        if (!TextUtils.isEmpty(baseBean.msg)) {
            MyApplication.getAppInstance().reportError(new ErrorInfoBean(MyApplication.getAppInstance().getCurrentTime(),
                    pageName, "", baseBean.msg));
            activity.showShortToast(baseBean.msg);
        } else {
            activity.showShortToast("网络不给力请检查网络");

            LogUtils.debug(pageName, baseBean.code + "");
            MyApplication.getAppInstance().reportError(new ErrorInfoBean(MyApplication.getAppInstance().getCurrentTime(),
                    pageName, "",baseBean.code + ""));
        }

    }

    public static void handleFragmentV4BizError(BaseFragmentForV4 fragment, String pageName, BaseBean baseBean) {
        if (!TextUtils.isEmpty(baseBean.msg)) {
            MyApplication.getAppInstance().reportError(new ErrorInfoBean(MyApplication.getAppInstance().getCurrentTime(),
                    pageName, "", baseBean.msg));
            fragment.showToast(baseBean.msg);
        } else {
            fragment.showToast("网络不给力请检查网络");
            LogUtils.debug(pageName, baseBean.code + "");
            MyApplication.getAppInstance().reportError(new ErrorInfoBean(MyApplication.getAppInstance().getCurrentTime(),
                    pageName, "",baseBean.code + ""));
        }
    }

    public interface Callback {
        void onSessionExpired();
    }
}
