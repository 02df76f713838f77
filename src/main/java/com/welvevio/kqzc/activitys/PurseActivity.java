/*
 * Shows wallet balances fetched with getWalletSummary and opens HtmlActivity pages from the wallet
 * rows. Every page is started with REQUEST_CODE_WALLET, and onActivityResult reloads the summary
 * for that code whatever the result, so balances refresh after each return. The red row first
 * requests the "UnAccept" red list and opens the detail page of its first entry. Both observers
 * hide the wait dialog when they complete or fail.
 */
package com.welvevio.kqzc.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.RedListBean;
import com.welvevio.kqzc.bean.WalletSummaryBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.LogUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurseActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return "PurseActivity";
    }
    /**
     * Shared by every page started here; onActivityResult reloads the summary for it.
     */
    private static final int REQUEST_CODE_WALLET = 1;
    @BindView(R.id.chuxingbi)              TextView chuxingbi;
    @BindView(R.id.keqiongbi)              TextView keqiongbi;
    @BindView(R.id.youhuiquan)             TextView youhuiquan;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purse;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initTitleBar() {
        showBackButton();
        setTitleText("我的钱包");
    }

    @Override
    protected void loadData() {
        // The dialog cannot be cancelled by the user and stays up until walletSummaryObserver
        // completes or fails.
        showWaitDialog("正在加载数据...").setCancelable(false);
        subscription = Network.newUserApi().getWalletSummary().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(walletSummaryObserver);
    }

    @OnClick(value={R.id.wallet_travel_rl, R.id.wallet_keqiong_rl, R.id.wallet_ticket_rl, R.id.wallet_keqiong_red})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.wallet_travel_rl:
                // These two rows read globalData directly, while the ticket and red rows first
                // check getGlobalData() for null and do nothing when it is null.
                startActivityForResult(new Intent(this, HtmlActivity.class).putExtra("url", MyApplication.globalData.my_cxcoin_page), REQUEST_CODE_WALLET);
                break;
            case R.id.wallet_keqiong_rl:
                startActivityForResult(new Intent(this, HtmlActivity.class).putExtra("url", MyApplication.globalData.my_kqcoin_page), REQUEST_CODE_WALLET);
                break;
            case R.id.wallet_ticket_rl:
                if (MyApplication.getGlobalData() != null)
                    startActivityForResult(new Intent(this, HtmlActivity.class).putExtra("url", MyApplication.getGlobalData().ticket_page), REQUEST_CODE_WALLET);
                break;
            case R.id.wallet_keqiong_red:
                if (MyApplication.getGlobalData() != null)
                    requestRedList();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancelled page, triggers a reload.
        if (requestCode == REQUEST_CODE_WALLET) {
            loadData();
        }
    }

    private Observer<BaseBean<WalletSummaryBean>> walletSummaryObserver = new Observer<BaseBean<WalletSummaryBean>>() {

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(PurseActivity.this, e, true);
        }

        @Override
        public void onNext(BaseBean<WalletSummaryBean> response) {
            handleSummaryResponse(response);
        }

        private void handleSummaryResponse(BaseBean<WalletSummaryBean> response) {
            // Code 100 fills the three fields; the two coin values are turned into text by string
            // concatenation, and tickets gets a suffix, e.g. 3 becomes "3 张". Other codes leave
            // the old text and show the server message if it has one.
            if (response.code == 100) {
                chuxingbi.setText("" + response.data.cxcoin);
                keqiongbi.setText("" + response.data.kqcoin);
                youhuiquan.setText(response.data.tickets + " 张");
            } else {
                if (!TextUtils.isEmpty(response.msg))
                    showShortToast(response.msg);
            }
        }
    };

    private void requestRedList() {
        // The list is filtered by "UnAccept"; the result is handled in redListObserver.
        subscription = Network.newUserApi().getRedList(1, 1, null, "UnAccept").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(redListObserver);
    }

    private Observer<RedListBean> redListObserver = new Observer<RedListBean>() {

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(PurseActivity.this, e, false);
        }

        @Override
        public void onNext(RedListBean redListBean) {
            handleRedListResponse(redListBean);
        }

        private void handleRedListResponse(RedListBean redListBean) {
            if (redListBean.code == 100) {
                // Opens the first entry when datas holds one. An empty list opens nothing.
                if (!redListBean.datas.isEmpty() && redListBean.datas.get(0).id != null) {
                    // The detail URL appends the entry id as a query parameter, e.g.
                    // red_detail_page "P" and id 7 give "P?redId=7"; returning from it reloads the
                    // summary.
                    startActivityForResult(new Intent(PurseActivity.this, HtmlActivity.class).putExtra("url", MyApplication.getGlobalData().red_detail_page + "?redId=" + redListBean.datas.get(0).id), REQUEST_CODE_WALLET);
                }
            } else {
                // A non-100 code is only logged; the user sees nothing.
                LogUtils.error("redListBean:", redListBean.code);
            }
        }
    };
}
