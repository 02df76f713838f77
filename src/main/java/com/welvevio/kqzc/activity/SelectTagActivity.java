/*
 * Edits one free-text tag kept in app.userName. The field opens with the current value and the
 * cursor at its end, and OK saves the trimmed text and closes the screen.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welvevio.kqzc.R;

public class SelectTagActivity extends SuperActivity {

	private EditText tagInput;
	private Button okButton;

	private void initTitle() {
		initBackButton();
		setTitleText("设置标签");
	}

	private void initInput() {
		tagInput = (EditText) findViewById(R.id.editTextContent);

		tagInput.setText(app.userName);
		// Puts the cursor after the existing text; app.userName must be non-null here.
		tagInput.setSelection(app.userName.length());

		okButton = (Button) findViewById(R.id.buttonOk);
		okButton.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		initTitle();
		initInput();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == okButton) {
			String tag = tagInput.getText().toString();
			// Because of trimming, whitespace-only input saves an empty tag, and nothing rejects
			// it.
			tag = tag.trim();
			app.userName = tag;
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_tag);
		initViews();
	}
	
}
