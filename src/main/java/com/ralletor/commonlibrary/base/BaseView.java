/*
 * Three callbacks through which a presenter drives its screen: show a loading state, hide it, or
 * report a failure.
 */
package com.ralletor.commonlibrary.base;

/**
 * What every screen shows for its presenter: a loading indicator and a failure.
 */
public interface BaseView {

    void showLoading();

    void dismissLoading();

    void showError(Throwable throwable);
}
