/*
 * Supplies an error handler in the shape RxJava's retryWhen takes. Each ApiException is answered
 * with a timer that resubscribes the source after delayMillis, up to maxRetries times. Any other
 * error, and the error after the last retry, ends the stream.
 */
package http;

import com.blankj.utilcode.util.LogUtils;
import com.ralletor.commonlibrary.http.ApiException;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * 网络回调异常重试类
 */

public class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {

    public static final String TAG = "e.h.a.c.a";

    public int maxRetries = 3;//默认最大重试次数
    public int delayMillis = 3000;//默认重试间隔
    /**
     * Counts every ApiException this instance sees and is never reset, so streams sharing one
     * instance share the same retry budget.
     */
    public int retryCount = 0;//当前已重试次数

    @Override
    public Publisher<?> apply(Flowable<Throwable> throwableFlowable) throws Exception {
        // flatMap turns each error into either a delayed item, which triggers resubscription, or
        // an error, which terminates the stream.
        return throwableFlowable.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Throwable throwable) throws Exception {
                LogUtils.dTag(TAG, "==进入重试机制===");

                //只有ApiException才进行重试
                if (throwable instanceof ApiException) {
                    // Because of the pre-increment, ApiExceptions 1 to 3 each retry after 3 s, and
                    // the fourth one fails, after 9 s of total added wait.
                    if (++retryCount <= maxRetries) {//如果新的重试次数不大于最大重试次数,进行重试:新的重试次数大于最大重试次数时不再重试

                        //首次执行重试或者重试次数没达到最大次数才执行新的重试
                        return Flowable.timer(delayMillis,
                                TimeUnit.MILLISECONDS);
                    }
                    return Flowable.error(throwable);
                }
                // Errors that are not ApiException pass straight through without any retry.
                return Flowable.error(throwable);
            }
        });
    }
}
