/*
 * Bank-card binding step with only a title, a back button and an OK button; OK closes this screen
 * and opens Reg4Activity.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;

import com.welvevio.kqzc.R;

/**
 * 绑定银行卡
 */
public class Reg3Activity extends SuperActivity
{

    private void init()
    {
        this.initBackButton();
        setTitleText("绑定银行卡");
        initRightButton(resources.getString(R.string.OK));
    }

    @Override
    protected void initViews()
    {
        init();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg3);
        initViews();
    }

    @Override
    public void onClick(View v)
    {
        // The superclass handles its own buttons first; only the OK button is handled here.
        super.onClick(v);

        if (v == this.rightButton)
        {
            finish();
            openActivity(Reg4Activity.class);
        }
    }
}
