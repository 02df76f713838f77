/*
 * Lets the user pick a service city. The server's city list is loaded first, then a fixed set of
 * not-yet-open city names is appended after it, and only rows from the server can be chosen.
 * Choosing one fetches that city's charge info. On success the city and its price settings are
 * stored in app and saved to preferences. Both requests share the request field and are told apart
 * in onHttpResult by their type bytes, 115 and 116, each leading to its own handler message.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.CityAdapter;
import com.welvevio.kqzc.model.CityInfo;
import com.welvevio.kqzc.model.CityResponse;
import com.welvevio.kqzc.model.PriceResponse;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.storage.PreferenceStore;

import java.util.ArrayList;

public class CityListActivity extends SuperActivity implements AdapterView.OnItemClickListener {

    private ListView listView;

    private CityInfo selectedCity;

    private ArrayList cities;

    /**
     * Number of server cities, taken before the placeholders are appended; it divides selectable
     * rows from placeholder rows.
     */
    private int cityCount;

    private CityResponse cityResponse;

    private PriceResponse priceResponse;

    private CityListHandler handler = new CityListHandler(this);

    /** 获取城市列表 **/
    private void requestCities() {
        // The city list request sends no parameters.
        request = new HttpRequestTask((byte) 115,
        		"http://app.example/jeecg/kqCityInfoController.do?getCityInfo",
                "", this);
    }

    /** 初始化屏幕控件状态 **/
    private void initTitle() {
        initBackButton();
        setTitleText("选择城市");
    }

    /** 初始化界面事件监听器 **/
    private void bindListView() {
        listView = (ListView) findViewById(R.id.listViewCity);
        listView.setOnItemClickListener(this);
    }

    /** 获取城市费用信息 **/
    private void requestCityPrice() {
        request = new HttpRequestTask((byte) 116,
                "http://app.example/jeecg/kqChargeInfoController.do?getChargeInfo",
                RequestBuilder.buildCityPriceParams(selectedCity),
                this);
    }

    /** 城市信息加载成功 **/
    void onCitiesLoaded() {
        cities = cityResponse.cities;
        // Counted before fillDefaultCities runs, because that adds to the same list. E.g. 3 server
        // cities give cityCount 3 and 20 rows in all with the 17 placeholders.
        cityCount = cities.size();

        fillDefaultCities();

        // A new adapter is set on each load instead of refreshing an existing one.
        listView.setAdapter(new CityAdapter(this, cities));
    }

    /**
     * Needs priceResponse from a successful price reply. finish() only schedules the close, so the
     * toast and both saves below still run.
     */
    void saveCityAndFinish(){
        app.carInfo = selectedCity;
        app.settings = priceResponse.priceInfo;
        finish();
        showToast("设置成功");
        // The city and its price info are persisted as their save strings under fixed keys, in
        // addition to the copies held in app.
        PreferenceStore.putString(this, "citySaveName", app.carInfo.toSaveString());
        PreferenceStore.putString(this, "cityPriceInfoSaveName", app.settings.toSaveString());
    }

    /**
     * 加入默认城市列表数据
     **/
    private void fillDefaultCities() {
    	// 未开通的城市添加到城市列表里面
        String[] strs = {"开封(暂未开通)","洛阳(暂未开通)","平顶山(暂未开通)",
                "安阳(暂未开通)","鹤壁(暂未开通)","新乡(暂未开通)",
                "焦作(暂未开通)","濮阳(暂未开通)","许昌(暂未开通)",
                "漯河(暂未开通)","三门峡(暂未开通)","商丘(暂未开通)",
                "周口(暂未开通)","驻马店(暂未开通)","南阳(暂未开通)",
                "信阳(暂未开通)","济源(暂未开通)"};
        // Placeholders carry only a name and are added to the same list object that cityResponse
        // holds.
        for (int i = 0, size = strs.length; i < size; i++) {
            CityInfo cityInfo = new CityInfo();
            cityInfo.name = strs[i];
            cities.add(cityInfo);
        }
    }

    @Override
    protected void initViews() {
        initTitle();
        bindListView();
    }

    @Override
    public void onHttpResult(byte type, String result) {
        super.onHttpResult(type, result);

        switch (type) {
            case 115: // 获取城市信息
                try {
                    cityResponse = ResponseParser.parseCityList(result);
                    if (cityResponse.success) {
                        handler.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(cityResponse.message);
                    }
                } catch (Exception ex) {
                    setErrorMessage("数据错误" + ex.toString());
                    ex.printStackTrace();
                }
                break;

            case 116:
                try {
                    priceResponse = ResponseParser.parseCityPrice(result);
                    if (priceResponse.success) {
                        handler.sendEmptyMessage(1);
                    } else {
                        setErrorMessage(priceResponse.message);
                    }
                } catch (Exception ex) {
                    setErrorMessage("数据错误" + ex.toString());
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);

        initViews();
        requestCities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (parent == listView) {
            // Rows at or past cityCount are placeholders and only show a toast; e.g. with 3 server
            // cities, positions 3 to 19.
            if (position < cityCount) {
                // The chosen city is kept so that requestCityPrice and the later save use the same
                // object.
                selectedCity = (CityInfo) cities.get(position);

                requestCityPrice();
            } else {
                showToast("暂未开通");
            }
        }
    }

}
