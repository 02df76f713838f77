/*
 * Keyword place search within one city. Each text change starts an asynchronous search for up to
 * 20 places, and the results replace the list. Tapping a row posts that place and closes the
 * screen. The city and adCode extras are set by startActivity.
 */
package com.welvevio.kqcj.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.StringUtils;
import com.welvevio.kqcj.bean.BoardPointBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BoardPointAdapter;
import app.travel.main.event.SelectionEvent;
import app.ui.binding.BoardPointSearchBinding;

/**
 * Searches the places of a city for the taxi destination; the one picked goes back to the map
 * (event 11).
 */
public class BoardingPonitSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    public BoardPointSearchBinding binding;
    public BoardPointAdapter adapter;
    public String city;
    public String adCode;

    /**
     * Opening the screen through this sets both extras. city labels the screen and limits the
     * search.
     */
    public static void startActivity(Context context, String city, String adCode) {
        Intent intent = new Intent(context, BoardingPonitSearchActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("adCode", adCode);
        context.startActivity(intent);
    }

    @Override
    public View initViewBinding() {
        binding = BoardPointSearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        city = getIntent().getStringExtra("city");
        adCode = getIntent().getStringExtra("adCode");
        binding.cityName.setText(city);
        adapter = new BoardPointAdapter(new ArrayList<>());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        binding.cancel.setOnClickListener(v -> finish());
        // Clearing the text triggers afterTextChanged, which empties the list.
        binding.clearAll.setOnClickListener(v -> binding.inputEdit.setText(""));
        binding.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                // Blank or whitespace-only input clears the list without searching.
                if (StringUtils.isEmpty(keyword)) {
                    adapter.setList(new ArrayList<>());
                    return;
                }
                // The empty type means any kind of place, and city confines the search to that
                // city.
                PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
                query.setPageSize(20);
                // Each change builds a new search object with this screen as its listener.
                PoiSearch search = new PoiSearch(BoardingPonitSearchActivity.this, query);
                search.setOnPoiSearchListener(BoardingPonitSearchActivity.this);
                search.searchPOIAsyn();
            }
        });
        adapter.setOnItemClickListener((a, view, position) -> {
            SelectionEvent event = new SelectionEvent();
            // Posted plain, not sticky, so only subscribers registered at that moment receive it.
            event.setType(11);
            // The position indexes the adapter's current data.
            event.setBoardPoint(adapter.getData().get(position));
            EventBus.getDefault().post(event);
            finish();
        });
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        List<BoardPointBean> points = new ArrayList<>();
        // On failure or a null result the list is cleared, because points stays empty.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null) {
            for (PoiItem item : result.getPois()) {
                BoardPointBean point = new BoardPointBean();
                point.name = item.getTitle();
                point.address = item.getSnippet();
                point.latitude = item.getLatLonPoint().getLatitude();
                point.longitude = item.getLatLonPoint().getLongitude();
                points.add(point);
            }
        }
        adapter.setList(points);
    }

    /**
     * Callback for single-place lookups, which this screen never starts.
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    @Override
    public int getTitleBar() {
        return 0;
    }

    @Override
    public void onRightClickListener(View view) {
    }

    @Override
    public void retryStart() {
    }

    @Override
    public void showError(Throwable e) {
        handleThrowable(e);
    }
}
