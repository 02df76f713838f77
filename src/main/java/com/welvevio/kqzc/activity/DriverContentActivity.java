/*
 * Shows a driver's profile and lets the passenger toggle favourite and blacklist status for
 * app.driverList. onCreate builds the views and then sends request 42 for the profile. Every reply
 * arrives in onHttpResult keyed by task id and is parsed there; on success it signals handler with
 * what 0, 1 or 2 instead of changing views directly. The button labels come from the collected and
 * blocked flags on app.driverList, which the profile reply overwrites and each successful toggle
 * flips. onDestroy clears pending handler messages so none are delivered after the screen is gone.
 */
package com.welvevio.kqzc.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.ApiResult;
import com.welvevio.kqzc.model.DriverInfoResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.ImageUtils;
import com.lyuzhuo.util.StringUtils;

public class DriverContentActivity extends SuperActivity {

    /**
     * Set by the reply to task 42 and null until then.
     */
    private DriverInfoResult driverInfo;
    /**
     * Shared by the block and collect replies; it holds whichever reply was parsed last.
     */
    private ApiResult result;
    private DriverContentHandler handler = new DriverContentHandler(this);

    private Button blockButton;
    private Button collectButton;
    ImageView headerImage;

    private void requestDriverInfo() {
        request = new HttpRequestTask((byte) 42,
                "http://app.service.example/jeecg/kqDriverInfoController.do?getDriverInfoForUser", RequestBuilder.driverInfoParams(app.passengerInfo, app.driverList), this);
    }

    private void requestBlockToggle() {
        // The current flag picks the call: when blocked it sends the remove request with id 107,
        // otherwise the add request with id 34. Both replies reach the same success path.
        if (app.driverList.blocked) {
            request = new HttpRequestTask((byte) 107,
                    "http://app.service.example/jeecg/kqDefriendInfoController.do?delDefriendDriver", RequestBuilder.blockParams(app.passengerInfo, app.driverList), this);
        } else {
            request = new HttpRequestTask((byte) 34,
                    "http://app.service.example/jeecg/kqDefriendInfoController.do?defriendDriverInfo", RequestBuilder.blockParams(app.passengerInfo, app.driverList), this);
        }
    }

    private void initTitle() {
        initBackButton();
        setTitleText("司机详情");
        initRightButton("查看评价");
    }

