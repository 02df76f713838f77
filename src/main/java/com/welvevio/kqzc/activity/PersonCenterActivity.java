/*
 * Shows the passenger's profile screen: name, level, avatar, three counters, a menu list and a
 * paged strip of membership rights fetched from the server. onCreate sends the VIP request and
 * builds the views. onResume and onRestart resend that request, add the user-info request when a
 * user is present, and then redraw the profile. Both replies arrive in onHttpResult, keyed by
 * request code; each one updates vipInfo or the shared app.passengerInfo and posts a message to
 * handler36. Most click targets open LoginActivity when app.passengerInfo is null and the matching
 * screen otherwise; logout goes through a confirm screen whose result clears the stored user.
 */
package com.welvevio.kqzc.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.AdPagerAdapter;
import com.welvevio.kqzc.adapter.DotAdapter;
import com.welvevio.kqzc.adapter.MenuAdapter;
import com.welvevio.kqzc.bean.RightItem;
import com.welvevio.kqzc.model.UserInfoResponse;
import com.welvevio.kqzc.model.VipInfoResponse;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.storage.PreferenceStore;
import com.lyuzhuo.util.ImageUtils;
import com.lyuzhuo.util.StringUtils;

import java.util.ArrayList;

public class PersonCenterActivity extends SuperActivity
	implements AdapterView.OnItemClickListener 
{

	private RelativeLayout myCoinLayout;
	private RelativeLayout myMoneyLayout;
	private RelativeLayout myOrderLayout;
	private RelativeLayout myTicketLayout;
	private RelativeLayout myTeamLayout;
	private RelativeLayout myInviteLayout;
	private Button logoutButton;
	private ScrollView scrollView;
	private TextView nameText;
	private RelativeLayout headerLayout;
	ImageView headerImage;
	private TextView levelText;
	private LinearLayout collectDriverLayout;
	private TextView collectDriverNumText;
	private LinearLayout milesLayout;
	private TextView milesNumText;
	private LinearLayout invoiceLayout;
	private TextView invoiceNumText;
	private ListView menuList;
	/**
	 * Screen width the rights strip was last built for. It starts at 0, so the first
	 * populateRights call always runs; a later call returns early only if the screen has become
	 * narrower than this value.
	 */
	private int rightsWidthCache;

	private ViewPager rightsPager;
	private GridView dotGrid;
	DotAdapter dotAdapter;
	/**
	 * Icon views of the rights strip, indexed like rightItems, so onClick can map a tapped view
	 * back to its RightItem.
	 */
	ImageView rightImages[];
	/**
	 * List of RightItem taken from vipInfo.rights in applyRights; it is null until then, so the
	 * strip shows no icons.
	 */
	ArrayList rightItems;
	private VipInfoResponse vipInfo;

	private void requestVipInfo()
	{
		// Request code 122 is what onHttpResult matches to parse this reply as VIP info; the
		// request carries an empty parameter string.
		request = new HttpRequestTask((byte) 122, 
				"https://app.ridehail.example/jeecg/kqUseInfoController.do?getVipInfo", "", this, false);
	}

	private void setupRightsGrid(int count)
	{
		dotGrid = (GridView) findViewById(R.id.gridViewDot);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dotGrid
				.getLayoutParams();
		int defaultSpace = 30;
		// Each page dot gets 30 density-independent units, so 3 pages at density 2.0 give 30*3*2 =
		// 180 pixels. The grid has one column per page.
		params.width = (int)(defaultSpace*count* KQZCApplication.screenDensity);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dotGrid.setLayoutParams(params);
		dotGrid.setNumColumns(count);
		dotAdapter = new DotAdapter(this, count);
		dotGrid.setAdapter(dotAdapter);
	}

	private void requestUserInfo()
	{
		// Request code 5 routes the reply to the user-info branch of onHttpResult. The parameters
		// are built from app.passengerInfo, so callers check that it is non-null first.
		request = new HttpRequestTask((byte) 5, 
				"https://app.ridehail.example/jeecg/kqUseInfoController.do?getUserInfo",
				RequestBuilder.buildUserInfoParams(app.passengerInfo), 
				this, false);
	}

	private void initTitle()
	{
		initBackButton();
		setTitleText("个人中心");
	}

	private void bindViews()
	{
		myCoinLayout = (RelativeLayout) findViewById(R.id.person_mycoin_rl);
		myCoinLayout.setOnClickListener(this);
		myMoneyLayout = (RelativeLayout) findViewById(R.id.person_mymoney_rl);
		myMoneyLayout.setOnClickListener(this);
		myOrderLayout = (RelativeLayout) findViewById(R.id.person_myorder_rl);
		myOrderLayout.setOnClickListener(this);
		myTicketLayout = (RelativeLayout) findViewById(R.id.person_myticket_rl);
		myTicketLayout.setOnClickListener(this);
		myTeamLayout = (RelativeLayout) findViewById(R.id.person_myteam_rl);
		myTeamLayout.setOnClickListener(this);
		myInviteLayout = (RelativeLayout) findViewById(R.id.person_myinvite_rl);
		myInviteLayout.setOnClickListener(this);

		logoutButton = (Button) findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		nameText = (TextView) findViewById(R.id.textViewName);
		headerImage = (ImageView) findViewById(R.id.imageViewHeader);
		headerLayout = (RelativeLayout) findViewById(R.id.rl_imageViewHeader);
		headerLayout.setOnClickListener(this);
		levelText = (TextView) findViewById(R.id.textViewLevel);

		collectDriverLayout = (LinearLayout) findViewById(R.id.layoutCollectDriver);
		collectDriverLayout.setOnClickListener(this);
		collectDriverNumText = (TextView) findViewById(R.id.textViewCollectDriverNum);

		milesLayout = (LinearLayout) findViewById(R.id.layoutMiles);
		milesLayout.setOnClickListener(this);
		milesNumText = (TextView) findViewById(R.id.textViewMilesNum);

		invoiceLayout = (LinearLayout) findViewById(R.id.layoutInvoice);
		invoiceLayout.setOnClickListener(this);
		invoiceNumText = (TextView) findViewById(R.id.textViewInvoiceNum);

		// rightItems is still null on the first build, so this call only finds the pager and sizes
		// it; icons appear once applyRights supplies the list.
		populateRights();
	}

	/**
	 * Both branches scale to an eighth of the screen width (1080 pixels gives 135). The flag keeps
	 * the colour when true and converts to grey when false.
	 */
	Bitmap toHeaderBitmap(Bitmap bm, boolean smaller)
	{
		if (smaller)
			return ImageUtils.scaleToWidth(bm, KQZCApplication.screenWidth/8);
		else
			return ImageUtils.toGrayBitmap(ImageUtils.scaleToWidth(bm, KQZCApplication.screenWidth/8));
	}

	private void populateRights()
	{
		// Rebuilds when the screen width is unchanged or wider than before and records the new
		// width; a narrower screen leaves the strip as it is.
		if(rightsWidthCache<=KQZCApplication.screenWidth)
		{
			rightsWidthCache = KQZCApplication.screenWidth;
		}
		else return;
		
		LayoutInflater inflater = getLayoutInflater();
		if(rightsPager==null)
			rightsPager = (ViewPager) findViewById(R.id.viewPagerRights);
		// Clears old pages so that a rebuild after a new VIP reply does not stack views on top of
		// the old ones.
		rightsPager.removeAllViews();
		
		ArrayList pageViews = new ArrayList();
		if (rightItems != null && rightItems.size() > 0)
		{
			rightImages = new ImageView[rightItems.size()];
			// four rights per page
			int pages = rightItems.size() / 4;
			// Rounds up: 9 rights give 9/4 = 2 full pages plus one for the remainder, so 3 pages,
			// with the last showing a single icon.
			if (rightItems.size() % 4 > 0)
				pages++;

			// Slot ids inside item_user_rights; slot k of page i holds rights entry i*4+k.
			int layouts[] = { R.id.layoutRightItem0, R.id.layoutRightItem1,
					R.id.layoutRightItem2, R.id.layoutRightItem3 };
			int roundIds[] = { R.id.imageViewRight0, R.id.imageViewRight1,
					R.id.imageViewRight2, R.id.imageViewRight3 };
			int textIds[] = { R.id.textViewRight0, R.id.textViewRight1,
					R.id.textViewRight2, R.id.textViewRight3 };

			// Placeholder icon for any right whose image loadBitmap does not return straight away.
			Bitmap raw = BitmapFactory.decodeResource(resources,
					R.mipmap.mainicon0s);
			for (int i = 0; i < pages; i++)
			{
				View view = inflater.inflate(R.layout.item_user_rights, null);
				pageViews.add(view);

				for (int k = 0; k < 4; k++)
				{
					// Stops filling the last page once the list runs out; unused slots keep
					// whatever visibility the layout gives them.
					if (i * 4 + k >= rightItems.size())
						break;

					LinearLayout layout = (LinearLayout) view
							.findViewById(layouts[k]);
					layout.setVisibility(View.VISIBLE);
					ImageView round = (ImageView) view
							.findViewById(roundIds[k]);
					rightImages[i * 4 + k] = round;
					round.setVisibility(View.VISIBLE);
					round.setOnClickListener(this);
					TextView text = (TextView) view.findViewById(textIds[k]);
					text.setVisibility(View.VISIBLE);
					RightItem item = (RightItem)rightItems.get(i * 4 + k);
					String url = StringUtils.toFullUrl(item.imageUrl);
					System.out.println("url:"+url);
					// loadBitmap gets a RightIconCallback for this item. A null result here falls
					// through to the placeholder below.
					Bitmap img = KQZCApplication.jsonHelper.loadBitmap(
							url, new RightIconCallback(this, item));
					if(img!=null)
					{
						// A right the user has reached (item level at most the user's level) is
						// shown in colour; a higher one, or any with no user, is shown grey.
						rightImages[i * 4 + k].setImageBitmap(
								toHeaderBitmap(img, 
										app.passengerInfo != null && item.level<=
										app.passengerInfo.level));
					}
					else
						rightImages[i * 4 + k].setImageBitmap(
								toHeaderBitmap(raw, 
										app.passengerInfo != null && item.level<=
										app.passengerInfo.level));
					
					text.setText(item.title);
				}
			}

			// The dot grid is sized from the actual page count, so there is one dot per page.
			rightsPager.setAdapter(new AdPagerAdapter(pageViews));
			setupRightsGrid(pageViews.size());

			rightsPager.setOnPageChangeListener(new RightsPageListener(this));
		}
		// Runs even when there are no rights: the pager is always made screen-wide and a quarter
		// of that high, e.g. 1080 by 270 pixels.
		ViewGroup.LayoutParams params = rightsPager.getLayoutParams();
		params.width = KQZCApplication.screenWidth;
		params.height = KQZCApplication.screenWidth/4;
		rightsPager.setLayoutParams(params);
	}
	
	/**
	 * Needs a non-null app.passengerInfo with a non-null nickname. It shows "name(nickname)" when
	 * a nickname exists and the name alone otherwise, followed by the three counters and the
	 * avatar.
	 */
	final void refreshUserInfo()
	{
		if (!app.passengerInfo.nickname.equals(""))
		{
			nameText.setText(app.passengerInfo.name+"("+app.passengerInfo.nickname+")");
		} else
		{
			nameText.setText(app.passengerInfo.name);
		}
		levelText.setText(app.passengerInfo.getLevelName());

		collectDriverNumText.setText(app.passengerInfo.coinNum + "");
		milesNumText.setText(app.passengerInfo.moneyNum + "");
		invoiceNumText.setText(app.passengerInfo.ticketNum + "");

		// Default avatar, used when there is no header URL or loadBitmap has no bitmap ready.
		// Every path scales the image to a quarter of the screen width and crops it round.
		Bitmap raw = BitmapFactory.decodeResource(resources,
				R.mipmap.defaultheader);
		String url = StringUtils.toFullUrl(app.passengerInfo.headerUrl);
		if(url.length()>0)
		{
			Bitmap original = KQZCApplication.jsonHelper.loadBitmap(url, new HeaderImageCallback3(this));
			if(original!=null)
				headerImage.setImageBitmap(ImageUtils.toRoundBitmap(
						ImageUtils.scaleToWidth(original, KQZCApplication.screenWidth/4)));
			else
				headerImage.setImageBitmap(ImageUtils.toRoundBitmap(
						ImageUtils.scaleToWidth(raw, KQZCApplication.screenWidth/4)));
		}
		else
			headerImage.setImageBitmap(ImageUtils.toRoundBitmap(
					ImageUtils.scaleToWidth(raw, KQZCApplication.screenWidth/4)));
		// An empty nickname puts a become-member button in the title bar; otherwise that title
		// button is hidden.
		if (app.passengerInfo.nickname.length() == 0)
		{
			initRightButton("成为会员");
		}
		else
			findViewById(R.id.buttonTitleRight).setVisibility(View.GONE);
	}

	private void setupMenuList()
	{
		menuList = (ListView) findViewById(R.id.listViewPersonCenter);
		// Seven icons paired by position with the personCenterArray names. onItemClick handles
		// positions 0 to 6, with 6 as logout.
		int icons[] = { R.mipmap.personlisticon0, R.mipmap.personlisticon1,
				R.mipmap.personlisticon2, R.mipmap.personlisticon3,
				R.mipmap.personlisticon4, R.mipmap.personlisticon5,
				R.mipmap.personlisticon8 };
		String names[] = resources.getStringArray(R.array.personCenterArray);
		MenuAdapter menuAdapter = new MenuAdapter(this, icons, names);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(this);
		menuList.setSelector(android.R.color.transparent); 
		// 取消默认的选中效果
		scrollView.smoothScrollTo(0, 20);
		menuList.setFocusable(false);
	}

	/**
	 * Must run after a successful VIP reply has set vipInfo. It copies the rights list and
	 * rebuilds the pager and dots.
	 */
	final void applyRights()
	{
		rightItems = vipInfo.rights;
		populateRights();
	}

	/**
	 * Redraws only the three counters from app.passengerInfo; name, level and avatar are left
	 * alone.
	 */
	final void refreshStats()
	{
		collectDriverNumText.setText(app.passengerInfo.coinNum + "");
		milesNumText.setText(app.passengerInfo.moneyNum + "");
		invoiceNumText.setText(app.passengerInfo.ticketNum + "");
	}

	@Override
	protected void initViews()
	{
		initTitle();
		bindViews();
		setupMenuList();
	}

	@Override
	public void onHttpResult(byte requestCode, String response)
	{
		// The superclass handling runs first; the switch then acts on the two request codes this
		// screen sends, 122 and 5.
		super.onHttpResult(requestCode, response);
		switch (requestCode)
		{
		case 122:
		{
			try
			{
				// Parse errors are printed and otherwise ignored, leaving the screen as it was.
				vipInfo = ResponseParser.parseVipInfo(response);
				if (vipInfo.success)
				{
					// Message 0 goes to handler36 instead of updating views here.
					handler36.sendEmptyMessage(0);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		}
		case 5:
		{
			try
			{
				UserInfoResponse result = ResponseParser.parseUserInfo(response);
				if(result.success)
				{
					// Copies the server's values into the shared passenger object, so other
					// screens reading app.passengerInfo see them too, then posts message 1.
					app.passengerInfo.nickname = result.userInfo.nickname;
					app.passengerInfo.level = result.userInfo.level;
					app.passengerInfo.coinNum = result.userInfo.coinNum;
					app.passengerInfo.moneyNum = result.userInfo.moneyNum;
					app.passengerInfo.ticketNum = result.userInfo.ticketNum;
					handler36.sendEmptyMessage(1);
				}
				else
				{
					// A failed reply shows the server's message and changes nothing in
					// passengerInfo.
					setErrorMessage(result.message);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		}
		}
	}

	@Override
	protected void onActivityResult(int req, int res, Intent data)
	{
		if(res==Activity.RESULT_OK)
		{
			switch(req)
			{
			// 1001 is the request code that the logout button and menu position 6 pass to
			// openConfirmActivity. An OK result clears the in-memory user and the stored
			// "userInfo" entry, then closes this screen.
			case 1001:
			{
				app.passengerInfo = null;
				PreferenceStore.putString(this,"userInfo","");
				finish();
				break;
			}
			}
		}
		super.onActivityResult(req, res, data);
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v == myCoinLayout)
		{
			if (app.passengerInfo == null)
				openActivity(LoginActivity.class);
			else
				openActivity(MyScoreActivity.class);
		} else if (v == myMoneyLayout)
		{
			if (app.passengerInfo == null)
				openActivity(LoginActivity.class);
			else
				openActivity(MyBalanceActivity.class);
		} else if (v == myOrderLayout)
		{
			if (app.passengerInfo == null)
				openActivity(LoginActivity.class);
			else
				openActivity(MyOrderListActivity.class);
		} else if (v == myTicketLayout)
		{
			if (app.passengerInfo == null)
				openActivity(LoginActivity.class);
			else
				openActivity(MyCouponListActivity.class);
		} else if (v == myTeamLayout)
		{
			if (app.passengerInfo == null)
				openActivity(LoginActivity.class);
			else
			{
				// An empty nickname means the user has no team, so a message is shown instead of
				// the team screen.
				if (app.passengerInfo.nickname.equals("")
						|| app.passengerInfo.nickname == null)
				{
					setErrorMessage("您还没有团队");
				} else
				{
					int level = app.passengerInfo.level;

					Intent intent = new Intent();
					intent.setClass(this, MyTeamActivity.class);
					intent.putExtra("uid", app.passengerInfo.userId);
					intent.putExtra("level", level);
					// Passes the user id and level and starts the screen for a result with code
					// 666, which onActivityResult does not act on.
					startActivityForResult(intent,666);
				}
			}
		} else if (v == myInviteLayout)
		{
			if (app.passengerInfo == null)
				openActivity(LoginActivity.class);
			else
				openActivity(InviteFriendsActivity.class);
		} else if (v == headerLayout)
		{
			if (app.passengerInfo == null)
				openActivity(LoginActivity.class);
			else
			{
				openActivity(Reg2Activity.class);
			}
		} else if (v == collectDriverLayout)
		{
			if (app.passengerInfo == null)
				openActivity(LoginActivity.class);
			else
			{
				openActivity(CollectedDriverListActivity.class);
			}
		} else if (v == milesLayout)
		{
			if (app.passengerInfo == null)
				openActivity(LoginActivity.class);
			else
			{
				openActivity(MyOrderListActivity.class);
			}
		} else if (v == invoiceLayout)
		{
			if (app.passengerInfo == null)
				openActivity(LoginActivity.class);
			else
			{
				openActivity(InvoiceActivity.class);
			}
		} else if (v == logoutButton)
		{
			// Logout is only confirmed here; the clearing itself happens in onActivityResult on
			// code 1001.
			openConfirmActivity("确定", "取消", "确定要退出吗?",1001);
		} else if (v == rightButton)
		{
			if (app.passengerInfo == null)
				openActivity(LoginActivity.class);
			else if (app.passengerInfo.nickname.length() == 0)
			{
				openActivity(Reg4Activity.class);
			}
		}
		else if (rightImages != null)
		{
			// A tapped icon's index equals its position in rightItems, so entry i's title and url
			// open in the web view.
			for (int i = 0; i < rightImages.length; i++)
			{
				if (v == rightImages[i])
				{
					RightItem rightItem = (RightItem)rightItems.get(i);
					openWebContent(rightItem.title, "",
							rightItem.url);
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_center);
		requestVipInfo();
		initViews();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drops pending messages so that no view update from a late reply runs after the activity
		// is gone.
		handler36.removeCallbacksAndMessages(null);
	}

	public void onIntResult(int result)
	{
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3)
	{
		// Positions follow the icon and name order: 0 balance, 1 coupons, 2 score, 3 group, 4
		// invite, 5 orders, 6 logout. Every position except 6 needs a logged-in user.
		if (arg0 == menuList)
		{
			switch (arg2)
			{
			case 0:
			{
				if (app.passengerInfo == null)
					openActivity(LoginActivity.class);
				else
					openActivity(MyBalanceActivity.class);
				break;
			}
			case 3:
			{
				if (app.passengerInfo == null)
					openActivity(LoginActivity.class);
				else
					openActivity(MyGroupActivity.class);
				break;
			}
			case 2:
			{
				if (app.passengerInfo == null)
					openActivity(LoginActivity.class);
				else
					openActivity(MyScoreActivity.class);
				break;
			}
			case 1:
			{
				if (app.passengerInfo == null)
					openActivity(LoginActivity.class);
				else
					openActivity(MyCouponListActivity.class);
				break;
			}
			case 4:
			{
				if (app.passengerInfo == null)
					openActivity(LoginActivity.class);
				else
					openActivity(InviteFriendsActivity.class);
				break;
			}
			case 5:
			{
				if (app.passengerInfo == null)
					openActivity(LoginActivity.class);
				else
					openActivity(MyOrderListActivity.class);
				break;
			}
			case 6:
			{
				openConfirmActivity("确定", "取消", "确定要退出吗?",1001);
				break;
			}
			}
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Same refresh as onResume; the profile is drawn only when a user is logged in.
		if (app.passengerInfo != null)
			requestUserInfo();
		requestVipInfo();
		initTitle();
		if (app.passengerInfo == null)
			return;
		if (app.passengerInfo.nickname.equals("")
				|| app.passengerInfo.nickname == null)
			levelText.setText("一般用户");
		else
			nameText.setText(app.passengerInfo.nickname);
		refreshUserInfo();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The VIP info request is reissued every time the screen resumes, the user info request
		// whenever a user is logged in.
		if (app.passengerInfo != null)
			requestUserInfo();
		requestVipInfo();
		initTitle();
		// Nothing below runs without a user, because refreshUserInfo reads passengerInfo fields.
		if (app.passengerInfo == null)
			return;
		if (app.passengerInfo.nickname.equals("")
				|| app.passengerInfo.nickname == null)
			levelText.setText("一般用户");
		else
			nameText.setText(app.passengerInfo.nickname);
		refreshUserInfo();
	}

	public void onStringResult(String result)
	{
	}
	
	/**
	 * Created at instance initialisation, so it exists before onCreate sends any request.
	 */
	private ActivityHandler handler36 = new ActivityHandler(this);
}
