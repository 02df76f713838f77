/*
 * Couples a view with a presenter bound by BasePresenter<View2> whose only call takes a string
 * map. The view can receive a version response and a LoginBean.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseResponse;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.AppVersionBean;
import com.welvevio.kqcj.bean.LoginBean;

import java.util.Map;

public interface VersionCheckContract {

    interface View2 extends BaseView{
        /**
         * The only callback in these contracts that gets the whole BaseResponse wrapper rather
         * than the bean alone, unlike AppVersionContract.
         */
        void showVersionResponse(BaseResponse<AppVersionBean> baseResponse);

        void showLoginResult(LoginBean loginBean);
    }

    interface Presenter extends BasePresenter<View2>{
        void checkVersion(Map<String, String> params);
    }
}
