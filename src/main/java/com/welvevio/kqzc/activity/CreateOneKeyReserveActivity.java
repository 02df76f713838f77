/*
 * Creates or edits a saved one-key booking made of a name, pickup and drop-off places, a car type
 * and an estimated price. The intent extra "type" sets mode, 0 for create and 1 for edit. onCreate
 * reads it before initViews because the title, the delete button and the prefilled fields all
 * depend on it. The screen edits a working BookingForm, reserve, which is written to
 * app.oneKeyAddresses or app.selectedAddress only when saving passes its checks. The place pickers
 * and the delete confirmation report back through onActivityResult with request codes 1002, 1003
 * and 1011, and car type or place changes recompute the price.
 */
package com.welvevio.kqzc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.BookingForm;
import com.welvevio.kqzc.bean.CarPriceRule;

public class CreateOneKeyReserveActivity extends SuperActivity {

    private LinearLayout layoutFrom;
    private TextView textViewFrom;
    private LinearLayout layoutEnd;
    private TextView textViewEnd;
    private LinearLayout layoutCarType1;
    private ImageView imageViewCarType1;
    private LinearLayout layoutCarType2;
    private ImageView imageViewCarType2;
    private LinearLayout layoutCarType3;
    private ImageView imageViewCarType3;
    private LinearLayout layoutCarType4;
    private ImageView imageViewCarType4;
    private Button buttonOk;
    private EditText editTextName;
    private TextView textViewPriceInfo;
    private TextView textViewPrePrice;

    /**
     * This is the working copy the screen edits. In edit mode onCreate replaces it with a fresh
     * copy of app.selectedAddress, so leaving without saving leaves the stored entry untouched.
     */
    private BookingForm reserve = new BookingForm();

    /**
     * 0 means create and 1 means edit. Any other value falls through every switch, giving no
     * title, no prefill, and a save that only persists the list and closes.
     */
    private int mode;

    private void initTitle() {
        initBackButton();
        switch (mode) {
            case 0:
                setTitleText("创建一键订车");
                break;
            case 1:
                setTitleText("修改一键订车");
                // Only edit mode gets the right-hand delete button. onClick's rightButton branch
                // opens the confirmation with code 1011.
                initRightButton("删除");
                break;
        }
    }

    /**
     * Tapping the type that is already chosen does nothing, so price and rule text are recomputed
     * only on a real change. carType 0 to 3 matches layouts 1 to 4, and the chosen slot gets its
     * image ending in s while the others get their plain image. For example, carType 2 highlights
     * imageViewCarType3 with cartype1s.
     */
    private void selectCarType(int carType) {
        if (reserve.carType != carType) {
            reserve.carType = carType;
            switch (carType) {
                case 0:
                    imageViewCarType1.setImageResource(R.mipmap.cartype3s);
                    imageViewCarType2.setImageResource(R.mipmap.cartype0);
                    imageViewCarType3.setImageResource(R.mipmap.cartype1);
                    imageViewCarType4.setImageResource(R.mipmap.cartype2);
                    break;
                case 1:
                    imageViewCarType1.setImageResource(R.mipmap.cartype3);
                    imageViewCarType2.setImageResource(R.mipmap.cartype0s);
                    imageViewCarType3.setImageResource(R.mipmap.cartype1);
                    imageViewCarType4.setImageResource(R.mipmap.cartype2);
                    break;

                case 2:
                    imageViewCarType1.setImageResource(R.mipmap.cartype3);
                    imageViewCarType2.setImageResource(R.mipmap.cartype0);
                    imageViewCarType3.setImageResource(R.mipmap.cartype1s);
                    imageViewCarType4.setImageResource(R.mipmap.cartype2);
                    break;

                case 3:
                    imageViewCarType1.setImageResource(R.mipmap.cartype3);
                    imageViewCarType2.setImageResource(R.mipmap.cartype0);
                    imageViewCarType3.setImageResource(R.mipmap.cartype1);
                    imageViewCarType4.setImageResource(R.mipmap.cartype2s);
                    break;
            }
            updatePrice();
            updatePriceInfo();
        }
    }

    private void bindViews() {
        editTextName = (EditText) findViewById(R.id.editTextName);
        layoutFrom = (LinearLayout) findViewById(R.id.layoutFrom);
        layoutFrom.setOnClickListener(this);
        textViewFrom = (TextView) findViewById(R.id.textViewFrom);
        layoutEnd = (LinearLayout) findViewById(R.id.layoutEnd);
        layoutEnd.setOnClickListener(this);
        textViewEnd = (TextView) findViewById(R.id.textViewEnd);

        layoutCarType1 = (LinearLayout) findViewById(R.id.layoutCarType1);
        layoutCarType1.setOnClickListener(this);
        imageViewCarType1 = (ImageView) findViewById(R.id.imageViewCarType1);

        layoutCarType2 = (LinearLayout) findViewById(R.id.layoutCarType2);
        layoutCarType2.setOnClickListener(this);
        imageViewCarType2 = (ImageView) findViewById(R.id.imageViewCarType2);

        layoutCarType3 = (LinearLayout) findViewById(R.id.layoutCarType3);
        layoutCarType3.setOnClickListener(this);
        imageViewCarType3 = (ImageView) findViewById(R.id.imageViewCarType3);

        layoutCarType4 = (LinearLayout) findViewById(R.id.layoutCarType4);
        layoutCarType4.setOnClickListener(this);
        imageViewCarType4 = (ImageView) findViewById(R.id.imageViewCarType4);

        textViewPriceInfo = (TextView) findViewById(R.id.textViewPriceInfo);
        textViewPrePrice = (TextView) findViewById(R.id.textViewPrePrice);

        buttonOk = (Button) findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(this);

        // In edit mode reserve.from and reserve.to must be non-null, because their addresses are
        // read here without checks. The estimate text is filled only once updatePrice runs.
        switch (mode) {
            case 1:
                editTextName.setText(reserve.name);
                textViewFrom.setText(reserve.from.address);
                textViewEnd.setText(reserve.to.address);
                buttonOk.setText("保存");
                break;
        }

        updatePriceInfo();
    }