    private void showDriverInfo() {
        headerImage = (ImageView) findViewById(R.id.imageViewDriverHeader);
        headerImage.setOnClickListener(this);
        // This fallback image is decoded on each call. It is used when there is no header URL or
        // when loadBitmap returns nothing.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.defaultheader);
        String pictureUrl = StringUtils.toFullUrl(driverInfo.driver.headerUrl);
        if (pictureUrl.length() > 0) {
            // When loadBitmap returns null the default image is shown for now, and
            // AvatarLoadCallback is passed along with the load.
            Bitmap avatar = KQZCApplication.jsonHelper.loadBitmap(pictureUrl, new AvatarLoadCallback(this));
            if (avatar != null) {
                // The avatar is scaled to a sixth of the screen width, for example 180 px on a
                // 1080 px screen, and then made round.
                headerImage.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(avatar, KQZCApplication.screenWidth / 6)));
            } else {
                headerImage.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(bitmap, KQZCApplication.screenWidth / 6)));
            }
        } else {
            headerImage.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(bitmap, KQZCApplication.screenWidth / 6)));
        }

        TextView textViewName = (TextView) findViewById(R.id.textViewName);
        textViewName.setText(driverInfo.driver.name);
        TextView textViewFBRating = (TextView) findViewById(R.id.textViewFeedbackRate);
        // A rating sent as the literal text null shows the no-rating label instead.
        if (driverInfo.driver.feedbackRate.equals("null")) {
            textViewFBRating.setText("无评价");
        } else {
            textViewFBRating.setText(driverInfo.driver.feedbackRate);
        }
        TextView textViewCarModel = (TextView) findViewById(R.id.textViewCarModel);
        textViewCarModel.setText(driverInfo.driver.carModel + "(" + driverInfo.driver.carType + ")");

        TextView textViewPersonNum = (TextView) findViewById(R.id.textViewPersonNum);
        textViewPersonNum.setText(driverInfo.driver.personNum + "人");

        TextView textViewCarAge = (TextView) findViewById(R.id.textViewCarAge);
        textViewCarAge.setText(driverInfo.driver.carAge + "年");

        TextView textViewCarNo = (TextView) findViewById(R.id.textViewCarNo);
        textViewCarNo.setText(driverInfo.driver.plateNumber + "");
    }

    private void initButtons() {
        collectButton = (Button) findViewById(R.id.buttonCollect);
        collectButton.setOnClickListener(this);

        blockButton = (Button) findViewById(R.id.buttonBlock);
        blockButton.setOnClickListener(this);

        refreshButtonTexts();
    }

    private void refreshButtonTexts() {
        // The labels depend only on the flags on app.driverList, so they must be refreshed after
        // every flag change.
        if (app.driverList.collected) {
            collectButton.setText("取消收藏");
        } else {
            collectButton.setText("收藏");
        }

        if (app.driverList.blocked) {
            blockButton.setText("取消拉黑");
        } else {
            blockButton.setText("加入黑名单");
        }
    }

    private void requestCollectToggle() {
        // Follows the same pattern as blocking: when collected it sends the remove request with id
        // 120, otherwise the add request with id 32.
        if (app.driverList.collected) {
            request = new HttpRequestTask((byte) 120,
                    "http://app.service.example/jeecg/kqCollectInfoController.do?delCollectDriver", RequestBuilder.collectParams(app.passengerInfo, app.driverList), this);
        } else {
            request = new HttpRequestTask((byte) 32,
                    "http://app.service.example/jeecg/kqCollectInfoController.do?collectDriverInfo", RequestBuilder.collectParams(app.passengerInfo, app.driverList), this);
        }
    }

    final void onDriverInfoLoaded() {
        // Server values replace the flags that app.driverList came with, before the labels are
        // redrawn.
        app.driverList.collected = driverInfo.driver.collected;
        app.driverList.blocked = driverInfo.driver.blocked;
        showDriverInfo();
        refreshButtonTexts();
    }

    final void onBlockChanged() {
        showToast("操作成功");
        // The flag is flipped locally on success rather than fetched again, and the label then
        // shows the new state.
        app.driverList.blocked = !app.driverList.blocked;
        refreshButtonTexts();
    }

    final void onCollectChanged() {
        showToast("操作成功");
        app.driverList.collected = !app.driverList.collected;
        refreshButtonTexts();
    }

    @Override
    protected void initViews() {
        initTitle();
        initButtons();
    }

    @Override
    public void onHttpResult(byte taskId, String data) {
        super.onHttpResult(taskId, data);

        switch (taskId) {
            case 42:
                try {
                    driverInfo = ResponseParser.parseDriverInfo(data);
                    if (driverInfo.success) {
                        // Success is handed to handler as what 0. A failed or unparsable reply
                        // only sets an error message and leaves the views and flags as they were.
                        handler.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(driverInfo.message);
                    }
                } catch (Exception e) {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;
            // Add and remove blacklist replies share message 1, since the direction of the toggle
            // is already known from the current flag.
            case 34:
            case 107:
                try {
                    result = ResponseParser.parseResult(data);
                    if (result.success) {
                        handler.sendEmptyMessage(1);
                    } else {
                        setErrorMessage(result.message);
                    }
                } catch (Exception e) {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;
            // Add and remove favourite replies share message 2.
            case 32:
            case 120:
                try {
                    result = ResponseParser.parseResult(data);
                    if (result.success) {
                        handler.sendEmptyMessage(2);
                    } else {
                        setErrorMessage(result.message);
                    }
                } catch (Exception e) {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == rightButton) {
            openActivity(DriverEvaluationListActivity.class);
            return;
        }

        if (view == blockButton) {
            requestBlockToggle();
            return;
        }

        if (view == collectButton) {
            requestCollectToggle();
            return;
        }

        if (view == headerImage) {
            // Uses the raw headerUrl, not the full URL built in showDriverInfo.
            showPopupImage(driverInfo.driver.headerUrl);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_content);
        // Views and buttons are bound before the request starts.
        initViews();
        requestDriverInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
