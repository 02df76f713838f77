/*
 * Shows a team's leader and member list for the uid passed in the launching Intent. onCreate reads
 * the extras, builds the views with the list in its empty state, then requests the group info.
 * onHttpResult parses the reply under request code 96 and, on success, sends message 0 to
 * handler29. refreshTeam fills the leader header, refills the shared teamMembers list and re-runs
 * initListView, which switches between the list and the no-team text. Tapping a member opens
 * MemberContentActivity with that member's uid and this screen's level.
 */
package com.welvevio.kqzc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.MyTeamAdapter;
import com.welvevio.kqzc.bean.TeamMember;
import com.welvevio.kqzc.model.TeamInfoResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.ImageUtils;
import com.lyuzhuo.util.StringUtils;

import java.util.ArrayList;

/**
 * 我的团队
 */
public class MyTeamActivity extends SuperActivity implements AdapterView.OnItemClickListener {

    // 控件
    private ListView teamListView;// 成员列表
    /**
     * Shown instead of the list whenever teamMembers is empty, which includes the time before the
     * first reply arrives.
     */
    private TextView noTeamText;// 没有团队时的提示文字

    // 成员变量
    private int level = 0;
    /**
     * Read from the Intent and sent to the server as the team to load; level is passed unchanged
     * to each MemberContentActivity that is opened.
     */
    private String uid = "";

    // 数据
    private TeamInfoResult teamInfo;//请求返回的结果
    /**
     * Raw list of TeamMember. The adapter is built over this same instance, so refreshTeam refills
     * it in place rather than replacing it.
     */
    private ArrayList teamMembers = new ArrayList();//团队成员列表

    // 其它
    private MyTeamAdapter teamAdapter;
    /**
     * Receives message 0 after a successful parse; its pending messages are dropped in onDestroy.
     */
    private MyTeamHandler handler29 = new MyTeamHandler(this);

    /**
     * 从前一界面获取需要的数据
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        // Both extras are expected; getInt yields 0 when the bundle has no level key.
        uid = intent.getStringExtra("uid");
        level = intent.getExtras().getInt("level");
    }

    /**
     * 向服务器请求数据
     */
    private void requestGroupInfo() {
        // The reply comes back through onHttpResult with request code 96, which must match the
        // case there.
        request = new HttpRequestTask((byte) 96, "http://app.ridehail.example/jeecg/kqHelpPointInfoController.do?getGroupInfo", RequestBuilder.groupInfoParams(uid), this);
    }

    /**
     * 设置标题栏
     */
    private void initTitleBar() {
        initBackButton();
        setTitleText("我的团队");
    }

    /**
     * 根据数据更新团队负责人的信息
     */
    private void showLeaderInfo() {
        ImageView headerImage = (ImageView) findViewById(R.id.imageViewLeaderHeader);
        TextView leaderNameText = (TextView) findViewById(R.id.textViewLeaderName);
        TextView numText = (TextView) findViewById(R.id.textViewNum);

        // The default avatar is decoded up front so both fallback branches below can use it.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.defaultheader);
        String url = StringUtils.toFullUrl(teamInfo.leader.headerUrl);

        // An empty URL skips loading and shows the default avatar.
        if (url.length() > 0) {
            // loadBitmap returns a bitmap now or null, and the default is drawn on null. The
            // avatar is scaled to screenWidth / 9 and then rounded; on a 1080 px wide screen that
            // is 120 px.
            Bitmap headerBitmap = KQZCApplication.jsonHelper.loadBitmap(url, new HeaderImageCallback2(this, headerImage));
            if (headerBitmap != null)
                headerImage.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(headerBitmap, KQZCApplication.screenWidth / 9)));
            else {
                headerImage.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(bitmap, KQZCApplication.screenWidth / 9)));
            }
        } else {
            headerImage.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(bitmap, KQZCApplication.screenWidth / 9)));
        }

        leaderNameText.setText(teamInfo.leader.name);
        numText.setText(teamInfo.leader.num);
    }

    /**
     * 初始化列表视图
     */
    private void initListView() {
        teamListView = (ListView) findViewById(R.id.listViewMyGroup);
        noTeamText = (TextView) findViewById(R.id.tv_noteam);

        teamListView.setOnItemClickListener(this);

        // This also runs from initViews before any data exists, so the screen starts on the
        // no-team text.
        if (teamMembers.isEmpty() || teamMembers.size() == 0) {
            noTeamText.setVisibility(View.VISIBLE);
            teamListView.setVisibility(View.GONE);
        } else {
            noTeamText.setVisibility(View.GONE);
            teamListView.setVisibility(View.VISIBLE);
            // A new adapter is bound on each non-empty refresh.
            bindTeamAdapter();
        }
    }

    /**
     * 绑定团队成员的数据源到适配器
     */
    private void bindTeamAdapter() {
        teamAdapter = new MyTeamAdapter(this, teamMembers);
        teamListView.setAdapter(teamAdapter);
    }

    /**
     * 刷新列表数据
     */
    final void refreshTeam() {
        // Needs teamInfo to be set by onHttpResult first. Clearing and then calling addAll keeps
        // the list instance that the adapter holds.
        showLeaderInfo();
        teamMembers.clear();
        teamMembers.addAll(teamInfo.members);
        initListView();
    }

    @Override
    public void initViews() {
        initTitleBar();
        initListView();
    }

    @Override
    public void onHttpResult(byte requestCode, String responseString) {
        super.onHttpResult(requestCode, responseString);

        switch (requestCode) {
            case 96:
                try {
                    teamInfo = ResponseParser.parseTeamInfo(responseString);
                    // Only a successful reply reaches the handler; a failed one sets the server
                    // message and leaves the current data on screen.
                    if (teamInfo.success) {
                        handler29.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(teamInfo.message);
                    }
                } catch (Exception e) {
                    // Any parse exception becomes an error message instead of propagating.
                    setErrorMessage("数据错误" + e.toString());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);

        // Order matters: uid must be read before requestGroupInfo builds its params, and the views
        // must exist before a reply can refresh them.
        readIntentExtras();
        initViews();
        requestGroupInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops queued messages so that a late reply does not update a destroyed screen.
        handler29.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == teamListView) {
            // position indexes teamMembers directly, which relies on the adapter showing one row
            // per member and no header rows.
            TeamMember m = (TeamMember) teamMembers.get(position);

            Intent intent = new Intent(this, MemberContentActivity.class);
            intent.putExtra("uid", m.uid);
            intent.putExtra("level", level);
            startActivityForResult(intent, 666);
        }
    }
}
