/*
 * Lists the user's common addresses and opens the add/edit screen for them. The first ten are
 * requested on create, parsed into response and passed through the handler to onAddressesLoaded,
 * which appends them to the addresses list. The title's right button opens the screen for a new
 * address. A tapped row opens it in edit mode, with the row stored in app.lineInfo, and onResume
 * removes that row if it came back marked deleted.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.CommonAddressAdapter;
import com.welvevio.kqzc.model.CommonAddress;
import com.welvevio.kqzc.model.CommonAddressResponse;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.util.ArrayList;

public class CommonUseAddressActivity extends SuperActivity implements AdapterView.OnItemClickListener {

    private CommonAddressAdapter adapter;

    private CommonAddressResponse response;

    private ListView listView;

    private int page = 0;

    private CommonUseAddressHandler handler = new CommonUseAddressHandler(this);

    /**
     * Raw list of CommonAddress objects, held by the adapter by reference.
     */
    private ArrayList addresses = new ArrayList();

    /**
     * Must still match the row's index when onResume runs.
     */
    private int selectedIndex; //修改时在列表中的位置，如果不进入修改状态并成功，不会用到这个变量

    private void requestAddresses() {
        // page is private and never changed in this class, so the request always asks for page 0.
        request = new HttpRequestTask((byte) 102,
        		"http://app.example/jeecg/kqUseInfoController.do?getCommonAddressList",
                RequestBuilder.buildCommonAddressListParams(app.passengerInfo, page, 10), this);
    }

    private void initTitle() {
        initBackButton();
        setTitleText("常用地址");
        initRightButton("添加");
    }

    private void bindListView() {
        listView = (ListView) findViewById(R.id.listViewCommonUseAddress);
        listView.setOnItemClickListener(this);
        showEmptyView(listView, "无数据");

        updateAdapter();
    }

    private void updateAdapter() {
        if (adapter == null) {
            adapter = new CommonAddressAdapter(this, addresses);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    void onAddressesLoaded() {
        // Appends without clearing, so the list holds what every load returned.
        addresses.addAll(response.addresses);

        updateAdapter();
    }

    @Override
    protected void initViews() {
        initTitle();
        bindListView();
    }

    @Override
    public void onHttpResult(byte type, String result) {
        super.onHttpResult(type, result);

        switch (type) {
            case 102:
                try {
                    response = ResponseParser.parseCommonAddressList(result);
                    if (response.success) {
                        handler.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(response.message);
                    }
                } catch (Exception ex) {
                    setErrorMessage("数据错误" + ex.toString());
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == rightButton) {
            openActivity(AddCommonUseAddressActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_use_address);

        initViews();
        requestAddresses();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (parent == listView) {
            selectedIndex = position;
            // The row object itself goes into app.lineInfo, so changes made through app.lineInfo
            // show in this list once onResume refreshes the adapter.
            app.lineInfo = (CommonAddress) addresses.get(position);

            // Type 1 opens the screen for the tapped row; the right button opens it with no type.
            openActivityWithType(AddCommonUseAddressActivity.class, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 编辑界面删除了该地址时，从列表中移除
        if (app.lineInfo != null && app.lineInfo.deleted) {
            // The flag is cleared before removal, so a later onResume does not remove another row
            // at the same index.
            app.lineInfo.deleted = false;

            // Removes by the index saved at click time; e.g. tapping row 2 and deleting it removes
            // addresses[2].
            addresses.remove(selectedIndex);
        }

        // Refreshes on each return, so rows changed or removed while away are redrawn.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
