/*
 * Same helpers as BaseFragment for androidx fragments: a reused ProgressDialog for wait messages
 * and an RxJava subscription cancelled on destroy.
 */
package com.welvevio.kqzc.fragments;

import android.app.Dialog;
import androidx.fragment.app.Fragment;
import android.app.ProgressDialog;
import android.widget.Toast;

import rx.Subscription;

/**
 * 司机加盟各步的基类 (support fragments): the wait dialog, toasts and the page name for error reports.
 */
public class BaseFragmentForV4 extends Fragment {
    /**
     * Only the subscription held here when the fragment is destroyed gets cancelled.
     */
    protected Subscription subscription;
    private ProgressDialog waitDialog;

    @Override
    public void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        hideWaitDialog();
        super.onDestroy();
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public void showToast(String text) {
        // getActivity() must be non-null, so call this only while the fragment is attached.
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public Dialog showWaitDialog(String message) {
        if (waitDialog == null) {
            // Built once on first use, then reused with a new message each time.
            waitDialog = new ProgressDialog(getActivity());
        }
        waitDialog.setMessage(message);
        waitDialog.show();
        return waitDialog;
    }

    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
