/*
 * Declares a view that gets an ImgVerifyBean or a failure signal and a presenter, bound by
 * BasePresenter<View2>, that both loads and checks with string maps.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.ImgVerifyBean;

import java.util.Map;

public interface ImgVerifyContract {

    interface View2 extends BaseView {
        void showImgVerify(ImgVerifyBean imgVerifyBean);
        /**
         * No-argument callback, so the view gets no error detail.
         */
        void showImgVerifyFailure();
    }

    interface Presenter extends BasePresenter<View2> {
        void loadImgVerify(Map<String,String> params);
        void checkImgVerify(Map<String, String> params);
    }
}
