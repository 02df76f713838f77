/*
 * Lets the user edit app.userToken. The field starts with the current value and the cursor at its
 * end, and the OK button stores the trimmed text back on the application and closes the screen.
 * Leaving in any other way stores nothing from this screen.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welvevio.kqzc.R;

public class SelectCareerActivity extends SuperActivity {

    private EditText careerEdit;

    private Button okButton;

    @Override
    protected void initViews() {
        initTitle();
        bindViews();
    }

    private void initTitle() {
        initBackButton();
        setTitleText("");

    }

    private void bindViews() {
        careerEdit = (EditText) findViewById(R.id.editTextContent);

        careerEdit.setText(app.userToken);

        // app.userToken must be non-null, since its length is used to place the cursor.
        careerEdit.setSelection(app.userToken.length());

        okButton = (Button) findViewById(R.id.buttonOk);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == okButton) {

            String token = careerEdit.getText().toString().trim();
            app.userToken = token;

            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_career);

        initViews();
    }
}
