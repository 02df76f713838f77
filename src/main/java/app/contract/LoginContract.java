/*
 * Couples a login view with a presenter bound by BasePresenter<View2>; all four presenter calls
 * take a string map. The view can receive an image check, a login result, a start signal, and two
 * kinds of error.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.ImgVerifyBean;
import com.welvevio.kqcj.bean.LoginBean;

import java.util.Map;

public interface LoginContract {


    interface View2 extends BaseView {
        /**
         * Failure with a String message, while showLoginError receives a Throwable.
         */
        void showLoginFailure(String errorMsg);
        void onLoginStart();
        void showImgVerify(ImgVerifyBean imgVerifyBean);
        void showLoginError(Throwable e);
        void showLoginResult(LoginBean loginBean);
    }

    interface Presenter extends BasePresenter<View2> {
        void loginByPassword(Map<String, String> params);
        /**
         * Same map-only signature as loginByPassword, so the two differ only by name.
         */
        void loginByCode(Map<String, String> params);
        void loadLoginImgVerify(Map<String, String> params);
        void sendLoginCode(Map<String, String> params);
    }
}
