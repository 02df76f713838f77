/*
 * Lists the user agreements from the protocolListArray resource. When one is tapped, it reads the
 * matching raw text file and opens it in the web content screen under its title. Positions 0, 1
 * and 2 map to the registration, car-use and payment authorisation texts; any other position does
 * nothing.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.ProtocolAdapter;
import com.lyuzhuo.util.StringUtils;

public class ProtocolListActivity extends SuperActivity
	implements AdapterView.OnItemClickListener {
	
	private ListView protocolList;

	private void initTitle() {
		initBackButton();
		setTitleText("用户协议");
	}
	
	private void initListView()
	{
		protocolList = (ListView)findViewById(R.id.listViewProtocol);
		// Row order in this string array must match the position-to-file mapping in onItemClick.
		String data[] = resources.getStringArray(R.array.protocolListArray);
		ProtocolAdapter protocolAdapter = new ProtocolAdapter(this, data, null);
		protocolList.setAdapter(protocolAdapter);
		protocolList.setOnItemClickListener(this);
	}
	
	@Override
	protected void initViews()
	{
		initTitle();
		initListView();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol_list);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3)
	{
		if(arg0==protocolList)
		{
			switch(arg2)
			{
			case 0:
			{
				// The file text goes in as the second argument with an empty third, the reverse of
				// how the rights strip opens remote pages by url.
				String content = StringUtils.readRawText(this, R.raw.passengerregprotocol);
				openWebContent("会员注册协议", content, "");
				break;
			}
			case 1:
			{
				String content = StringUtils.readRawText(this, R.raw.usecarprotocol);
				openWebContent("用车服务协议", content, "");
				break;
			}
			case 2:
			{
				String content = StringUtils.readRawText(this, R.raw.rechargeprotocol);
				openWebContent("支付授权书", content, "");
				break;
			}
			}
		}
	}

}
