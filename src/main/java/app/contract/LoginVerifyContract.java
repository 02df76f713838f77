/*
 * Declares a view whose showImgVerify and showLoginResult match LoginContract's signatures, and a
 * presenter, bound by BasePresenter<View2>, whose three calls each take a string map.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.ImgVerifyBean;
import com.welvevio.kqcj.bean.LoginBean;

import java.util.Map;

public interface LoginVerifyContract {


    interface View2 extends BaseView {
        void showImgVerify(ImgVerifyBean imgVerifyBean);
        void showLoginResult(LoginBean loginBean);
    }

    interface Presenter extends BasePresenter<View2> {
        void loginByMobile(Map<String, String> params);

        void loadLoginImgVerify(Map<String, String> params);

        void sendVerifyCode(Map<String, String> params);
    }
}
