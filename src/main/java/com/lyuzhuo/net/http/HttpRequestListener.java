package com.lyuzhuo.net.http;

/**
 * 网络请求回调，在请求线程中调用
 */
public interface HttpRequestListener {
    /**
     * 请求成功，返回服务器数据
     */
    void onHttpResult(byte requestId, String result);

    /**
     * 服务器返回错误码
     */
    void onHttpError(int what);

    /**
     * 网络连接失败
     */
    void onHttpFailed(String message);

    /**
     * 重新加载
     */
    void onReload();

    /**
     * 显示等待对话框
     */
    void showNetworkWaiting();
}
