/*
 * Referrer and staff-number step. onCreate binds the views and sends request 14 for the list of
 * numbers the user can take, and the change button sends that request again. Server replies arrive
 * in onHttpResult, which stores the parsed result and posts a message to the RecommendHandler
 * rather than touching views itself. The user picks one number from the list, and the OK button
 * sends it with the typed referrer id as request 16; a successful reply posts message 2.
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
import com.welvevio.kqzc.bean.RecommendResult;
import com.welvevio.kqzc.bean.UserNoList;
import com.welvevio.kqzc.model.DriverForm;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

/**
 * 推荐人和工号界面
 */
public class Reg4Activity extends SuperActivity implements ListView.OnItemClickListener
{
    /**
     * One flag per listed number, kept single-choice by onItemClick and recreated whenever a new
     * list is set up.
     */
    private boolean selectedFlags[];
    private RecommendResult recommendResult;
    private UserNoList noList;

    private EditText recommendIdInput;
    private ListView numberList;
    private Button changeButton;
    private CheckListAdapter numberAdapter;
    private RecommendHandler handler=new RecommendHandler(this);

    private DriverForm userInfo=new DriverForm();

    private void init()
    {
        this.initBackButton();
        setTitleText("推荐人和工号");
        initRightButton(resources.getString(R.string.OK));
    }

    /**
     * Request 14 asks for the numbers; its reply is handled in onHttpResult.
     */
    protected void initData(){
        request = new HttpRequestTask((byte) 14, "http://app.example/jeecg/useInfoController.do?getUserNoList", RequestBuilder.getUserNoList(app.passengerInfo), this);
    }

    /**
     * Binds the referrer field, the list and the change button. It runs from initViews before any
     * request is sent.
     */
    private void dataDownloaded(){
        recommendIdInput=(EditText)this.findViewById(R.id.editTextRecommendId);
        numberList=(ListView)this.findViewById(R.id.listViewMyId);
        numberList.setOnItemClickListener(this);
        changeButton=(Button)this.findViewById(R.id.buttonChange);
        changeButton.setOnClickListener(this);
    }

    private void verifyInfo(){
        String myId="";
        // The first set flag wins. With no list loaded or nothing chosen, myId stays empty and the
        // toast stops the request.
        if(noList!=null&&noList.userNos!=null){
            for(int i=0;i<noList.userNos.length;i++){
                if(this.selectedFlags[i]){
                    myId=noList.userNos[i];
                    break;
                }
            }
        }
        if(myId.length()==0){
            showToast("请选择工号");
            return;
        }

        // The referrer id is sent trimmed as typed and may be empty.
        String recommendId=recommendIdInput.getText().toString().trim();
        userInfo.userId=app.passengerInfo.userId;
        userInfo.recommendId=recommendId;
        userInfo.userNo=myId;
        request = new HttpRequestTask((byte) 16, "http://app.example/jeecg/useInfoController.do?relationNo", RequestBuilder.relationNo(userInfo), this);

    }

    final void goPay(){
        finish();
        // Opens the pay screen with type 1 after closing this one.
        openActivityWithType(PayActivity.class, 1);
    }

    final void fillRecommendId(){
        // An empty referrer id leaves the field unchanged; otherwise the cursor is placed after
        // the filled text.
        if(recommendResult.recommendId.length()>0){
            recommendIdInput.setText(recommendResult.recommendId);
            recommendIdInput.setSelection(recommendResult.recommendId.length());
        }

    }

    final void setupNoList(){
        // A fresh all-false array sized to the new list, so a reloaded list starts with nothing
        // chosen.
        this.selectedFlags =new boolean[noList.userNos.length];
        numberAdapter=new CheckListAdapter(this, noList.userNos, selectedFlags);
        numberList.setAdapter(numberAdapter);
    }

    @Override
    protected void initViews()
    {
        init();
        dataDownloaded();
    }

    @Override
    public void onHttpResult(byte requestId, String responseData)
    {
        super.onHttpResult(requestId, responseData);
        switch (requestId){
            case 12:
                try
                {
                    this.recommendResult= ResponseParser.parseRecommendId(responseData);
                    if (this.recommendResult.success)
                    {
                        handler.sendEmptyMessage(0);
                    } else
                    {
                        setErrorMessage(this.recommendResult.message);
                    }

                } catch (Exception e)
                {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;
            case 14:
                try
                {
                    this.noList= ResponseParser.parseUserNoList(responseData);
                    if (this.noList.success)
                    {
                        // Message 1 follows a successfully parsed number list.
                        handler.sendEmptyMessage(1);
                    } else
                    {
                        setErrorMessage(this.noList.message);
                    }

                } catch (Exception e)
                {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;
            case 16:
                try
                {
                    ApiResult result= ResponseParser.parseResult(responseData);
                    if (result.success)
                    {
                        // Message 2 follows a successful request 16.
                        handler.sendEmptyMessage(2);
                    } else
                    {
                        setErrorMessage(result.message);
                    }

                } catch (Exception e)
                {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg4);
        // Views are bound before the first request so the list exists when the reply is handled.
        initViews();
        initData();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        if (v == this.changeButton)
        {
            // Asks the server for the number list again.
            initData();
        }else if(v==this.rightButton){
            verifyInfo();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Drops queued handler messages so none reaches the screen after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id)
    {
        if(parent==this.numberList){

            // 单选：只保留当前点击的工号
            for(int i=0;i<this.selectedFlags.length;i++){
                if(i==position){
                    this.selectedFlags[i]=true;
                }else{
                    this.selectedFlags[i]=false;
                }
            }
            // Redraws the rows so the check marks follow the new flags.
            this.numberAdapter.notifyDataSetChanged();

        }
    }


}
