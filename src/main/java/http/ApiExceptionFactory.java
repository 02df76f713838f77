/*
 * Converts any Throwable from a request into an ApiException with a code and message, logging it
 * first. Parse and JSON errors keep their own message under PARSE_ERROR. Connection, host, timeout
 * and service errors become NETWORK_ERROR. Retrofit HTTP errors carry their HTTP status as the
 * code, and anything else becomes UNKNOWN_ERROR.
 */
package http;

import com.blankj.utilcode.util.LogUtils;
import com.ralletor.commonlibrary.http.ApiException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.text.ParseException;

import org.json.JSONException;

public class ApiExceptionFactory {

    /**
     * Codes start at 1000, above the HTTP statuses that the HttpException branch passes through as
     * codes.
     */
    public static final int UNKNOWN_ERROR = 1000;
    public static final int PARSE_ERROR = UNKNOWN_ERROR + 1;
    public static final int NETWORK_ERROR = UNKNOWN_ERROR + 2;
    public static final int SERVER_ERROR = UNKNOWN_ERROR + 3;

    /**
     * 将所有错误抛出  都转化成  ApiException
     * 然后从这里进行自定义异常
     */
    public static ApiException toApiException(final Throwable throwable) {

        LogUtils.d(throwable);
        if (throwable instanceof ParseException ||
                throwable instanceof JSONException) {
            return new ApiException(PARSE_ERROR, throwable.getMessage());
        } else if (throwable instanceof ConnectException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败");
        } else if (throwable instanceof UnknownHostException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownServiceException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败");
        } else if (throwable instanceof retrofit2.HttpException) {
            retrofit2.HttpException httpException = (retrofit2.HttpException) throwable;
            return new ApiException(httpException.code(),
                    "网络连接失败");
        } else {
            // Falls back to the throwable's own message, which may be null.
            return new ApiException(UNKNOWN_ERROR, throwable.getMessage());
        }
    }

}
