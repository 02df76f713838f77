/*
 * Lists the one-key booking forms held in the shared app.oneKeyAddresses and opens
 * CreateOneKeyReserveActivity either for a chosen form or for a new one. Tapping a row stores that
 * form in app.selectedAddress and opens the screen with type 1. The right-hand create button opens
 * it with no type. onResume notifies the adapter so that changes made to the shared list while
 * away are shown on return.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.OneKeyReserveAdapter;
import com.welvevio.kqzc.model.BookingForm;

/**
 * 一键订车
 */
public class MyOneKeyReserveListActivity extends SuperActivity implements
		OnItemClickListener {

	private ListView listView;

	private OneKeyReserveAdapter adapter;

	private void initTitle() {
		initBackButton();
		setTitleText("我的一键订车");
		initRightButton("创建");
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.listViewOneKey);
		listView.setOnItemClickListener(this);
		adapter = new OneKeyReserveAdapter(MyOneKeyReserveListActivity.this,
				app.oneKeyAddresses);
		// The adapter reads app.oneKeyAddresses directly, so there is no local copy to keep in
		// sync.
		listView.setAdapter(adapter);
		showEmptyView(listView, "无数据");
	}

	@Override
	protected void initViews() {
		initTitle();

		// 初始化列表
		initListView();

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == rightButton) {
			openActivity(CreateOneKeyReserveActivity.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_one_key_reserve_list);

		initViews();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 判断点击是不是列表
		if (parent == listView) {
			// A plain ListView has no header row, so the position indexes the shared list as it
			// is.
			app.selectedAddress = (BookingForm) app.oneKeyAddresses.get(position);
			openActivityWithType(CreateOneKeyReserveActivity.class, 1);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}
}