    /**
     * Called after a picker returns. Either place may still be null, for example when only the
     * pickup has been chosen, so each is shown only when it is set.
     */
    private void showAddresses() {
        if (reserve.from != null) {
            textViewFrom.setText(reserve.from.address);
        }
        if (reserve.to != null) {
            textViewEnd.setText(reserve.to.address);
        }

        updatePrice();
    }

    private void saveOneKeyReserve() {
        String name = editTextName.getText().toString().trim();
        if (name.length() == 0) {
            showToast("请输入名称");
            return;
        }
        // The trimmed name is stored before the place checks, so it stays on reserve even if a
        // later check fails and the method returns early.
        reserve.name = name;
        if (reserve.from == null || reserve.from.address.length() == 0) {
            showToast("请选择上车地点");
            return;
        }
        if (reserve.to == null || reserve.to.address.length() == 0) {
            showToast("请选择下车地点");
            return;
        }

        // Create appends reserve itself to the list. Edit copies its fields back into the stored
        // app.selectedAddress object, so the list keeps the same entry instance.
        switch (mode) {
            case 0:
                app.oneKeyAddresses.add(reserve);
                app.loggedIn = true;
                showToast("创建成功");
                break;
            case 1:
                copyEditableFields(reserve, app.selectedAddress);
                showToast("修改成功");
                break;
        }

        // Both modes persist the whole list and close the screen. A failed check above returns
        // before this point and keeps the screen open.
        app.saveOneKeyAddresses(this);
        finish();
    }

    /**
     * Copies only name, places, car type and price. from and to are assigned as references, so src
     * and dst share the same place objects afterwards.
     */
    private void copyEditableFields(BookingForm src, BookingForm dst) {
        dst.name = src.name;
        dst.from = src.from;
        dst.to = src.to;
        dst.carType = src.carType;
        dst.price = src.price;
    }

    private void updatePriceInfo() {
        // The rule is looked up by carType. When no rule is found, the previous text stays on
        // screen.
        CarPriceRule rule = (CarPriceRule) app.settings.priceRules.get(reserve.carType);
        if (rule != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(rule.basePrice).append("元");
            builder.append("+").append(rule.perKmPrice).append("/每公里");
            builder.append("+").append(rule.perMinutePrice).append("/分钟");
            textViewPriceInfo.setText(builder.toString());
        }
    }

    private void updatePrice() {
        // Both places must be present with non-empty addresses; otherwise the old price and its
        // text are left unchanged.
        if (reserve.from != null && reserve.from.address.length() != 0 && reserve.to != null && reserve.to.address.length() != 0) {
            double distance = AMapUtils.calculateLineDistance(new LatLng(reserve.from.latitude, reserve.from.longitude), new LatLng(reserve.to.latitude, reserve.to.longitude));
            // calculateLineDistance gives straight-line metres, which are truncated to whole
            // kilometres. For example, 2,750 m gives 2, and anything under 1,000 m gives 0.
            int d = (int) (distance / 1000);
            reserve.price = app.settings.calculatePrice(d, reserve.carType, false);
            textViewPrePrice.setText(reserve.price + "");
        }
    }

    @Override
    protected void initViews() {
        initTitle();
        bindViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so reserve keeps its previous places.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    // The chosen place is read from app.currentLocation, not from the data intent.
                    reserve.from = app.currentLocation;
                    showAddresses();
                    break;
                case 1003:
                    reserve.to = app.currentLocation;
                    showAddresses();
                    break;

                case 1011:
                    // Deletes app.selectedAddress, the entry being edited, from the list, then
                    // persists the list and closes. reserve is simply discarded.
                    app.oneKeyAddresses.remove(app.selectedAddress);
                    app.loggedIn = true;
                    app.saveOneKeyAddresses(this);
                    showToast("删除成功");
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == layoutFrom) {
            openActivityForResult(SelectPositionActivity.class, 1002);
            return;
        }

        if (view == layoutEnd) {
            openActivityForResult(EndPositionActivity.class, 1003);
            return;
        }

        if (view == buttonOk) {
            saveOneKeyReserve();
            return;
        }

        if (view == rightButton) {
            openConfirmActivity("确定", "取消", "确定要删除吗?", 1011);
            return;
        }

        if (view == layoutCarType1) {
            selectCarType(0);
            return;
        }
        if (view == layoutCarType2) {
            selectCarType(1);
            return;
        }
        if (view == layoutCarType3) {
            selectCarType(2);
            return;
        }
        if (view == layoutCarType4) {
            selectCarType(3);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_one_key_reserve);

        // "type" defaults to 0, so starting without the extra opens the create screen.
        mode = getIntent().getIntExtra("type", 0);

        switch (mode) {
            case 0:
                // Both places start empty, so showAddresses and updatePrice skip them until the
                // pickers return.
                reserve.from = null;
                reserve.to = null;
                break;
            case 1:
                // A fresh form is filled from app.selectedAddress, which must already be set when
                // this screen opens in edit mode.
                reserve = new BookingForm();
                copyEditableFields(app.selectedAddress, reserve);
                break;
        }

        initViews();
    }
}
