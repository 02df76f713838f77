/*
 * Application subclass that adds its own setup after the parent's onCreate. It keeps a static
 * context, initialises the utility library and registers the activity stack. Its static block
 * fixes the refresh defaults before any layout can be built.
 */
package com.welvevio.kqcj;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welvevio.kqzc.KQZCApplication;

import app.util.ActivityStack;

/**
 * The program's Application: the kqcj part on top of the kqzc ones (KQZCApplication, MyApplication).
 */
public class KQApp extends KQZCApplication {

    /**
     * Set in onCreate, so it is null before the application has been created.
     */
    public static Context appContext;

    /**
     * Which screen started a WeChat payment, so that its result goes back there: 1 an intercity
     * order (PayInterCityActivity), 2 an in-city ticket (PayCityActivity).
     */
    public static int payType;

    static {
        // The refresh layouts name no header or footer: they get the ones SmartRefreshLayout 1.x gave by default
        // (the 2.x kernel has none, and without a header autoRefresh never refreshes).
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new BezierRadarHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new BallPulseFooter(context));
    }

    @Override
    public void onCreate() {
        // super first, so the parent application is ready before this part runs.
        super.onCreate();
        appContext = this;
        Utils.init(this);
        ActivityStack.getInstance().register(this);
    }
}
