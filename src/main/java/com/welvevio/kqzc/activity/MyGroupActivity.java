/*
 * Shows the user's team: the leader's avatar and name at the top, and the members in a list whose
 * rows toggle a selected flag when tapped. onCreate binds an adapter over the empty members list
 * and sends one request carrying the user id. onHttpResult parses the reply into response and
 * posts message 0 to handler26 on success. refreshGroup redraws the leader section, copies
 * response.members into members and binds a new adapter. The leader avatar comes from loadBitmap
 * with a callback, and a default header image is used when no URL is set or no bitmap is returned.
 */
package com.welvevio.kqzc.activity;

import static com.lyuzhuo.util.ImageUtils.scaleToWidth;
import static com.lyuzhuo.util.ImageUtils.toRoundBitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.GroupMemberAdapter;
import com.welvevio.kqzc.model.GroupMember;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.response.GroupResponse;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.ImageCallBack;
import com.lyuzhuo.util.StringUtils;

import java.util.ArrayList;

/**
 * 我的团队
 */
public class MyGroupActivity extends SuperActivity implements OnItemClickListener {

	private ListView groupListView;

	private GroupMemberAdapter adapter;

	/**
	 * Raw list given to every GroupMemberAdapter. onItemClick indexes it directly by row position.
	 */
	private ArrayList members = new ArrayList<>();

	private GroupResponse response;
	
	/**
	 * 请求团队信息
	 */
	private void requestGroupInfo() {
		// A single request with no paging. Its code, 96, is matched in onHttpResult.
		request = new HttpRequestTask((byte) 96, "http://app.rides.example/jeecg/kqHelpPointInfoController.do?getGroupInfo", RequestBuilder.groupInfoParams(app.passengerInfo.userId), MyGroupActivity.this);
	}

	private void initTitle() {
		// 初始化标题栏
		initBackButton();
		setTitleText("我的团队");
	}

	private void showLeaderInfo() {
		ImageView leaderHeader = (ImageView) findViewById(R.id.imageViewLeaderHeader);
		TextView leaderName = (TextView) findViewById(R.id.textViewLeaderName);
		
		String headerUrl;
		Bitmap bitmap;
		// Decoded on every call and used as the fallback avatar.
		Bitmap defaultBitmap = BitmapFactory.decodeResource(resources, R.mipmap.defaultheader);
		
		// 显示队长信息
		headerUrl = StringUtils.nullToEmpty(response.leader.headerUrl);
		
		// nullToEmpty turns a null URL into an empty string, so this one length check covers both
		// null and empty URLs.
		if (headerUrl.length() > 0) {
			// A non-null returned bitmap is shown right away. The callback sets the avatar again
			// whenever it fires with a loaded image.
			bitmap = KQZCApplication.jsonHelper.loadBitmap(headerUrl, new ImageCallBack() {

				@Override
				public void onImageLoaded(Bitmap bm, String url) {
					// Avatars are scaled to one ninth of the screen width and then made round. For
					// example, a 1080 px screen gives 120 px.
					leaderHeader.setImageBitmap(toRoundBitmap(scaleToWidth(bm, KQZCApplication.screenWidth / 9)));
				}
				
			});
			
			if (bitmap != null) {
				leaderHeader.setImageBitmap(toRoundBitmap(scaleToWidth(bitmap, KQZCApplication.screenWidth / 9)));
			}
			else {
				leaderHeader.setImageBitmap(toRoundBitmap(scaleToWidth(defaultBitmap, KQZCApplication.screenWidth / 9)));
			}
		}
		else {
			leaderHeader.setImageBitmap(toRoundBitmap(scaleToWidth(defaultBitmap, KQZCApplication.screenWidth / 9)));
		}		
		
		leaderName.setText(response.leader.name);
	}
	
	private void initListView() {
		groupListView = (ListView) findViewById(R.id.listViewMyGroup);
		groupListView.setOnItemClickListener(this);

		// 绑定数据适配器
		bindAdapter();
	}
	
	/**
	 * 绑定适配器
	 */
	private void bindAdapter() {
		// 给列表添加数据
		adapter = new GroupMemberAdapter(MyGroupActivity.this, members, groupListView);
		groupListView.setAdapter(adapter);
	}
	
	/**
	 * 刷新团队列表
	 */
	final void refreshGroup() {
		showLeaderInfo();
		
		// Replaces every member with the new reply instead of appending, so repeated refreshes do
		// not duplicate rows.
		members.clear();
		members.addAll(response.members);
		// Each refresh creates and sets a new adapter instead of notifying the old one.
		bindAdapter();
	}
	
	/**
	 * 初始化视图
	 */
	@Override
	protected void initViews() {
		// 初始化
		initTitle();
		
		// 设置
		initListView();
	}

	@Override
	public void onHttpResult(byte requestCode, String json) {
		super.onHttpResult(requestCode, json);

		switch (requestCode) {
		case 96:
			// 解析数据
			try {
				response = ResponseParser.parseGroup(json);

				// 判断是否成功
				if (response.success) {
					handler26.sendEmptyMessage(0);
				} else {
					// On failure only the error text is set, and no handler message is posted.
					setErrorMessage(response.message);
				}

			} catch (Exception e) {
				setErrorMessage("数据错误" + e.toString());
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_group);

		initViews();

		requestGroupInfo();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes queued messages so handler26 does not act after the activity is destroyed.
		handler26.removeCallbacksAndMessages(null);
	}

	/**
	 * 处理消息
	 */
	private GroupHandler handler26 = new GroupHandler(MyGroupActivity.this);

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent == groupListView) {
			GroupMember item = (GroupMember) members
					.get(position);

			// Flips the tapped member's selected flag and then redraws the rows. Tapping the same
			// row twice restores its original state.
			item.selected = !item.selected;

			// 刷新团队
			adapter.notifyDataSetChanged();
		}
	}
}
