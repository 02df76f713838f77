/*
 * Title-only screen: it shows activity_up_member_level with a back button and a title, and makes
 * no requests.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;

import com.welvevio.kqzc.R;

public class UpMemberLevelActivity extends SuperActivity {

    /**
     * 界面初始化
     */
    private void initTitle(){
        initBackButton();
        setTitleText("会员续费");
    }


    /*************************
     * 方法
     ********************************************/
    @Override
    protected void initViews() {
        initTitle();
    }


    /*************************
     * 回调
     ********************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_member_level);
        // initViews must follow setContentView, because initBackButton looks up its view in that
        // layout.
        initViews();

    }

}
