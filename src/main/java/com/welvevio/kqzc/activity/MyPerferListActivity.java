/*
 * Shows a fixed four-row preferences menu and opens a different screen for each row. Four selector
 * drawables and the myPerferListArray string array are both passed to PerferListAdapter. Row
 * positions 0 to 3 open UseCarPerferActivity, CommonUseAddressActivity, BlockedListActivity and
 * MyOneKeyReserveListActivity.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.PerferListAdapter;

/**
 * 我的偏好
 * 
 */
public class MyPerferListActivity extends SuperActivity implements OnItemClickListener {
	private ListView listView;
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		initBackButton();
		setTitleText("我的偏好");
	}

	/**
	 * 初始化列表
	 */
	private void initListView() {
		// 初始化ListView
		listView = (ListView) findViewById(R.id.listViewMyPerfer);

		// This order has to match the switch in onItemClick and the string array. Adding a row
		// means extending all three.
		int[] resId = { R.drawable.selector_preferlisticon0,
				R.drawable.selector_preferlisticon1, R.drawable.selector_preferlisticon2, R.drawable.selector_preferlisticon3 };
		
		// 设置适配器
		PerferListAdapter adapter = new PerferListAdapter(MyPerferListActivity.this, resId, resources.getStringArray(R.array.myPerferListArray));
		
		// 绑定适配器
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 初始化各个控件
	 */
	@Override
	protected void initViews() {
		initTitle();

		// 初始化列表
		initListView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_perfer_list);

		initViews();
	}

	/**
	 * 点击列表的事件
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 判断点击是不是列表
		if (parent == listView) {
			// Positions beyond 3 fall to the default case and do nothing.
			switch (position) {
			case 0:
				openActivity(UseCarPerferActivity.class);
				break;
			case 1:
				openActivity(CommonUseAddressActivity.class);
				break;
			case 2:
				openActivity(BlockedListActivity.class);
				break;
			case 3:
				openActivity(MyOneKeyReserveListActivity.class);
				break;
			default:
				break;
			}
		}
	}
}
