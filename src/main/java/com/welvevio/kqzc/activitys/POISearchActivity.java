/*
 * Lets the user pick a place. Typing runs an AMap keyword search whose results fill the list, and
 * before any search the list shows past picks stored by SearchHistoryDao as JSON of POISearchBean.
 * Picking a row, or pressing the title bar's complete button, saves the pick to history if it is
 * not already there. The activity then finishes with RESULT_OK and an intent holding the place's
 * LatLonPoint and name. searchResults is what the adapter shows and what selections index into,
 * and it is replaced whenever a current search returns.
 */
package com.welvevio.kqzc.activitys;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.SelectListAdapterForPoi;
import com.welvevio.kqzc.bean.POISearchBean;
import com.welvevio.kqzc.db.dao.SearchHistoryDao;

import java.util.ArrayList;
import java.util.List;

public class POISearchActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {

    /**
     * Extra keys: the first two are read from the starting intent, and the last two are written
     * into the result.
     */
    public static final String TITLE_NAME_KEY = "TITLE_NAME";
    public static final String CITY_CODE_KEY = "CITY_CODE";
    public static final String SELECTED_LOCATION_KEY = "SELECTED_LOCATION";
    public static final String SELECTED_NAME_KEY = "SELECTED_NAME";

    @BindView(value = R.id.editTextSearch)
    EditText editTextSearch;

    @BindView(value = R.id.listView)
    ListView listView;

    /**
     * 搜索结果页面的适配器
     */
    private SelectListAdapterForPoi adapter;
    /**
     * 搜索条件
     */
    private PoiSearch.Query query;

    /**
     * Created on the first search and reused for later ones, with only its query swapped.
     */
    private PoiSearch poiSearch;

    /**
     * Null until history or a search result fills it; its indexes match the adapter's rows.
     */
    private List<POISearchBean> searchResults;
    private List<PoiItem> poiItems;

    private SearchHistoryDao historyDao;

    private Gson gson;

    private String cityCode;

    private String title;

    @Override
    public String getPageName() {
        return "POISearchActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poisearch;
    }

    @Override
    protected void initViews() {
        editTextSearch.addTextChangedListener(this);
    }

    @Override
    protected void initTitleBar() {
        // A missing or empty title falls back to 选择地点.
        title = getIntent().getStringExtra(TITLE_NAME_KEY);
        if (TextUtils.isEmpty(title)) title = "选择地点";
        showBackButton();
        setTitleText(title);
        setCompleteText("确定");
        showCompleteButton();
    }

    @Override
    protected void loadData() {
        gson = new Gson();

        cityCode = getIntent().getStringExtra(CITY_CODE_KEY);
        // A missing city code becomes an empty string before it is passed to each query.
        if (TextUtils.isEmpty(cityCode)) cityCode = "";

        historyDao = new SearchHistoryDao();

        // Each history entry is a JSON string; with no history the adapter starts with null data
        // and searchResults stays null.
        List<String> poiSearchBeans = historyDao.getAllHistory();
        if (poiSearchBeans.size() > 0) {
            searchResults = new ArrayList<>(poiSearchBeans.size());
            for (String poiSearchBean : poiSearchBeans) {
                POISearchBean bean = gson.fromJson(poiSearchBean, POISearchBean.class);
                searchResults.add(bean);
            }
            adapter = new SelectListAdapterForPoi(this, searchResults, 0);
        } else {
            adapter = new SelectListAdapterForPoi(this, null);
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the whole trimmed field rather than the changed characters; blank input starts no
        // search and keeps the current list.
        String key = editTextSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) searchPoi(key);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onPoiSearched(PoiResult a_poiResult, int a_i) {
        // 1000 is the AMap success code; any other code leaves the list unchanged.
        if (a_i == 1000) {
            // Each keystroke builds a new query, so results whose query does not equal the current
            // one belong to older text and are ignored. Example: typing "ab" sends queries for "a"
            // and "ab", and a late reply for "a" is dropped.
            if (a_poiResult != null && a_poiResult.getQuery() != null && a_poiResult.getQuery().equals(query)) {
                poiItems = a_poiResult.getPois();
                List<POISearchBean> beans = new ArrayList<>(poiItems.size());
                for (PoiItem poiItem : poiItems) {
                    POISearchBean bean = new POISearchBean();
                    bean.name = poiItem.getTitle();
                    bean.lat = poiItem.getLatLonPoint().getLatitude();
                    bean.lng = poiItem.getLatLonPoint().getLongitude();
                    bean.province = poiItem.getProvinceName();
                    bean.city = poiItem.getCityName();
                    bean.ad = poiItem.getAdName();
                    bean.snippet = poiItem.getSnippet();
                    beans.add(bean);
                }
                // Replacing searchResults together with the adapter's data keeps row positions and
                // selection indexes in step.
                searchResults = beans;
                adapter.setPois(searchResults);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void searchPoi(String a_keyWord) {
        // The string from R.string.poi_style is passed as the query's category argument.
        query = new PoiSearch.Query(a_keyWord, getString(R.string.poi_style), cityCode);

        // Requests 15 results on page index 0, so only that one page is fetched.
        query.setPageSize(15);
        query.setPageNum(0);

        if (poiSearch == null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
        } else {
            poiSearch.setQuery(query);
        }

        // The search runs asynchronously and reports back through onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The selection is stored on the adapter first and then read back, so complete sees the
        // same position.
        adapter.setSelectedPosition(i);
        POISearchBean searchBean = searchResults.get(adapter.getSelectedPosition());
        final String target = gson.toJson(searchBean);
        // History is deduplicated by exact JSON string, so the same place with any field changed
        // is stored again.
        if (!historyDao.getAllHistory().contains(target)) {
            historyDao.addHistory(target);
        }
        Intent data = new Intent();
        data.putExtra(SELECTED_LOCATION_KEY, new LatLonPoint(searchBean.lat, searchBean.lng));
        data.putExtra(SELECTED_NAME_KEY, searchBean.name);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void complete(View a_view) {
        super.complete(a_view);
        if (searchResults == null || searchResults.size() == 0) return;
        if (adapter.getSelectedPosition() < searchResults.size()) {
            POISearchBean searchBean = searchResults.get(adapter.getSelectedPosition());
            String target = gson.toJson(searchBean);
            if (!historyDao.getAllHistory().contains(target)) {
                historyDao.addHistory(target);
            }
            // An empty name shows 请选择地点 and keeps the activity open, although the history entry
            // was already saved.
            if (!TextUtils.isEmpty(searchBean.name)) {
                Intent data = new Intent();
                data.putExtra(SELECTED_LOCATION_KEY, new LatLonPoint(searchBean.lat, searchBean.lng));
                data.putExtra(SELECTED_NAME_KEY, searchBean.name);
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                showShortToast("请选择地点");
            }
        }
    }
}
