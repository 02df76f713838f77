/*
 * Sends user-profile updates and lookups for one view. Two methods post the caller's fields to
 * updateUserInfo and differ only in their success callback. loadUploadToken reads the user
 * dictionary without a loading indicator. uploadImages chains an image upload into an
 * updateUserInfo call that sets headImg to the returned path. Every method that calls showLoading
 * also calls dismissLoading in both of its consumers.
 */
package app.payment.presenter;

import com.ralletor.commonlibrary.base.BaseResponse;
import com.ralletor.commonlibrary.base.RxPresenter;
import com.ralletor.commonlibrary.http.ApiException;
import com.welvevio.kqcj.bean.ImgBean;
import com.welvevio.kqcj.bean.UserDictionaryBean;

import app.contract.DictionaryUploadContract;
import app.net.RetrofitManager;
import http.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 用户资料Presenter
 * 
 * 功能：
 * - 更新用户信息
 * - 获取用户字典
 * - 上传头像
 */
public class UserProfilePresenter extends RxPresenter<DictionaryUploadContract.View2> implements DictionaryUploadContract.Presenter {

    /**
     * 提交用户信息修改
     * 
     * @param params 要修改的字段
     */
    @Override
    public void loadDictionary(Map<String, String> params) {
        // This sends the params to updateUserInfo. Success calls only onUploadStart and
        // ignores the payload.
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().updateUserInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        mView.dismissLoading();
                        mView.onUploadStart();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // On error, loading is hidden first and the throwable is then shown, and
                        // onUploadStart is not called.
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * 获取用户字典，不显示加载框
     */
    @Override
    public void loadUploadToken() {
        // No showLoading is called here, so neither consumer calls dismissLoading, and only
        // failures surface to the user through showError.
        addSubscribe(RetrofitManager.getInstance().getUserDictionary()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<UserDictionaryBean>() {
                    @Override
                    public void accept(UserDictionaryBean userDictionaryBean) throws Throwable {
                        // handleResult has already unwrapped the response, so showDictionary
                        // receives the UserDictionaryBean itself.
                        mView.showDictionary(userDictionaryBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * 上传头像图片，成功后用图片路径更新用户的headImg
     * 
     * @param params 上传的图片数据
     */
    @Override
    public void uploadImages(Map<String, RequestBody> params) {
        mView.showLoading();
        // observeOn(Schedulers.io()) puts the flatMap, and with it the creation of the
        // updateUserInfo request, on the io scheduler.
        addSubscribe(RetrofitManager.getInstance().uploadImage(params)
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseResponse<ImgBean>, Publisher<BaseResponse<Object>>>() {
                    @Override
                    public Publisher<BaseResponse<Object>> apply(BaseResponse<ImgBean> result) throws Throwable {
                        // Both checks guard getImgPath(). Code 1 with null data, or any code other
                        // than 1, goes to the else branch.
                        if (result.getCode() == 1 && null != result.getData()) {
                            // 图片上传成功后，用图片路径更新头像
                            Map<String, String> params = new HashMap<>();
                            // The update map holds only headImg, and nothing from the upload
                            // params is forwarded.
                            params.put("headImg", result.getData().getImgPath());
                            return RetrofitManager.getInstance().updateUserInfo(params);
                        } else {
                          // An exception thrown inside flatMap becomes an onError signal, so a
                          // failed upload skips updateUserInfo and reaches showError with code
                          // 500.
                          throw new ApiException(500, "上传图片错误");
                        }
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        mView.dismissLoading();
                        // onUploadFinish runs only after both the upload and the profile update
                        // have succeeded.
                        mView.onUploadFinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * 提交用户信息修改，成功后按type回调View
     * 
     * - type=2: onDictionaryEmpty()
     * - type=3: showUploadProgress()
     * 
     * @param params 要修改的字段
     * @param type 决定成功后的回调
     */
    @Override
    public void loadDictionaryPage(Map<String, String> params, int type) {
        mView.showLoading();
        addSubscribe(RetrofitManager.getInstance().updateUserInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        mView.dismissLoading();
                        // Only types 2 and 3 have callbacks. Any other value, for example type 1,
                        // just dismisses loading and notifies the view of nothing else.
                        if(type == 2){
                            mView.onDictionaryEmpty();
                        }else if(type == 3){
                            mView.showUploadProgress();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Failures are reported the same way for every type value, and type only
                        // affects the success path.
                        mView.dismissLoading();
                        mView.showError(throwable);
                    }
                }));
    }
}
