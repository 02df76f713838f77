/*
 * Runs on the Timer's own thread and only clears the static exit flag; it touches no views.
 */
package com.welvevio.kqzc.activity;

import java.util.TimerTask;

/**
 * 首页：按一次返回键后 2 秒内未再按，则取消退出提示
 */
class DelayedExitTask extends TimerTask {
    private final MainActivity activity;

    DelayedExitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.exitPrompted = false;
    }
}
