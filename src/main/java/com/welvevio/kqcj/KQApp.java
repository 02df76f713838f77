package com.welvevio.kqcj;

import android.content.Context;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.welvevio.kqzc.KQZCApplication;

import app.util.ActivityStack;

/**
 * The program's Application: the kqcj part on top of the kqzc ones (KQZCApplication, MyApplication).
 */
public class KQApp extends KQZCApplication {

    public static Context appContext;

    /**
     * Which screen started a WeChat payment, so that its result goes back there: 1 an intercity
     * order (PayInterCityActivity), 2 an in-city ticket (PayCityActivity).
     */
    public static int payType;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        Utils.init(this);
        ActivityStack.getInstance().register(this);
        // The lists load their first page by auto-refreshing, which only starts with a header (the
        // 1.x library had one by default).
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(new ProgressBar(context)));
    }
}
