/*
 * Lets the passenger dispute a bill by choosing one dispute type from a list and adding an
 * optional comment. The type list comes from a string array, and the request also carries the
 * current passenger and order from the application state. Tapping OK checks that a type is chosen
 * and then starts request 119. Its parsed reply is posted to the handler as message 0 on success,
 * or shown as an error otherwise.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.CheckListAdapter;
import com.welvevio.kqzc.model.ApiResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

public class OrderDoubtsActivity extends SuperActivity implements
		AdapterView.OnItemClickListener {

	private ApiResult result;

	private ListView typeListView;
	private EditText commentEdit;
	private Button okButton;

	/**
	 * typeNames and checkedFlags are parallel arrays of the same length. The same checkedFlags
	 * array is handed to the adapter, so a change here shows in the list after a data-set refresh.
	 */
	private String[] typeNames;
	private boolean[] checkedFlags;
	private CheckListAdapter typeAdapter;

	private DoubtsHandler handler = new DoubtsHandler(this);

	private void initTitle() {
		initBackButton();
		setTitleText("账单疑议");
	}

	private void initForm() {
		typeListView = (ListView) findViewById(R.id.listViewType);
		typeNames = resources.getStringArray(R.array.orderDoubtsTypeArray);
		checkedFlags = new boolean[typeNames.length];
		typeAdapter = new CheckListAdapter(this, typeNames, checkedFlags);
		typeListView.setAdapter(typeAdapter);
		typeListView.setOnItemClickListener(this);
		commentEdit = (EditText) findViewById(R.id.editTextComment);
	}

	private void bindViews() {
		okButton = (Button) findViewById(R.id.buttonOk);
		okButton.setOnClickListener(this);
	}

	// 提交所选的疑议类型和备注
	private void submitDoubts() {
		// The display text of the chosen type is what gets sent. The empty string marks that
		// nothing is chosen, which the length check below relies on.
		String type = "";
		for (int i = 0; i < checkedFlags.length; i++) {
			if (checkedFlags[i]) {
				type = typeNames[i];
				break;
			}
		}
		if (type.length() == 0) {
			showToast("请选择疑议类型");
		} else {
			String comment = commentEdit.getText().toString().trim();
			request = new HttpRequestTask(
					(byte) 119,
					"http://api.example/jeecg/kqOrderInfoController.do?problemOrder",
					RequestBuilder.buildDoubtsRequest(
							app.passengerInfo, app.orderList, type, comment),
					this);
		}
	}

	final void onSubmitSuccess() {
		showToast("提交成功!");
		finish();
	}

	@Override
	protected void initViews() {
		initTitle();
		initForm();
		bindViews();
	}

	@Override
	public void onHttpResult(byte type, String data) {
		super.onHttpResult(type, data);
		switch (type) {
		case 119:
			try {
				result = ResponseParser.parseResult(data);
				if (result.success) {
					handler.sendEmptyMessage(0);
				} else {
					setErrorMessage(result.message);
				}
			} catch (Exception e) {
				setErrorMessage("数据错误" + e.toString());
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == okButton) {
			submitDoubts();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_doubts);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending handler message, so nothing queued by a late reply runs after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == typeListView) {
			// Single choice: the clicked row becomes the only true flag, so submitDoubts finds at
			// most one. For example, clicking position 2 in a four-item list leaves {false, false,
			// true, false}.
			for (int i = 0; i < checkedFlags.length; i++) {
				if (i == position) {
					checkedFlags[i] = true;
				} else {
					checkedFlags[i] = false;
				}
			}
			typeAdapter.notifyDataSetChanged();
		}
	}
}
