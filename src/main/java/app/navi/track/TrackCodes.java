/*
 * Constant tables for tracking results: numeric codes paired with Chinese message strings, plus a
 * helper that shifts a code by a fixed base. TrackErrorCode covers tracking-service, trace-sync
 * and location-collection states, and CommonErrorCode covers success and request-level failures.
 */
package app.navi.track;

public final class TrackCodes {

    public static final int BASE_CODE = 1000;

    /**
     * Adds 1000, so offsetCode(1001) gives 2001; values near Integer.MAX_VALUE wrap to negative
     * numbers.
     */
    public static int offsetCode(int errcode) {
        return errcode + BASE_CODE;
    }

    /**
     * Despite the name, the set mixes success states (2001 bound, 2005 sync started, 2010
     * collection started, 2013 and 2014 stopped) with failures such as 2017 authentication failed
     * and 2018 Track being null.
     */
    public static class TrackErrorCode {

        public static final int CODE_2001 = 2001;
        public static final String MESSAGE_2001 = "寻迹服务绑定成功";

        public static final int CODE_2002 = 2002;
        public static final String MESSAGE_2002 = "寻迹服务启动出现异常";

        public static final int CODE_2003 = 2003;
        public static final String MESSAGE_2003 = "寻迹服务未启动，请先启动";

        public static final int CODE_2004 = 2004;
        public static final String MESSAGE_2004 = "寻迹服务异常";

        public static final int CODE_2005 = 2005;
        public static final String MESSAGE_2005 = "轨迹同步 启动成功";

        public static final int CODE_2006 = 2006;
        public static final String MESSAGE_2006 = "轨迹同步 启动成功,但是网络未连接";

        public static final int CODE_2007 = 2007;
        public static final String MESSAGE_2007 = "轨迹同步 已经启动";

        public static final int CODE_2008 = 2008;
        /**
         * The text differs from MESSAGE_2011 only by a trailing space; several messages here
         * (2008, 2016 to 2021) end in a space, so string comparisons must match it exactly.
         */
        public static final String MESSAGE_2008 = "轨迹同步 未启动 ";

        public static final int CODE_2009 = 2009;
        public static final String MESSAGE_2009 = "定位采集 已经启动";

        public static final int CODE_2010 = 2010;
        public static final String MESSAGE_2010 = "定位采集 启动成功";

        public static final int CODE_2011 = 2011;
        public static final String MESSAGE_2011 = "轨迹同步 未启动";

        public static final int CODE_2012 = 2012;
        public static final String MESSAGE_2012 = "定位采集 未启动";

        public static final int CODE_2013 = 2013;
        public static final String MESSAGE_2013 = "定位采集 停止成功";

        public static final int CODE_2014 = 2014;
        public static final String MESSAGE_2014 = "轨迹同步 停止成功";

        public static final int CODE_2016 = 2016;
        public static final String MESSAGE_2016 = "网络未连接 ";

        public static final int CODE_2017 = 2017;
        public static final String MESSAGE_2017 = "鉴权失败 ";

        public static final int CODE_2018 = 2018;
        public static final String MESSAGE_2018 = "Track不能为null ";

        public static final int CODE_2019 = 2019;
        public static final String MESSAGE_2019 = "serviceid 非法 ";

        public static final int CODE_2020 = 2020;
        public static final String MESSAGE_2020 = "terminal 非法 ";

        public static final int CODE_2021 = 2021;
        public static final String MESSAGE_2021 = "创建terminal非法 ";

        public static final int CODE_2031 = 2031;
        public static final String MESSAGE_2031 = "自定义参数获取异常";
    }

    /**
     * Only the 3001 to 3004 codes carry messages (parameter error, network unavailable, request
     * failed, empty request); 10000 marks success, and the ERROR_2xxxx values are bare numbers
     * with no text here.
     */
    public static class CommonErrorCode {
        public static final int SUCCESS_CODE = 10000;

        public static final int PARAM_ERROR_CODE = 3001;
        public static final String PARAM_ERROR_MESSAGE = "参数错误";
        public static final int NETWORK_UNAVAILABLE_CODE = 3002;
        /**
         * Same words as MESSAGE_2016 but without its trailing space, so the two strings are not
         * equal.
         */
        public static final String NETWORK_UNAVAILABLE_MESSAGE = "网络未连接";
        public static final int REQUEST_FAILED_CODE = 3003;
        public static final String REQUEST_FAILED_MESSAGE = "网络请求失败";
        public static final int EMPTY_REQUEST_CODE = 3004;
        public static final String EMPTY_REQUEST_MESSAGE = "请求参数为空";

        public static final int ERROR_20009 = 20009;
        public static final int ERROR_20050 = 20050;
        public static final int ERROR_20051 = 20051;
        public static final int ERROR_20010 = 20010;
        public static final int ERROR_20052 = 20052;
        public static final int ERROR_20150 = 20150;
        public static final int ERROR_20100 = 20100;
        public static final int ERROR_20101 = 20101;
    }
}
