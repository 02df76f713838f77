/*
 * Provides two stream transformers for server calls. One sets where a call runs and where its
 * answer is observed; the other turns a BaseResponse into its data or an ApiException, so
 * subscribers handle a single error type.
 */
package http;

import com.ralletor.commonlibrary.base.BaseResponse;
import com.ralletor.commonlibrary.http.ApiException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The two steps every server call goes through: its threads, then the envelope.
 */
public class RxSchedulers {

    /**
     * The call runs on the io scheduler and its answer arrives on the main thread.
     */
    public static <T> FlowableTransformer<BaseResponse<T>, BaseResponse<T>> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unwraps the envelope: code 1 hands on its data, any other code fails with an ApiException
     * carrying the server's code and message. An answer without data (the calls that only report
     * success) hands on a plain Object, since a stream can't carry null. A failure that is not an
     * ApiException (network, HTTP status, parsing) becomes one through ApiExceptionFactory.
     */
    @SuppressWarnings("unchecked")
    public static <T> FlowableTransformer<BaseResponse<T>, T> handleResult() {
        // Each response becomes a one-item stream of its data or an error stream. The
        // onErrorResumeNext after it sees both the ApiException made here, which it passes on as
        // is, and any upstream failure, which it converts.
        return upstream -> upstream.flatMap(response -> {
            // Any code other than 1, including zero and negative codes, becomes an error before
            // the data is read.
            if (response.getCode() != 1) {
                return Flowable.<T>error(new ApiException(response.getCode(), response.getMsg()));
            }
            T data = response.getData();
            return Flowable.just(data != null ? data : (T) new Object());
        }).onErrorResumeNext(throwable -> Flowable.error(throwable instanceof ApiException
                ? throwable : ApiExceptionFactory.toApiException(throwable)));
    }
}
