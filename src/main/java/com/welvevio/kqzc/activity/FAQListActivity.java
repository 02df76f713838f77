/*
 * Shows the FAQ questions, numbered, from a string array, and toggles the answer under a tapped
 * question so that at most one is expanded at a time. expandedIndex records the open row, and each
 * tap rebuilds displayTexts, which the adapter shows.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.FaqAdapter;

//用户常规问题集界面 
public class FAQListActivity extends SuperActivity implements AdapterView.OnItemClickListener {
	private ListView faqList; // faq列表

	private String[] questions; // 问题列表
	private String[] displayTexts; // 显示的问题列表
	private FaqAdapter faqAdapter; // 显示每条问题
	/**
	 * -1 means no row is expanded.
	 */
	private int expandedIndex = -1; // 点击的是第几条问题的位置

	private void initTitle() {
		initBackButton();
		setTitleText("常见FAQ");
	}

	// 初始化faq问题列表
	private void showFaqList() {
		faqList = (ListView) findViewById(R.id.listView);

		questions = resources.getStringArray(R.array.faqQuestionArray);

		displayTexts = new String[questions.length];

		for (int i = 0; i < questions.length; i++) {
			// Numbering is 1-based: the first question shows as "1." followed by its text.
			displayTexts[i] = (i + 1) + "." + questions[i];
		}

		// 自定义的适配器，显示每条问题
		faqAdapter = new FaqAdapter(this, displayTexts);
		faqList.setAdapter(faqAdapter);
		faqList.setOnItemClickListener(this);
	}

	@Override
	protected void initViews() {
		initTitle();
		showFaqList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faqlist);
		initViews();
	}

	// 处理点击事件
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ImageView expandedImage = (ImageView) view.findViewById(R.id.faq_iv_icon);

		if (parent == faqList) {
			// Answers come from a parallel array, so the same position gives the matching answer.
			String[] contents = resources.getStringArray(R.array.faqQuestionContentArray);
			String content = contents[position];
			// Every label is rebuilt on each tap, which collapses any row opened before.
			for (int i = 0; i < questions.length; i++) {
				displayTexts[i] = (i + 1) + "." + questions[i];
				if (i == position) {
					// Tapping the open row again only collapses it; tapping another row appends
					// its answer after a blank line.
					if (position == expandedIndex)
						expandedIndex = -1;
					else {
						displayTexts[i] += "\n\n" + content;
						expandedIndex = position;
					}
				}
			}
			// The adapter was built on displayTexts, so notifying it redraws the edited labels.
			faqAdapter.notifyDataSetChanged();
		}
	}
}
