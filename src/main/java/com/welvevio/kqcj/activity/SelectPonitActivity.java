/*
 * Builds a sectioned list of points so the user can pick a begin point or an end point, chosen by
 * the "type" extra, and returns the pick to the caller. In initView the line list passed in the
 * intent is sorted by the first pinyin letter, grouped by section and kept in
 * beginPoints/endPoints. Pressing the keyboard's search action asks LinePresenter for matching
 * lines. The results come back through showBeginLines/showEndLines, which regroup them into
 * beginSections/endSections. Clearing the search box puts the initial grouping back, and tapping a
 * name finishes with RESULT_OK and extras describing it.
 */
package com.welvevio.kqcj.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.welvevio.kqcj.bean.BeginLineBean;
import com.welvevio.kqcj.bean.EndLineBean;
import com.welvevio.kqcj.bean.SelectPointBeginBean;
import com.welvevio.kqcj.bean.SelectPointEndBean;

import app.adapter.BeginPointFirstAdapter;
import app.adapter.EndPointFirstAdapter;
import app.ui.binding.SelectPointBinding;
import app.contract.LineStationContract;
import app.trip.listener.BeginPointSelectListener;
import app.trip.listener.EndPointSelectListener;
import app.payment.presenter.LinePresenter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import app.util.LoadingDialogManager;
import com.jaeger.library.StatusBarUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class SelectPonitActivity extends BaseLocationActivity<LinePresenter> implements LineStationContract.View2 {

    private SelectPointBinding binding;
    /**
     * Value 1 selects begin-point mode. Any other value, including the default 0 when the extra is
     * absent, makes initView build the end-point list, but the search handler only sends a request
     * for 1 or 2.
     */
    private int type;
    /**
     * beginCode goes with begin-point searches. beginCityId and beginName come from the caller and
     * are sent with end-point searches.
     */
    private String beginCityId,beginName, beginCode;
    private BeginPointFirstAdapter beginAdapter;
    private EndPointFirstAdapter endAdapter;
    private List<BeginLineBean> beginLineBeans;
    private List<BeginLineBean.BeginNamesBean> beginNames = new ArrayList<>();
    private List<EndLineBean> endLineBeans;
    private List<EndLineBean.EndNamesBean> endNames = new ArrayList<>();
    private ArrayList<BaseNode> items = new ArrayList<BaseNode>();
    private ArrayList<String> sections = new ArrayList<>();
    /**
     * beginPoints and endPoints hold the full grouping built once in initView. afterTextChanged
     * hands them back to the adapter when the search box becomes empty, so search results are
     * written to other lists and never replace these.
     */
    private ArrayList<SelectPointBeginBean> beginPoints = new ArrayList<>();
    private ArrayList<SelectPointEndBean> endPoints = new ArrayList<>();
    /**
     * Scratch list of section keys shared by showBeginLines and showEndLines. Each of them clears
     * it before use.
     */
    private ArrayList<String> letters = new ArrayList<>();
    /**
     * beginSections and endSections hold the grouping of the latest search result. They are
     * cleared at the start of each result, so a null or empty result leaves the list empty.
     */
    private ArrayList<SelectPointBeginBean> beginSections = new ArrayList<>();
    private ArrayList<SelectPointEndBean> endSections = new ArrayList<>();

    @Override
    public View initViewBinding() {
        binding = SelectPointBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public int getTitleBar() {
        return 0;
    }

    @Override
    public void initView() {
        StatusBarUtil.setLightMode(this);
        // The search handler in initListener calls mPresenter, so it has to be set before any
        // search is sent.
        mPresenter = new LinePresenter();
        // Both adapters start with null data and are filled later. They are created whatever the
        // mode, because initListener puts listeners on both of them.
        beginAdapter = new BeginPointFirstAdapter(null);
        endAdapter = new EndPointFirstAdapter(null);
        binding.pointList.setLayoutManager(new LinearLayoutManager(this));
        binding.commonSearchTop.searchEdit.setHint("请输入城市名称搜索");
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            beginCode = getIntent().getStringExtra("beginCode");
            // getSerializableExtra returns Object, so this unchecked cast only fails if the extra
            // is not a List at all. Elements of the wrong type fail later, when they are read as
            // BeginLineBean.
            beginLineBeans = (List<BeginLineBean>) getIntent().getSerializableExtra("beginLineBeans");
        } else {
            endLineBeans = (List<EndLineBean>) getIntent().getSerializableExtra("endLineBeans");
            beginCityId = getIntent().getStringExtra("beginCityId");
            beginName = getIntent().getStringExtra("beginName");
        }
        // The branch is chosen by which list is non-null, not by type. In end mode beginLineBeans
        // stays null, so the else branch runs. In begin mode with a missing list, endLineBeans is
        // also null and nothing is shown.
        if (beginLineBeans != null) {
            if (beginLineBeans.size() > 0) {
                BeginLineComparator blc = new BeginLineComparator();
                BeginNameComparator bnc = new BeginNameComparator();
                // Suppose beans in the order beijing (section B), anqing (A), baoding (B). Sorting
                // on the first pinyin letter gives anqing, beijing, baoding. beijing stays ahead
                // of baoding because both start with b and Collections.sort is stable.
                Collections.sort(beginLineBeans, blc);
                for (int i = 0; i < beginLineBeans.size(); i++) {
                    // Names inside each bean are sorted in place the same way, first letter only.
                    // getBeginNames must therefore be non-null.
                    Collections.sort(beginLineBeans.get(i).getBeginNames(), bnc);
                }
                for (int i = 0; i < beginLineBeans.size(); i++) {
                    sections.add(beginLineBeans.get(i).getSection());
                }
                // A LinkedHashSet drops repeated sections but keeps their first-seen order.
                // Sections A, B, B become A, B, still in the sorted order.
                LinkedHashSet hashSet1 = new LinkedHashSet<>(sections);
                sections.clear();
                sections.addAll(hashSet1);
                // For each distinct section, every bean is scanned and those whose section matches
                // are copied into adapter beans. The cost is sections × beans. In the example, A
                // gets [anqing] and B gets [beijing, baoding].
                for (int i = 0; i < sections.size(); i++) {
                    SelectPointBeginBean mContactsBean = new SelectPointBeginBean();
                    String letter = sections.get(i);
                    mContactsBean.setLetter(letter);
                    ArrayList<SelectPointBeginBean.ListBean> points = new ArrayList<>();
                    for (int j = 0; j < beginLineBeans.size(); j++) {
                        BeginLineBean bean = beginLineBeans.get(j);
                        if (letter.equals(bean.getSection())) {
                            ArrayList<SelectPointBeginBean.ListBean.BeginNamesBean> beginNames = new ArrayList<>();
                            for (int k = 0; k < bean.getBeginNames().size(); k++) {
                                BeginLineBean.BeginNamesBean names = bean.getBeginNames().get(k);
                                // Only the city name, city id and begin name are carried over into
                                // the adapter-side name bean. The click handler later returns
                                // exactly these fields.
                                beginNames.add(new SelectPointBeginBean.ListBean.BeginNamesBean(names.getCityName(),names.getBeginCityId(), names.getBeginName()));
                            }
                            points.add(new SelectPointBeginBean.ListBean(bean.getCityName(),bean.getCityId(),bean.getSection(), beginNames));
                        }
                    }
                    mContactsBean.setList(points);
                    /**在该循环中先把一个实体类中的数据保存，然后将该实体类放入需要返回的集合，然后再处理下一个实体类的数据*/
                    beginPoints.add(mContactsBean);
                }
                // The adapter is attached only when the intent supplied a non-empty list.
                // Otherwise the RecyclerView has no adapter until a search result arrives.
                beginAdapter.setList(beginPoints);
                binding.pointList.setAdapter(beginAdapter);
                LogUtils.d("===================" + beginPoints.size());
            }
        } else {
            // End mode follows the same sort, dedupe and group steps as begin mode, using the end
            // beans.
            if (endLineBeans != null && endLineBeans.size() > 0) {
                EndLineComparator elc = new EndLineComparator();
                EndNameComparator enc = new EndNameComparator();
                Collections.sort(endLineBeans, elc);
                for (int i = 0; i < endLineBeans.size(); i++) {
                    Collections.sort(endLineBeans.get(i).getEndNames(), enc);
                }

                for (int i = 0; i < endLineBeans.size(); i++) {
                    sections.add(endLineBeans.get(i).getSection());
                }
                // The same order-keeping dedupe as in begin mode, applied to end sections.
                LinkedHashSet hashSet2 = new LinkedHashSet<>(sections);
                sections.clear();
                sections.addAll(hashSet2);
                for (int i = 0; i < sections.size(); i++) {
                    SelectPointEndBean mContactsBean = new SelectPointEndBean();
                    String letter = sections.get(i);
                    mContactsBean.setLetter(letter);
                    ArrayList<SelectPointEndBean.ListBean> points = new ArrayList<>();
                    for (int j = 0; j < endLineBeans.size(); j++) {
                        EndLineBean bean = endLineBeans.get(j);
                        if (letter.equals(bean.getSection())) {
                            ArrayList<SelectPointEndBean.ListBean.EndNamesBean> endNames = new ArrayList<>();
                            for (int k = 0; k < bean.getEndNames().size(); k++) {
                                EndLineBean.EndNamesBean names = bean.getEndNames().get(k);
                                // End names also carry lineId, which the end click handler passes
                                // back to the caller.
                                endNames.add(new SelectPointEndBean.ListBean.EndNamesBean(names.getCityName(),names.getLineId(),names.getEndCityId(), names.getEndName()));
                            }
                            points.add(new SelectPointEndBean.ListBean(bean.getCityName(),bean.getCityId(),bean.getSection(), endNames));
                        }
                    }
                    mContactsBean.setList(points);
                    /**在该循环中先把一个实体类中的数据保存，然后将该实体类放入需要返回的集合，然后再处理下一个实体类的数据*/
                    endPoints.add(mContactsBean);
                }
                endAdapter.setList(endPoints);
                binding.pointList.setAdapter(endAdapter);
                LogUtils.d("===================" + endPoints.size());
            }
        }
    }

    @Override
    public void initListener() {
        binding.commonSearchTop.searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing does not filter the list; only the search action starts a query. An empty
                // box puts back the initial grouping that was built in initView.
                if (s.toString().length() == 0) {
                    if (type==1){
                        beginAdapter.setList(beginPoints);
                    }else{
                        endAdapter.setList(endPoints);
                    }
                }
            }
        });
        binding.commonSearchTop.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.commonSearchTop.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled, and returning true consumes it. Any other
                // action returns false, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (type == 1) {
                        Map<String, String> params = new HashMap<>();
                        // The trimmed text is sent as searchKey, so a blank search is still sent
                        // as an empty key.
                        params.put("searchKey", binding.commonSearchTop.searchEdit.getText().toString().trim());
                        params.put("beginCode", beginCode);
                        mPresenter.loadBeginLines(params);
                    } else if (type == 2) {
                        Map<String, String> endParam = new HashMap<>();
                        endParam.put("searchKey", binding.commonSearchTop.searchEdit.getText().toString().trim());
                        endParam.put("beginCityId", beginCityId);
                        endParam.put("beginName", beginName);
                        mPresenter.loadEndLines(endParam);
                    }
                    KeyboardUtils.hideSoftInput(SelectPonitActivity.this);
                    return true;
                }
                return false;
            }
        });
        // Listeners go on both adapters whatever the mode. Only the adapter currently attached to
        // pointList can deliver clicks.
        beginAdapter.setSelectListener(new BeginPointSelectListener() {
            @Override
            public void onItemClick(View view, int position, SelectPointBeginBean.ListBean.BeginNamesBean data) {

                LogUtils.d(data.getBeginName()+"==="+data.getBeginCityId()+"==="+data.getBeginName());
                Intent intent = new Intent();
                // The begin pick goes back to the caller as beginCityId, beginName and cityName,
                // with RESULT_OK, and the screen then closes.
                intent.putExtra("beginCityId", data.getBeginCityId());
                intent.putExtra("beginName", data.getBeginName());
                intent.putExtra("cityName", data.getCityName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        endAdapter.setEndPointListener(new EndPointSelectListener() {
            @Override
            public void onItemClick(View view, int position, SelectPointEndBean.ListBean.EndNamesBean endData) {
                LogUtils.d(endData.getEndName()+ "===" + endData.getEndCityId() + "===" + endData.getLineId()+"==="+endData.getCityName());
                Intent intent = new Intent();
                // The end pick returns endName, endCityId, lineId and cityName in the same way.
                intent.putExtra("endName", endData.getEndName());
                intent.putExtra("endCityId", endData.getEndCityId());
                intent.putExtra("lineId", endData.getLineId());
                intent.putExtra("cityName", endData.getCityName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onRightClickListener(View view) {

    }

    @Override
    public void retryStart() {

    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void showLoading() {
        // The base class handling runs first, then the shared dialog from the LoadingDialogManager
        // singleton is shown. dismissLoading mirrors this.
        super.showLoading();
        LoadingDialogManager.getInstance().show(this);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void showBeginLines(List<BeginLineBean> list) {
        // Both buffers are cleared first, so results from an earlier search never mix into this
        // one.
        letters.clear();
        beginSections.clear();
        if (list != null && list.size() > 0) {
            BeginLineComparator blc = new BeginLineComparator();
            BeginNameComparator bnc = new BeginNameComparator();
            // The list passed in by the presenter is sorted in place, with the same first-letter
            // rule as initView.
            Collections.sort(list, blc);
            for (int i = 0; i < list.size(); i++) {
                Collections.sort(list.get(i).getBeginNames(), bnc);
            }
            for (int i = 0; i < list.size(); i++) {
                letters.add(list.get(i).getSection());
            }
            // Unlike initView, dedupe here uses a plain HashSet. The order of the sections in
            // search results is therefore HashSet iteration order, not the sorted first-seen
            // order.
            HashSet hashSet = new HashSet<>(letters);
            letters.clear();
            letters.addAll(hashSet);
            // Each section gathers its matching beans and their names into adapter beans, exactly
            // as initView does for the initial list.
            for (int i = 0; i < letters.size(); i++) {
                SelectPointBeginBean mContactsBean = new SelectPointBeginBean();
                String letter = letters.get(i);
                mContactsBean.setLetter(letter);
                ArrayList<SelectPointBeginBean.ListBean> points = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    BeginLineBean bean = list.get(j);
                    if (letter.equals(bean.getSection())) {
                        ArrayList<SelectPointBeginBean.ListBean.BeginNamesBean> beginNames = new ArrayList<>();
                        for (int k = 0; k < bean.getBeginNames().size(); k++) {
                            BeginLineBean.BeginNamesBean names = bean.getBeginNames().get(k);
                            beginNames.add(new SelectPointBeginBean.ListBean.BeginNamesBean(names.getCityName(),names.getBeginCityId(), names.getBeginName()));
                        }
                        points.add(new SelectPointBeginBean.ListBean(bean.getCityName(),bean.getCityId(),bean.getSection(), beginNames));
                    }
                }
                mContactsBean.setList(points);
                /**在该循环中先把一个实体类中的数据保存，然后将该实体类放入需要返回的集合，然后再处理下一个实体类的数据*/
                beginSections.add(mContactsBean);
            }
            LogUtils.d("===================" + beginSections.size());
        }
        // The adapter is updated and re-attached even when the result is empty. That clears any
        // previous results from the view and makes the begin adapter the one that receives clicks.
        beginAdapter.setList(beginSections);
        binding.pointList.setAdapter(beginAdapter);
    }

    @Override
    public void showEndLines(List<EndLineBean> list) {
        letters.clear();
        endSections.clear();
        if (list != null && list.size() > 0) {
            EndLineComparator elc = new EndLineComparator();
            EndNameComparator enc = new EndNameComparator();
            Collections.sort(list, elc);
            for (int i = 0; i < list.size(); i++) {
                Collections.sort(list.get(i).getEndNames(), enc);
            }
            for (int i = 0; i < list.size(); i++) {
                letters.add(list.get(i).getSection());
            }
            // The same HashSet dedupe as showBeginLines, so end sections also come out in set
            // iteration order.
            HashSet hashSet = new HashSet<>(letters);
            letters.clear();
            letters.addAll(hashSet);
            for (int i = 0; i < letters.size(); i++) {
                SelectPointEndBean mContactsBean = new SelectPointEndBean();
                String letter = letters.get(i);
                mContactsBean.setLetter(letter);
                ArrayList<SelectPointEndBean.ListBean> points = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    EndLineBean bean = list.get(j);
                    if (letter.equals(bean.getSection())) {
                        ArrayList<SelectPointEndBean.ListBean.EndNamesBean> endNames = new ArrayList<>();
                        for (int k = 0; k < bean.getEndNames().size(); k++) {
                            EndLineBean.EndNamesBean names = bean.getEndNames().get(k);
                            endNames.add(new SelectPointEndBean.ListBean.EndNamesBean(names.getCityName(),names.getLineId(),names.getEndCityId(), names.getEndName()));
                        }
                        points.add(new SelectPointEndBean.ListBean(bean.getCityName(),bean.getCityId(),bean.getSection(), endNames));
                    }
                }
                mContactsBean.setList(points);
                /**在该循环中先把一个实体类中的数据保存，然后将该实体类放入需要返回的集合，然后再处理下一个实体类的数据*/
                endSections.add(mContactsBean);
            }
            LogUtils.d("===================" + endSections.size());
        }
        // The adapter is always attached here, even for an empty result, which replaces whatever
        // pointList showed before.
        endAdapter.setList(endSections);
        binding.pointList.setAdapter(endAdapter);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        StringBuffer stringBuffer = new StringBuffer();
        // An error code of 0 counts as success. Only then does the visible label show the city and
        // district, for example "当前定位城市：city · district".
        if (amapLocation.getErrorCode() == 0) {
            //定位成功回调信息，设置相关消息
            stringBuffer.append("定位成功" + "\n");
            stringBuffer.append("定位类型: " + amapLocation.getLocationType() + "\n");
            stringBuffer.append("经    度    : " + amapLocation.getLongitude() + "\n");
            stringBuffer.append("纬    度    : " + amapLocation.getLatitude() + "\n");
            stringBuffer.append("精    度    : " + amapLocation.getAccuracy() + "米" + "\n");
            stringBuffer.append("提供者    : " + amapLocation.getProvider() + "\n");
            stringBuffer.append("速    度    : " + amapLocation.getSpeed() + "米/秒" + "\n");
            stringBuffer.append("角    度    : " + amapLocation.getBearing() + "\n");
            // 获取当前提供定位服务的卫星个数
            stringBuffer.append("星    数    : " + amapLocation.getSatellites() + "\n");
            stringBuffer.append("国    家    : " + amapLocation.getCountry() + "\n");
            stringBuffer.append("省            : " + amapLocation.getProvince() + "\n");
            stringBuffer.append("市            : " + amapLocation.getCity() + "\n");
            stringBuffer.append("城市编码 : " + amapLocation.getCityCode() + "\n");
            stringBuffer.append("区            : " + amapLocation.getDistrict() + "\n");
            stringBuffer.append("区域 码   : " + amapLocation.getAdCode() + "\n");
            stringBuffer.append("地    址    : " + amapLocation.getAddress() + "\n");
            stringBuffer.append("兴趣点    : " + amapLocation.getPoiName() + "\n");
            binding.locationText.setText("当前定位城市："+amapLocation.getCity()+" · "+amapLocation.getDistrict());
        } else {
            //定位失败
            stringBuffer.append("定位失败" + "\n");
            stringBuffer.append("错误码:" + amapLocation.getErrorCode() + "\n");
            stringBuffer.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
            stringBuffer.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
            // On failure the label shows only a fixed failure text. The error code, info and
            // detail go into the log report only.
            binding.locationText.setText("定位失败");
        }
        // The quality report is appended for both success and failure, and the whole buffer is
        // only written to the debug log.
        stringBuffer.append("***定位质量报告***").append("\n");
        stringBuffer.append("* WIFI开关：").append(amapLocation.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
        // The raw GPS status value is turned into display text by getGPSStatusString before it is
        // appended.
        stringBuffer.append("* GPS状态：").append(getGPSStatusString(amapLocation.getLocationQualityReport().getGPSStatus())).append("\n");
        stringBuffer.append("* GPS星数：").append(amapLocation.getLocationQualityReport().getGPSSatellites()).append("\n");
        stringBuffer.append("* 网络类型：" + amapLocation.getLocationQualityReport().getNetworkType()).append("\n");
        stringBuffer.append("* 网络耗时：" + amapLocation.getLocationQualityReport().getNetUseTime()).append("\n");
        stringBuffer.append("****************").append("\n");
        LogUtils.d("定位数据===", stringBuffer.toString());

    }

    /**
     * Only the first character of getPinyin is compared, by its UTF-16 value, so the comparison is
     * case-sensitive. Beans with the same first letter keep their incoming order. A null pinyin
     * throws NullPointerException and an empty one throws StringIndexOutOfBoundsException during
     * the sort.
     */
    private class BeginLineComparator implements Comparator<BeginLineBean> {
        public BeginLineComparator() {
            super();
        }

        //只比较拼音首字母
        @Override
        public int compare(BeginLineBean lhs, BeginLineBean rhs) {
            return lhs.getPinyin().substring(0, 1).compareTo(rhs.getPinyin().substring(0, 1));
        }
    }

    /**
     * Orders names inside one begin bean with the same first-character rule, so the same null and
     * empty-pinyin limits apply.
     */
    private class BeginNameComparator implements Comparator<BeginLineBean.BeginNamesBean> {
        public BeginNameComparator() {
            super();
        }

        //只比较拼音首字母
        @Override
        public int compare(BeginLineBean.BeginNamesBean lhs, BeginLineBean.BeginNamesBean rhs) {
            return lhs.getPinyin().substring(0, 1).compareTo(rhs.getPinyin().substring(0, 1));
        }
    }

    /**
     * Orders end beans by the first character of their pinyin only, as BeginLineComparator does.
     */
    private class EndLineComparator implements Comparator<EndLineBean> {
        public EndLineComparator() {
            super();
        }

        //只比较拼音首字母
        @Override
        public int compare(EndLineBean lhs, EndLineBean rhs) {
            return lhs.getPinyin().substring(0, 1).compareTo(rhs.getPinyin().substring(0, 1));
        }
    }

    /**
     * Orders names inside one end bean by the first pinyin character. Ties keep their incoming
     * order.
     */
    private class EndNameComparator implements Comparator<EndLineBean.EndNamesBean> {
        public EndNameComparator() {
            super();
        }

        //只比较拼音首字母
        @Override
        public int compare(EndLineBean.EndNamesBean lhs, EndLineBean.EndNamesBean rhs) {
            return lhs.getPinyin().substring(0, 1).compareTo(rhs.getPinyin().substring(0, 1));
        }
    }
}
