/*
 * Lists the industry names from the industrys string array and returns the tapped one to the
 * caller. loadData builds the adapter from that array, and onItemClick looks the name up again by
 * position in the same array, so the row position and the returned name always match. The chosen
 * name comes back under EXTRA_INDUSTRY_NAME with RESULT_OK, and the screen then closes.
 */
package com.welvevio.kqzc.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.SelectListAdapter;

import java.util.Arrays;

/**
 * 行业选择
 */
public class IndustrySelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Key under which the caller reads the chosen industry name from the result intent.
     */
    public static final String EXTRA_INDUSTRY_NAME = "INDUSTRY_NAME";

    @BindView(R.id.listView)
    ListView listView;

    private SelectListAdapter adapter;

    @Override
    public String getPageName() {
        return "IndustrySelectActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_industry_select;
    }

    @Override
    protected void initTitleBar() {
        setTitleText("选择行业");
    }


    @Override
    protected void initViews() {
        listView.setOnItemClickListener(this);

    }

    @Override
    protected void loadData() {
        String[] array = getResources().getStringArray(R.array.industrys);
        adapter = new SelectListAdapter(this, Arrays.asList(array));
        listView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the row as selected just before the result is set and the screen finishes.
        adapter.setSelectedPosition(position);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_INDUSTRY_NAME, getResources().getStringArray(R.array.industrys)[position]));
        finish();
    }
}
