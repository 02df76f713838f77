/*
 * Lets the user pick one entry from the fixed PreferenceOptions.industries list and writes the
 * pick back to the shared app object. initList checks the entry equal to the current app.userPhone
 * value, and a tap on any row stores that entry in app.userPhone and closes the screen.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.welvevio.kqzc.PreferenceOptions;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.CheckListAdapter;

public class SelectIndustryListActivity extends SuperActivity implements OnItemClickListener {

    private boolean[] selected;
	private ListView listView;

    private void initTitle() {
        initBackButton();
        setTitleText("选择行业");
    }

    private void initList() {
        listView = (ListView) findViewById(R.id.listViewIndustry);
        listView.setOnItemClickListener(this);

        // One flag per industry, all false at first; the loop stops at the first exact match, so
        // at most one row starts checked, and none if the stored value matches no entry.
        selected = new boolean[PreferenceOptions.industries.length];
        for (int i = 0; i < selected.length; i++) {
            if (app.userPhone.equals(PreferenceOptions.industries[i])) {
                selected[i] = true;
                break;
            }
        }
        CheckListAdapter adapter = new CheckListAdapter(this, PreferenceOptions.industries, selected);
        listView.setAdapter(adapter);
    }

    @Override
	protected void initViews() {
        initTitle();
		initList();
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_industry_list);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent == listView) {
			// Position indexes industries directly because the adapter was built from that same
			// array.
			app.userPhone = PreferenceOptions.industries[position];
            finish();
		}
	}
	
}
