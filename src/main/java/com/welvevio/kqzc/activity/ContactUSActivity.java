/*
 * Shows a fixed contact list and lets the user dial a fixed number. onCreate sets the layout and
 * then runs initViews, which sets the title, fills the list and wires the dial button to this
 * activity's onClick.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.ContactAdapter;
import com.lyuzhuo.util.StringUtils;

public class ContactUSActivity extends SuperActivity {

    private Button dialButton;
    private ListView listView;

    private void initTitle() {
        setTitleText("联系我们");
        initBackButton();
    }

    private void showContacts() {
        listView = (ListView) findViewById(R.id.listViewContact);

        // icons and texts are paired by index, so both arrays must keep the same length and order
        // when an entry is added or removed.
        int[] icons = {R.mipmap.contact_icon1, R.mipmap.contact_icon2, R.mipmap.contact_icon3, R.mipmap.contact_icon4};
        String[] texts = {"@示例出行", "示例出行", "000-00000000", "contact@mail.example"};
        ContactAdapter adapter = new ContactAdapter(this, icons, texts);
        listView.setAdapter(adapter);
    }

    private void bindDialButton() {
        dialButton = (Button) findViewById(R.id.buttonDial);
        dialButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        initTitle();
        showContacts();
        bindDialButton();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // super.onClick runs first, then only the dial button is matched here, by reference.
        if (view == dialButton) {
            StringUtils.dial(this, "000-00000000");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initViews();
    }
}
