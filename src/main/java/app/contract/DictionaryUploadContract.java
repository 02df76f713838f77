/*
 * Couples a view that shows a UserDictionaryBean or an empty state and tracks uploads through
 * start, progress and finish callbacks with a presenter bound by BasePresenter<View2>. Dictionary
 * requests take string maps; uploads take RequestBody values.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.ImgBean;
import com.welvevio.kqcj.bean.UserDictionaryBean;

import java.util.Map;

import okhttp3.RequestBody;

public interface DictionaryUploadContract {
    interface View2 extends BaseView {
        void onUploadStart();

        void onUploadFinish();

        void onDictionaryEmpty();

        void showDictionary(UserDictionaryBean userDictionaryBean);

        void showUploadProgress();

        void showUploadedImage(ImgBean imgBean);
    }

    interface Presenter extends BasePresenter<View2> {
        void loadDictionary(Map<String, String> params);
        void loadUploadToken();
        /**
         * Map values are OkHttp RequestBody objects rather than strings, unlike every other call
         * here.
         */
        void uploadImages(Map<String, RequestBody> params);
        /**
         * Same string map as loadDictionary plus an int flag whose values the interface does not
         * fix.
         */
        void loadDictionaryPage(Map<String, String> params,int flag);
    }
}
