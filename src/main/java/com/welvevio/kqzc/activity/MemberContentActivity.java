/*
 * Shows one partner's details. The uid and level from the starting intent are sent as request 98,
 * the parsed reply is stored in memberInfo, and a message to handler22 carries on from there.
 * showMemberInfo fills the portrait, name, number and counts. It makes the member row clickable
 * only below level 2 when there are members.
 */
package com.welvevio.kqzc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.b.HelpDetailResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.ImageUtils;
import com.lyuzhuo.util.StringUtils;

public class MemberContentActivity extends SuperActivity {

	private HelpDetailResult memberInfo;
	ImageView portrait;
	private TextView nameText;
	private TextView numText;
	private TextView busterText;
	private TextView travelText;
	private LinearLayout membersLayout;
	private TextView membersNumText;
	private ImageView arrowImage;
	/**
	 * Filled from the intent extras before the request is built, as is level.
	 */
	String uid = "";
	int level;
	private MemberHandler handler22 = new MemberHandler(this);

	/**
	 * Expects the starting intent to carry an extras bundle; level reads as 0 when the key is
	 * absent.
	 */
	private void readExtras() {
		Intent intent = getIntent();
		uid = intent.getStringExtra("uid");
		Bundle bundle = intent.getExtras();
		level = bundle.getInt("level");
	}
	
	private void requestMemberInfo() {
		request = new HttpRequestTask(
				(byte) 98,
				"http://app.ridehailing.example/jeecg/kqHelpPointInfoController.do?getHelpDetails",
				RequestBuilder.buildMemberParams(uid, level),
				this);
	}

	private void initTitle() {
		initBackButton();
		setTitleText("我的合伙人");
	}

	private void findViews() {
		portrait = (ImageView)findViewById(R.id.imgvPortrait);
		nameText = (TextView)findViewById(R.id.tvName);
		numText = (TextView)findViewById(R.id.tvNum);
		busterText = (TextView)findViewById(R.id.tvBuster);
		travelText = (TextView)findViewById(R.id.tvTravel);
		membersLayout = (LinearLayout)findViewById(R.id.layoutMembers);
		membersNumText = (TextView)findViewById(R.id.tvMembersNum);
		arrowImage = (ImageView)findViewById(R.id.imgv);
	}
	
	/**
	 * Draws the portrait as a round image one ninth of the screen width wide, e.g. 1080 / 9 = 120
	 * px. The bundled default header is used when there is no URL or loadBitmap returns no bitmap.
	 * Numeric counts become text by appending an empty string.
	 */
	final void showMemberInfo() {
		Bitmap bi = BitmapFactory.decodeResource(resources, R.mipmap.defaultheader);
		String url = StringUtils.nullToEmpty(memberInfo.portraitUrl);
		if(url.length() > 0) {
			Bitmap loaded = KQZCApplication.jsonHelper.loadBitmap(url, new HeaderImageCallback(this));
			if(loaded != null)
				portrait.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(loaded, KQZCApplication.screenWidth / 9)));
			else
				portrait.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(bi, KQZCApplication.screenWidth / 9)));
		}
		else
			portrait.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(bi, KQZCApplication.screenWidth / 9)));
		nameText.setText(memberInfo.name);
		numText.setText(memberInfo.num);
		busterText.setText(memberInfo.buster + "");
		travelText.setText(memberInfo.travel + "");
		membersNumText.setText(memberInfo.membersNum + "");
		// The member list opens only when there are members and level is below 2; otherwise the
		// arrow is hidden and the row gets no click listener.
		if(memberInfo.membersNum > 0 && level < 2)
			membersLayout.setOnClickListener(new MembersClickListener(this));
		else
			arrowImage.setVisibility(View.GONE);
	}

	@Override
	public void initViews() {
		initTitle();
		findViews();
	}

	/**
	 * Only reply 98 is handled; parse errors are shown as a data-error message.
	 */
	@Override
	public void onHttpResult(byte tid, String result)
	{
		super.onHttpResult(tid, result);
		try {
			switch(tid) {
			case 98:
				memberInfo = ResponseParser.parseHelpDetail(result);
				if(memberInfo.success) {
					handler22.sendEmptyMessage(0);
				}
				else
					setErrorMessage(memberInfo.message);
				break;
			}
		}
		catch(Exception ex) {
			setErrorMessage("数据错误" + ex.toString());
		}
	}

	/**
	 * readExtras must run before requestMemberInfo because the request uses uid and level; views
	 * are looked up after the request has started.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_content);
        readExtras();
        requestMemberInfo();
        initViews();
	}

}
