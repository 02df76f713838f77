/*
 * Holds the attached view and a container for the presenter's subscriptions. Subclasses register
 * each request with addSubscribe, and detachView clears them all before it drops the view.
 */
package com.ralletor.commonlibrary.base;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Presenter base that keeps the requests it starts and disposes of them when its view goes away,
 * so no answer reaches a destroyed screen.
 */
public class RxPresenter<T extends BaseView> implements BasePresenter<T> {

    protected T mView;
    protected CompositeDisposable mCompositeDisposable;

    protected void addSubscribe(Disposable subscription) {
        // Created on first use, so a presenter that never subscribes allocates nothing.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    protected void unSubscribe() {
        if (mCompositeDisposable != null) {
            // clear rather than dispose, so the same container still accepts subscriptions after a
            // later attachView.
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // Requests are cleared before the view reference is dropped.
        unSubscribe();
        this.mView = null;
    }
}
