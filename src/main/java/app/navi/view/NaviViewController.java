/*
 * Drives the navigation screen hosted in an LbsNaviView. initialize inflates the layout, picks the
 * map view implementation, wires the navigation engine and click listeners, and applies saved
 * preferences. After that, onNaviViewLoaded and onConfigChanged run the same layout pass through
 * relayout, which ends in setInfoExpanded. Shared flags such as landscape, isLockedMode,
 * previewMode, infoExpanded and naviType decide visibility in the update helpers, so a change to
 * one of them is followed by re-running those helpers. Clicks, engine events and map view
 * callbacks all arrive here, and MessageHandler runs the settings popup tick and the delayed exit
 * panel hide.
 */
package app.navi.view;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.INavi;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.R;
import com.amap.api.navi.core.view.BaseNaviView;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapNaviMarkerOptions;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNotAvoidInfo;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.services.view.NaviInfoLayout_L;
import com.amap.api.navi.services.view.NaviInfoLayout_P;
import com.amap.api.navi.services.view.c_2;
import com.amap.api.navi.services.view.g_2;
import com.amap.api.navi.services.view.h_2;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.LbsNaviView;
import com.amap.api.navi.view.NightModeImageView;
import com.amap.api.navi.view.NightModeLinearLayout;
import com.amap.api.navi.view.NightModeTextView;
import com.amap.api.navi.view.NightModeView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.api.navi.view.statusbar.NavigationStatusBarView;
import com.amap.api.navi.view.statusbar.StatusBarGpsItemView;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@SuppressLint({"NewApi"})
public final class NaviViewController
        implements View.OnClickListener,
        MyNaviViewListener,
        com.amap.api.navi.core.view.a.a_2
{
    // Layout sizes in pixels. They are static, so every instance shares them. initialize
    // overwrites the first four with dp and resource values, readScreenMetrics overwrites
    // halfHeight and onNaviViewLoaded overwrites infoWidth, so the initial numbers only apply
    // before those calls.
    public static int landPanelWidth = 540;
    public static int landInfoHeight = 220;
    public static int portInfoHeight = 342;
    public static int expandedInfoHeight = 120;
    public static int infoWidth = 0;
    public static int halfHeight = 500;
    public AmapRouteActivity activity;
    public android.content.Context context;
    public LbsNaviView parentView;
    public com.amap.api.navi.core.view.a naviView;
    // Inflated layout that initialize adds to parentView. The view fields below are looked up in
    // it (intersectionView in parentView instead) and stay null until then; some methods
    // null-check them and others assume initialize already ran.
    public View rootView;
    public RelativeLayout naviContainer;
    public NightModeImageView roadSwitchesButton;
    public NightModeImageView elevateSwitchesButton;
    public FrameLayout roadSwitchesContainer;
    public NaviInfoLayout_L landInfoPanel;
    public NaviInfoLayout_P portInfoPanel;
    public TextView speedText;
    public LinearLayout forbiddenLayout;
    public TextView forbiddenText;
    public NightModeTextView forbiddenLabel;
    public LinearLayout tmcContainer;
    public TrafficProgressBar tmcBar;
    public NightModeImageView refreshButton;
    public ZoomInIntersectionView intersectionView;
    public RelativeLayout exitLayout;
    public NightModeLinearLayout alertLayout;
    public RelativeLayout drivewayContainer;
    public DriveWayView drivewayView;
    public NightModeTextView remainingDistance;
    public NightModeTextView remainingTime;
    public NightModeTextView remainingTxt;
    public TextView keepOnCaption;
    public LinearLayout remainingInfoLayout;
    public FrameLayout middleContainer;
    public NightModeTextView settingsPortraitButton;
    public NightModeTextView settingsLandButton;
    public NightModeTextView exitPortraitButton;
    public NightModeTextView exitLandButton;
    public NightModeTextView exitSimButton;
    public NightModeTextView continueNaviButton;
    public NightModeTextView exitNaviButton;
    public NightModeTextView cancelNaviButton;
    public TextView speedModeText;
    public NightModeImageView tmcButton;
    public NightModeImageView previewButton;
    public NightModeImageView broadcastButton;
    public RelativeLayout topLayer;
    public NightModeLinearLayout broadcastGroup;
    public NightModeImageView silenceButton;
    public NightModeImageView conciseButton;
    public NightModeImageView detailButton;
    public NightModeView divider1;
    public NightModeView divider2;
    public LinearLayout zoomLayout;
    public NightModeImageView zoomOutButton;
    public NightModeImageView zoomInButton;
    public FrameLayout timeAndKmContainer;
    public FrameLayout customBottomContainer;
    public RelativeLayout roadNameContainer;
    public NightModeTextView roadNameText;
    public NightModeLinearLayout infoLayout;
    public NightModeLinearLayout infoLayoutSim;
    public RelativeLayout footerLandContainer;
    public LinearLayout bottomLayout;
    // Created in initialize. Clicks, DismissListener and the exit panel post messages 1, 2 and 3
    // to it, so nothing may post before initialize has run.
    public MessageHandler handler;
    public AMap aMap;
    public NavigationStatusBarView statusBarView;
    public StatusBarGpsItemView gpsView;
    // Registered with the engine for navigation and parallel-road events in initialize, and
    // unregistered and destroyed in destroy.
    public NaviEventListener naviListener;
    // routeChangePopup and savePopup are created lazily by showRouteNotify and showSavePopup,
    // while settingsPopup is built once in initialize. This is why the first two are null-checked
    // wherever they are used.
    public c_2 routeChangePopup;
    public h_2 savePopup;
    public g_2 settingsPopup;
    public INavi naviInstance;
    // Only whether this is null is read here, in updateForbiddenVisibility.
    public AMapNotAvoidInfo notAvoidInfo;
    // Screen size in pixels, refreshed by readScreenMetrics. 480x800 applies until the first
    // onNaviViewLoaded or onConfigChanged.
    public int screenWidth = 480;
    public int screenHeight = 800;
    // Last size seen for naviView. onViewLayout compares against it so it only reacts to real size
    // changes.
    public int lastViewHeight = 0;
    public int lastViewWidth = 0;
    // Lock point as fractions of the map view's width and height, passed to
    // setCustomizedLockCenter. setInfoExpanded and onNaviMapMode rewrite them, and the landscape
    // offsets of the road name and driveway are derived from lockCenterX.
    public double lockCenterX = 0.5D;
    public double lockCenterY = 0.6666666666666666D;
    // Filled in initialize and then given to naviView. applyDayNightMode and applyAutoZoom change
    // it later and ask naviView to refresh from it.
    public AMapNaviViewOptions viewOptions = null;
    public boolean landscape = false;
    // Read from the engine in initialize. The value 2 selects the pause/resume, sim info layout
    // and direct-exit paths, and 1 is required for the road name, refresh button and speed view.
    public int naviType = 1;
    public boolean previewMode = false;
    // Sum of the parallel and elevated road flags from updateParallelRoad. Zero means neither
    // switch applies, and updateLogoMargins reads it.
    public int parallelRoadFlag = 0;
    // Set by onNaviViewShowMode. Locked mode is the default, and previewMode is only meaningful
    // while locked.
    public boolean isLockedMode = true;
    // Only used for naviType 2. While true, a tap on the settings or continue button pauses the
    // engine and sets it to false; while false, a tap resumes and sets it to true.
    public boolean paused = true;
    public boolean infoExpanded = false;
    // Speed step for emulated runs, cycled by the speed buttons in onClick. It starts at 2.
    public int emulatorSpeedLevel = 2;
    // Horizontal-only scale animations with pivots relative to the view itself (type 1). The exit
    // animations pivot on the left edge (0) and the info and broadcast ones on the right edge (1).
    // initialize sets each of them to 300 ms.
    public ScaleAnimation exitShowAnim = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 0.0F, 1, 0.0F);
    public ScaleAnimation infoHideAnim = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
    public ScaleAnimation exitHideAnim = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, 1, 0.0F, 1, 0.0F);
    public ScaleAnimation infoShowAnim = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
    public ScaleAnimation broadcastShowAnim = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
    // Attached to settingsPopup in initialize. Each override applies its change to the view where
    // there is one, then forwards the value to the page callback when one is registered.
    public com.amap.api.navi.services.view.g_2.a settingsListener = new com.amap.api.navi.services.view.g_2.a() {
        @Override
        public final void a(int mode) {
            applyDayNightMode(NaviViewController.this, mode);
            INaviInfoCallback cb = AmapNaviPage.getInstance().getCallback();
            if (cb != null) {
                cb.onDayAndNightModeChanged(mode);
            }
        }

        // The direction value goes through setNaviMode, which only acts on 1 and 2.
        @Override
        public final void b(int naviDirection) {
            setNaviMode(naviDirection);
            INaviInfoCallback cb = AmapNaviPage.getInstance().getCallback();
            if (cb != null) {
                cb.onNaviDirectionChanged(naviDirection);
            }
        }

        // Only forwarded to the callback. The broadcast buttons are refreshed later by
        // refreshBroadcastState when the popup is dismissed.
        @Override
        public final void c(int broadcastMode) {
            INaviInfoCallback cb = AmapNaviPage.getInstance().getCallback();
            if (cb != null) {
                cb.onBroadcastModeChanged(broadcastMode);
            }
        }

        @Override
        public final void a(boolean enabled) {
            applyAutoZoom(NaviViewController.this, enabled);
            INaviInfoCallback cb = AmapNaviPage.getInstance().getCallback();
            if (cb != null) {
                cb.onScaleAutoChanged(enabled);
            }
        }
    };
    // Sent as route_id in the bundle that exitNavigation passes to closeScr.
    public int routeId = 12;
    // Strategy used for recalculations. It is read in initialize, and DismissListener compares it
    // with the saved value so a route is recalculated only when the strategy changed.
    public int routeStrategy;
    // Time of the last recalculation request. The refresh button only recalculates when more than
    // 6000 ms have passed since then.
    public long lastRefreshTime;
    // True once setTimeAndKmView received a view. It hides the road name and makes
    // timeAndKmContainer follow infoExpanded.
    public boolean hasTimeKmView;
    // While true, message 1 re-posts itself every second. A settings tap sets it to true and
    // stopTimer clears it.
    public boolean timerRunning = true;

    // Markers added through addMarker, keyed by the options object they were built from;
    // updateMarker and removeMarker look them up here.
    public Map<AMapNaviMarkerOptions, Marker> markerMap = new HashMap<>();
    // Set by a(boolean, float). updateTopMargin uses them to push the forbidden banner down while
    // the flag is set.
    public boolean inverted = false;
    public int rotation = 0;
    // Only stores the host view and its context. Every view, the engine and the handler stay null
    // until initialize runs.
    public NaviViewController(LbsNaviView lbsNaviView) {
        parentView = lbsNaviView;
        context = lbsNaviView.getContext();
    }

    public static void recalculateRouteFor(NaviViewController instance, int routeStrategy) {
        instance.recalculateRoute(routeStrategy);
    }

    public static boolean isTimerRunning(NaviViewController instance) {
        return instance.timerRunning;
    }

    // Always returns false; MessageHandler does not use the return value.
    public static boolean stopTimer(NaviViewController instance) {
        instance.timerRunning = false;
        return false;
    }

    public static void hideExitPanelOf(NaviViewController instance) {
        instance.hideExitPanel();
    }

    // These static accessors are how DismissListener, TouchListener and MessageHandler reach the
    // controller's fields and private methods.
    public static MessageHandler getHandler(NaviViewController instance) {
        return instance.handler;
    }

    public static AmapRouteActivity getActivity(NaviViewController instance) {
        return instance.activity;
    }

    // Re-reads the saved broadcast mode (default 2) and applies it together with the static mute
    // flag. It then refreshes the status bar volume icon when that view exists, so both match
    // whatever changed in the settings popup.
    public static void refreshBroadcastState(NaviViewController instance) {
        instance.updateBroadcastMode(PrefsUtil.getInt(instance.context, "SCALE_BROADCAST_CHANGE", 2));
        NavigationStatusBarView statusBar = instance.statusBarView;
        if (statusBar != null && statusBar.getVolumeView() != null) {
            instance.statusBarView.getVolumeView().updateMuteMode();
        }
    }

    public static int getRouteStrategy(NaviViewController instance) {
        return instance.routeStrategy;
    }

    // Returns the value that was just stored.
    public static int setRouteStrategy(NaviViewController instance, int routeStrategy) {
        instance.routeStrategy = routeStrategy;
        return routeStrategy;
    }

    public static NightModeLinearLayout getBroadcastGroup(NaviViewController instance) {
        return instance.broadcastGroup;
    }

    public static void hideBroadcastButtonsOf(NaviViewController instance) {
        instance.hideBroadcastButtons();
    }

    public static g_2 getSettingsPopup(NaviViewController instance) {
        return instance.settingsPopup;
    }

    // Mode 0 turns on automatic night switching, 1 fixes day (both flags false) and 2 fixes night.
    // Any other value keeps the mode-0 flags. viewOptions and naviView must exist, so initialize
    // must have run.
    public static void applyDayNightMode(NaviViewController instance, int mode) {
        boolean autoNightMode = true;
        boolean naviNight = false;
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2) {
                    autoNightMode = false;
                    naviNight = true;
                }
            } else {
                autoNightMode = false;
            }
        }
        instance.viewOptions.setAutoNaviViewNightMode(autoNightMode);
        instance.viewOptions.setNaviNight(naviNight);
        instance.naviView.updateDayNightMode();
    }

    // Requires viewOptions and naviView from initialize, like applyDayNightMode.
    public static void applyAutoZoom(NaviViewController instance, boolean enabled) {
        instance.viewOptions.setAutoChangeZoom(enabled);
        instance.naviView.updateAutoChangeZoom();
    }

    // Sizes the container to full width at the view's own layout height, then adds the view at
    // that height. The view must already have layout params, otherwise the null from
    // getLayoutParams throws and the exception is only printed. Before initialize the container is
    // null and nothing happens. relayout hides the container in landscape, and showPopup raises
    // popups by its height.
    public final void setCustomBottomView(View view) {
        try {
            if (view != null && customBottomContainer != null) {
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
                customBottomContainer.setLayoutParams(layoutParams);
                customBottomContainer
                        .addView(view, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                view.getLayoutParams().height));
            }

            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // Reads the default display size. halfHeight is four tenths of the height with the division
    // done first: 1920 gives 192*4 = 768, and 1925 gives the same 768.
    private void readScreenMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((android.view.WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(
                displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        halfHeight = screenHeight / 10 * 4;
    }

    // True when the activity requests landscape (orientation constant 0) or the current
    // configuration is landscape (value 2). Always false before initialize sets activity.
    private boolean checkLandscape() {
        return activity != null
                && (activity.getRequestedOrientation() == 0 || activity.getResources().getConfiguration().orientation == 2);
    }

    // After arrival this refuses with a fixed toast. Otherwise it shows the loading dialog, asks
    // the engine to recalculate with the given strategy and stamps lastRefreshTime, which the
    // refresh button uses as its throttle.
    private void recalculateRoute(int routeStrategy) {
        try {
            if (naviView.isArrivedEnd()) {
                ToastUtil.show(context, "\u5df2\u5230\u8fbe\u76ee\u7684\u5730");
                return;
            }
            activity.showLoadingDialog();
            naviInstance.reCalculateRoute(routeStrategy);
            lastRefreshTime = System.currentTimeMillis();
            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
    }

    // Maps the preference value to naviView's mode: 1 stays 1, 2 becomes 0, and any other value
    // leaves the current mode unchanged.
    public final void setNaviMode(int mode) {
        if (mode == 1) {
            naviView.setNaviMode(1);
        } else if (mode == 2) {
            naviView.setNaviMode(0);
        }
    }

    // landscape and the screen metrics must be current before relayout and updateMapPadding read
    // them, so the order here matters.
    public final void onConfigChanged() {
        try {
            landscape = checkLandscape();
            readScreenMetrics();
            relayout();
            updateMapPadding();
            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ErrorReporter.reportError(throwable, "AMapNaviView", "onConfigurationChanged(Configuration newConfig)");
            return;
        }
    }

    @SuppressLint("NewApi")
    private void relayout() {
        // Landscape uses the small margin dimension and a 100 dp bottom margin for the traffic
        // bar. Portrait uses the footer dimension and 150 dp.
        if (landscape) {
            bottomLayout.setPadding(
                    bottomLayout.getPaddingLeft(),
                    bottomLayout.getPaddingTop(),
                    bottomLayout.getPaddingRight(),
                    (int) AppContextHolder.getResources().getDimension(R.dimen.drive_common_margin_small));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tmcContainer.getLayoutParams();
            layoutParams.bottomMargin = NaviUtil.dpToPx(context, 100);
            tmcContainer.setLayoutParams(layoutParams);
        } else {
            bottomLayout.setPadding(
                    bottomLayout.getPaddingLeft(),
                    bottomLayout.getPaddingTop(),
                    bottomLayout.getPaddingRight(),
                    (int) AppContextHolder.getResources().getDimension(R.dimen.navi_below_margin_footer));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tmcContainer.getLayoutParams();
            layoutParams.bottomMargin = NaviUtil.dpToPx(context, 150);
            tmcContainer.setLayoutParams(layoutParams);
        }
        // The status bar and traffic bar are laid out with the orientation and screen size that
        // were just refreshed.
        statusBarView.layoutView(context, NaviUtil.getStatusBarMode(context));
        naviView.layoutTMC(landscape, screenWidth, screenHeight);
        RelativeLayout.LayoutParams layoutParams;
        // timeAndKmContainer is only repositioned once the elevated road button has a width after
        // a layout pass; until then the previous params stay. In landscape it starts past the side
        // panel: with landPanelWidth 540, 20 dp as 60 px and a 144 px button, the left margin is
        // 540 + 60 + 288 = 888.
        if (landscape) {
            if (elevateSwitchesButton.getWidth() != 0 && landPanelWidth != 0) {
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = landPanelWidth
                        + NaviUtil.dpToPx(context, 20)
                        + elevateSwitchesButton.getWidth() * 2;
                layoutParams.bottomMargin = NaviUtil.dpToPx(context, 2);
                layoutParams.rightMargin = NaviUtil.dpToPx(context, 10) + elevateSwitchesButton.getWidth();
                layoutParams.height = elevateSwitchesButton.getHeight();
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.iv);
                timeAndKmContainer.setLayoutParams(layoutParams);
            }
        } else if (elevateSwitchesButton.getWidth() != 0 && infoLayout.getHeight() != 0) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = NaviUtil.dpToPx(context, 10) + elevateSwitchesButton.getWidth();
            layoutParams.rightMargin = NaviUtil.dpToPx(context, 10) + elevateSwitchesButton.getWidth();
            layoutParams.bottomMargin = NaviUtil.dpToPx(context, 5) + infoLayout.getHeight();
            layoutParams.height = elevateSwitchesButton.getHeight();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.iv);
            timeAndKmContainer.setLayoutParams(layoutParams);
        }

        updateTimeKmVisibility();
        updateMiddleVisibility();
        // The custom bottom container is only toggled once it holds a view, and it is hidden in
        // landscape.
        if (customBottomContainer.getChildCount() > 0) {
            customBottomContainer.setVisibility(landscape ? View.GONE : View.VISIBLE);
        }

        updateRoadName();

        // Popups already on screen are moved and resized for the new orientation. A failure here
        // is printed and the rest of the layout pass still runs.
        try {
            if (routeChangePopup != null && routeChangePopup.isShowing()) {
                showPopup(routeChangePopup);
            }

            if (savePopup != null && savePopup.isShowing()) {
                showPopup(savePopup);
            }

            // In landscape the settings popup sits 5 dp right of the side panel and is 22 dp
            // shorter than the screen. In portrait it spans the full width and leaves
            // portInfoHeight plus 50 dp free.
            if (settingsPopup != null && settingsPopup.isShowing()) {
                if (landscape) {
                    settingsPopup.update(
                            landPanelWidth + NaviUtil.dpToPx(context, 5),
                            0,
                            screenWidth
                                    - landPanelWidth
                                    - NaviUtil.dpToPx(context, 5),
                            screenHeight - NaviUtil.dpToPx(context, 22));
                } else {
                    settingsPopup.update(
                            0,
                            0,
                            screenWidth,
                            screenHeight
                                    - portInfoHeight
                                    - NaviUtil.dpToPx(context, 50));
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Re-applies the stored expansion state, which recomputes panel sizes, the lock point and
        // every dependent margin for the new orientation.
        setInfoExpanded(infoExpanded);
    }

    // Expansion is only honoured in locked, non-preview mode; otherwise it is forced to false and
    // stored that way. Each info panel receives the negation of the final value.
    public final void setInfoExpanded(boolean expanded) {
        if (!isLockedMode || previewMode) {
            expanded = false;
        }

        landInfoPanel.expandNaviInfo(!expanded);
        portInfoPanel.expandNaviInfo(!expanded);
        infoExpanded = expanded;
        RelativeLayout.LayoutParams layoutParams;
        // Expanded: the road switches are hidden. Landscape uses a half-screen-wide panel of
        // landInfoHeight with lockCenterX 0.75, and portrait uses a panel of expandedInfoHeight
        // with 0.5.
        if (expanded) {
            roadSwitchesContainer.setVisibility(View.GONE);
            if (landscape) {
                layoutParams = (RelativeLayout.LayoutParams) landInfoPanel.getLayoutParams();
                layoutParams.width = screenWidth / 2;
                layoutParams.height = landInfoHeight;
                landInfoPanel.setVisibility(View.VISIBLE);
                landInfoPanel.setLayoutParams(layoutParams);
                portInfoPanel.setVisibility(View.GONE);
                lockCenterX = 0.75;
            } else {
                layoutParams = (RelativeLayout.LayoutParams) portInfoPanel.getLayoutParams();
                layoutParams.height = expandedInfoHeight;
                portInfoPanel.setVisibility(View.VISIBLE);
                portInfoPanel.setLayoutParams(layoutParams);
                landInfoPanel.setVisibility(View.GONE);
                lockCenterX = 0.5;
            }
        } else {
            // Collapsed: landscape uses a full-height side panel of landPanelWidth with
            // lockCenterX 0.65, and portrait uses a panel of portInfoHeight with 0.5.
            roadSwitchesContainer.setVisibility(View.VISIBLE);
            if (landscape) {
                layoutParams = (RelativeLayout.LayoutParams) landInfoPanel.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = landPanelWidth;
                landInfoPanel.setLayoutParams(layoutParams);
                landInfoPanel.setVisibility(View.VISIBLE);
                portInfoPanel.setVisibility(View.GONE);
                lockCenterX = 0.65;
            } else {
                layoutParams = (RelativeLayout.LayoutParams) portInfoPanel.getLayoutParams();
                layoutParams.height = portInfoHeight;
                portInfoPanel.setVisibility(View.VISIBLE);
                portInfoPanel.setLayoutParams(layoutParams);
                landInfoPanel.setVisibility(View.GONE);
                lockCenterX = 0.5;
            }
        }

        // lockCenterY is only changed while naviView is in mode 1: 0.7 for expanded portrait and
        // 0.5 otherwise. In other modes the value from onNaviMapMode stays.
        if (1 == naviView.getNaviMode()) {
            if (infoExpanded && !landscape) {
                lockCenterY = 0.7;
            } else {
                lockCenterY = 0.5;
            }
        }

        updateTimeKmVisibility();
        updateMiddleVisibility();
        updateInfoVisibility();
        layoutParams = (RelativeLayout.LayoutParams) roadNameContainer.getLayoutParams();
        // In landscape the road name's left margin is screenWidth*(2*lockCenterX-1), truncated to
        // int. A width of 1920 gives 576 px with 0.65 and 960 px with 0.75.
        if (landscape) {
            double halfWidth = screenWidth;
            double tmp = lockCenterX * 2.0 - 1.0;
            Double.isNaN(halfWidth);
            layoutParams.leftMargin = (int) (halfWidth * tmp);
            layoutParams.bottomMargin = NaviUtil.dpToPx(context, 10);
        } else {
            // In portrait the road name sits 10 dp from the bottom when expanded and 64 dp
            // otherwise, always with no left offset.
            if (infoExpanded) {
                layoutParams.bottomMargin = NaviUtil.dpToPx(context, 10);
            } else {
                layoutParams.bottomMargin = NaviUtil.dpToPx(context, 64);
            }

            layoutParams.leftMargin = 0;
        }

        roadNameContainer.setLayoutParams(layoutParams);
        updateForbiddenVisibility();
        updatePreviewVisibility();
        naviView.setCustomizedLockCenter(lockCenterX, lockCenterY);
        // The Eyrie view repositions its lane info through its own call. For other views the
        // driveway container is placed here, using the same landscape offset formula as the road
        // name.
        if (naviView instanceof AMapNaviCoreEyrieView) {
            naviView.resetLaneInfoLocation(infoExpanded, landscape, screenWidth, screenHeight);
        } else {
            layoutParams = (RelativeLayout.LayoutParams) drivewayContainer.getLayoutParams();
            if (landscape) {
                layoutParams.topMargin = NaviUtil.dpToPx(context, 20);
                double halfWidth = screenWidth;
                double tmp = lockCenterX * 2.0 - 1.0;
                Double.isNaN(halfWidth);
                layoutParams.leftMargin = (int) (halfWidth * tmp);
            } else {
                // Expanded portrait: top margin = halfHeight + expandedInfoHeight + 10 dp -
                // driveway height. For example 768 + 120 + 30 - 90 = 828 px. Collapsed portrait
                // uses a fixed 140 dp.
                if (infoExpanded) {
                    layoutParams.topMargin = halfHeight
                            + expandedInfoHeight
                            + NaviUtil.dpToPx(context, 10)
                            - drivewayView.getHeight();
                } else {
                    layoutParams.topMargin = NaviUtil.dpToPx(context, 140);
                }

                layoutParams.leftMargin = 0;
            }

            drivewayContainer.setLayoutParams(layoutParams);
        }

        // The logo margins and speed view depend on the final infoExpanded and landscape values,
        // so they run last, followed by a layout request on the host view.
        updateLogoMargins();
        naviView.layoutSpeed(infoExpanded, landscape, screenWidth);
        parentView.requestLayout();
    }

    // The road name only shows when its text is non-empty and not one fixed placeholder string,
    // naviType is 1, no custom time/km view is set and the map is locked. Every other case hides
    // it.
    public final void updateRoadName() {
        if (!TextUtils.isEmpty(roadNameText.getText().toString())
                && !"\u65e0\u540d\u9053\u8def".equals(roadNameText.getText().toString())
                && naviType == 1
                && !hasTimeKmView
                && isLockedMode) {
            roadNameText.setVisibility(View.VISIBLE);
        } else {
            roadNameText.setVisibility(View.GONE);
        }
    }

    // Without a custom time/km view the container's visibility is left unchanged.
    private void updateTimeKmVisibility() {
        if (hasTimeKmView) {
            timeAndKmContainer.setVisibility(!infoExpanded ? View.VISIBLE : View.GONE);
        }
    }

    // The middle slot is only shown in collapsed portrait, and only toggled once it holds a view.
    private void updateMiddleVisibility() {
        if (middleContainer.getChildCount() > 0) {
            middleContainer.setVisibility(!landscape && !infoExpanded ? View.VISIBLE : View.GONE);
        }
    }

    // The Rect carries left, top, right and bottom padding in pixels. Landscape reserves the side
    // panel plus 68 dp on the left; portrait reserves portInfoHeight plus 68 dp at the top and 120
    // dp at the bottom.
    private void updateMapPadding() {
        Rect rect;
        if (landscape) {
            rect = new Rect(
                    landPanelWidth + NaviUtil.dpToPx(context, 68),
                    NaviUtil.dpToPx(context, 58),
                    NaviUtil.dpToPx(context, 40),
                    NaviUtil.dpToPx(context, 65));
        } else {
            rect = new Rect(
                    NaviUtil.dpToPx(context, 65),
                    portInfoHeight + NaviUtil.dpToPx(context, 68),
                    NaviUtil.dpToPx(context, 65),
                    NaviUtil.dpToPx(context, 120));
        }

        naviView.setMapViewPadding(rect);
    }

    // The static mute flag takes priority over the mode. Otherwise 2 selects detailButton and 1
    // selects conciseButton, each also setting broadcastButton's day and night icons. Any other
    // value, such as 3 without the mute flag, leaves selections and icon as they were.
    private void updateBroadcastMode(int broadcastMode) {
        if (AmapRouteActivity.isMuteMode) {
            silenceButton.setSelected(true);
            detailButton.setSelected(false);
            conciseButton.setSelected(false);
            broadcastButton
                    .setDayNightModeImageResource(
                            R.drawable.btn_broadcast_silence_selected,
                            R.drawable.btn_broadcast_silence_selected);
        } else if (broadcastMode == 2) {
            silenceButton.setSelected(false);
            detailButton.setSelected(true);
            conciseButton.setSelected(false);
            broadcastButton
                    .setDayNightModeImageResource(
                            R.drawable.btn_broadcast_detail_day,
                            R.drawable.btn_broadcast_detail_night);
        } else if (broadcastMode == 1) {
            silenceButton.setSelected(false);
            detailButton.setSelected(false);
            conciseButton.setSelected(true);
            broadcastButton
                    .setDayNightModeImageResource(
                            R.drawable.btn_broadcast_concise_day,
                            R.drawable.btn_broadcast_concise_night);
        }
    }

    // Chooses the map logo position from expansion, orientation and parallelRoadFlag. Collapsed
    // layouts move it right by the elevated button's width when any road flag is set. Landscape
    // adds landPanelWidth, or half the screen when expanded. Nothing is applied until aMap exists.
    private void updateLogoMargins() {
        int leftMargin;
        int bottomMargin;
        if (infoExpanded) {
            if (!landscape) {
                bottomMargin = NaviUtil.dpToPx(context, 10);
                leftMargin = NaviUtil.dpToPx(context, 5);
            } else {
                bottomMargin = NaviUtil.dpToPx(context, 12);
                leftMargin = screenWidth / 2 + NaviUtil.dpToPx(context, 12);
            }
        } else if (!landscape) {
            bottomMargin = NaviUtil.dpToPx(context, 70);
            if (parallelRoadFlag == 0) {
                leftMargin = NaviUtil.dpToPx(context, 5);
            } else {
                leftMargin = elevateSwitchesButton.getWidth() + NaviUtil.dpToPx(context, 5);
            }
        } else {
            bottomMargin = NaviUtil.dpToPx(context, 72);
            if (parallelRoadFlag == 0) {
                leftMargin = landPanelWidth + NaviUtil.dpToPx(context, 12);
            } else {
                leftMargin = landPanelWidth
                        + elevateSwitchesButton.getWidth()
                        + NaviUtil.dpToPx(context, 12);
            }
        }

        if (aMap != null) {
            aMap.getUiSettings().setLogoBottomMargin(bottomMargin);
            aMap.getUiSettings().setLogoLeftMargin(leftMargin);
        }
    }

    // Resets the bottom area for running navigation and applies naviType and lock state to the
    // dependent controls. The landscape settings label is one of two fixed strings, chosen by
    // whether naviType is 2.
    public final void updateNaviUi() {
        keepOnCaption.setVisibility(View.GONE);
        remainingInfoLayout.setVisibility(View.VISIBLE);
        settingsLandButton.setText(naviType == 2 ? "\u6682\u505c" : "\u8bbe\u7f6e");
        refreshButton.setVisibility(!isLockedMode && naviType == 1 ? View.VISIBLE : View.GONE);
        naviView.setSpeedViewVisibility(isLockedMode && naviType == 1 ? View.VISIBLE : View.GONE);
        gpsView.setmNavigationBool(naviType != 2);
        landInfoPanel.updateEmulatorInfo(emulatorSpeedLevel);
        landInfoPanel.updateLandContinueLayout(isLockedMode, naviType);
        updateRoadName();
        updateInfoVisibility();
    }

    // Expanded hides every footer. Collapsed shows the land footer in landscape; in portrait it
    // shows infoLayout (naviType not 2) or infoLayoutSim (naviType 2), but neither while the exit
    // panel is on screen.
    private void updateInfoVisibility() {
        if (infoExpanded) {
            infoLayout.setVisibility(View.GONE);
            infoLayoutSim.setVisibility(View.GONE);
            footerLandContainer.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(
                    !landscape && !exitLayout.isShown() && naviType != 2 ? View.VISIBLE : View.GONE);
            infoLayoutSim.setVisibility(
                    !landscape && !exitLayout.isShown() && naviType == 2 ? View.VISIBLE : View.GONE);
            footerLandContainer.setVisibility(landscape ? View.VISIBLE : View.GONE);
        }
    }

    // Drops any pending auto-hide (message 3) first. It then closes the screen with from=2 and the
    // route id, and reports exit code 1 to the page callback.
    private void exitNavigation() {
        handler.removeMessages(3);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 2);
        bundle.putInt("route_id", routeId);
        activity.closeScr(bundle);
        INaviInfoCallback naviInfoCallback = AmapNaviPage.getInstance().getCallback();
        if (naviInfoCallback != null) {
            naviInfoCallback.onExitPage(1);
        }
    }

    // Hides the broadcast choices and the touch-catching top layer. The single broadcast button
    // comes back only when the map is unlocked.
    private void hideBroadcastButtons() {
        broadcastButton.setVisibility(isLockedMode ? View.GONE : View.VISIBLE);
        broadcastGroup.setVisibility(View.GONE);
        topLayer.setVisibility(View.GONE);
    }

    // Anchors the popup to the bottom of rootView (gravity 80), 20 px plus the custom bottom
    // view's height above it. A showing popup is moved with update; a hidden one gets its width
    // set and is shown. Expanded landscape uses the right half (width 1920 gives x 960, width
    // 960), collapsed landscape starts after the side panel, and portrait spans the full width.
    private void showPopup(PopupWindow popupWindow) {
        int y = 20;
        if (customBottomContainer != null) {
            y = 20 + customBottomContainer.getHeight();
        }

        if (popupWindow.isShowing()) {
            if (landscape) {
                if (infoExpanded) {
                    popupWindow.update(
                            screenWidth / 2,
                            y,
                            screenWidth / 2,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                } else {
                    popupWindow.update(
                            landPanelWidth,
                            y,
                            screenWidth
                                    - landPanelWidth,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                }
            } else {
                popupWindow.update(
                        0,
                        y,
                        screenWidth,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
            }
        } else {
            if (landscape) {
                if (infoExpanded) {
                    popupWindow.setWidth(screenWidth / 2);
                    popupWindow.showAtLocation(rootView, 80, screenWidth / 2, y);
                } else {
                    popupWindow.setWidth(screenWidth - landPanelWidth);
                    popupWindow.showAtLocation(rootView, 80, landPanelWidth, y);
                }
            } else {
                popupWindow.setWidth(screenWidth);
                popupWindow.showAtLocation(rootView, 80, 0, y);
            }
        }
    }

    // Must run before any method that touches views, the engine or the handler. The view lookup
    // and the listener wiring each have their own catch blocks, so a failure there is reported and
    // setup continues. A failure anywhere else ends initialize early.
    public final void initialize(AmapRouteActivity activity, Bundle bundle) {
        try {
            this.activity = activity;
            // The dialog tagged initDialog stays up until onNaviViewLoaded removes it.
            activity.showLoadingDialog("initDialog");
            viewOptions = new AMapNaviViewOptions();
            naviInstance = AMapNavi.getInstance(context);
            naviType = naviInstance.getNaviType();
            rootView = AppContextHolder
                    .inflate(context, R.layout.amap_navi_lbs_navi_fragment_textture, null);
            parentView.addView(rootView);
            // The Eyrie core view is used only when the config flag (default true) is set and the
            // page engine type is 0; otherwise BaseNaviView is used. The same flag is reported in
            // the stats event at the end.
            boolean useEyrieView = ConfigUtil.getFlag(context, "eyrie_view_able", true);
            boolean engineCheck =
                    AmapNaviPage.getInstance().getEngineType() == 0;
            if (useEyrieView && engineCheck) {
                naviView = new AMapNaviCoreEyrieView(context);
            } else {
                naviView = new BaseNaviView(context);
            }

            naviContainer = rootView.findViewById(R.id.navi_sdk_navi_container);
            // Inserted at index 0 so the container's other children draw above the map view.
            naviContainer.addView(naviView, 0);
            naviView.onCreate(bundle);
            naviView.addAMapNaviViewListener(this);
            naviView.setNaviViewChangeListener(this);
            // The listener, handler and strategy come after naviView exists, because
            // NaviEventListener is given naviView.
            naviListener = new NaviEventListener(context, naviView, this);
            handler = new MessageHandler(this);
            routeStrategy = StrategyUtil.readStrategy(context);
            // Replaces the static defaults with values derived from dp and resources, shared by
            // all instances.
            landPanelWidth = NaviUtil.dpToPx(context, 180);
            landInfoHeight = NaviUtil.dpToPx(context, 74);
            portInfoHeight = (int) AppContextHolder.getResources().getDimension(R.dimen.navi_header_height_p);
            expandedInfoHeight = NaviUtil.dpToPx(context, 40);
            exitShowAnim.setDuration(300L);
            infoHideAnim.setDuration(300L);
            exitHideAnim.setDuration(300L);
            infoShowAnim.setDuration(300L);
            broadcastShowAnim.setDuration(300L);

            try {
                roadSwitchesContainer = rootView.findViewById(R.id.navigation_road_switches_container);
                roadSwitchesButton = rootView.findViewById(R.id.navigation_road_switches);
                elevateSwitchesButton = rootView.findViewById(R.id.navigation_elevate_switches);
                landInfoPanel = rootView.findViewById(R.id.navi_sdk_lbs_navi_expand_land);
                portInfoPanel = rootView.findViewById(R.id.navi_sdk_lbs_navi_expand_prot);
                speedText = rootView.findViewById(R.id.navi_sdk_lbs_navi_speed);
                forbiddenLayout = rootView.findViewById(R.id.navi_sdk_lbs_navi_forbidden);
                forbiddenText = rootView.findViewById(R.id.navi_sdk_lbs_navi_text_forbidden);
                forbiddenLabel = rootView.findViewById(R.id.navi_sdk_lbs_navi_text_forbidden_label);
                tmcContainer = rootView.findViewById(R.id.navigation_tmc_container);
                tmcBar = rootView.findViewById(R.id.navi_sdk_lbs_navi_progress_tmcbar);
                refreshButton = rootView.findViewById(R.id.btn_port_navi_refresh);
                intersectionView = parentView.findViewById(R.id.navi_sdk_enlarge_road_layout);
                exitLayout = rootView.findViewById(R.id.exit_layout);
                alertLayout = rootView.findViewById(R.id.navi_alert_layout);
                drivewayContainer = rootView.findViewById(R.id.navi_sdk_lbs_driveway_container);
                drivewayView = rootView.findViewById(R.id.navi_sdk_driveway);
                remainingDistance = rootView.findViewById(R.id.remaining_distance_portrait);
                remainingTime = rootView.findViewById(R.id.remaining_time_portrait);
                remainingTxt = rootView.findViewById(R.id.remaining_txt_portrait);
                keepOnCaption = rootView.findViewById(R.id.keep_on_navigation_caption_portrait);
                remainingInfoLayout = rootView.findViewById(R.id.remaining_info_portrait);
                middleContainer = rootView.findViewById(R.id.lbs_navi_middle);
                settingsPortraitButton = rootView.findViewById(R.id.navigation_settings_portrait);
                settingsLandButton = rootView.findViewById(R.id.navigation_settings_land);
                exitPortraitButton = rootView.findViewById(R.id.exit_navigation_portrait);
                exitLandButton = rootView.findViewById(R.id.exit_navigation_land);
                exitSimButton = rootView.findViewById(R.id.exit_navigation_sim);
                continueNaviButton = rootView.findViewById(R.id.autonavi_continue_navi);
                exitNaviButton = rootView.findViewById(R.id.exit_navi_tv);
                cancelNaviButton = rootView.findViewById(R.id.cancel_navi_tv);
                speedModeText = rootView.findViewById(R.id.autonavi_speed_mode);
                tmcButton = rootView.findViewById(R.id.navi_sdk_lbs_navi_route_tmc);
                previewButton = rootView.findViewById(R.id.navigation_preview);
                broadcastButton = rootView.findViewById(R.id.navi_sdk_lbs_broadcast);
                topLayer = rootView.findViewById(R.id.top_layer);
                // The top layer's touch listener hides the broadcast choices when the touch lands
                // outside broadcastGroup.
                topLayer.setOnTouchListener(new TouchListener(this));
                broadcastGroup = rootView.findViewById(R.id.broadcast_btn_group);
                silenceButton = rootView.findViewById(R.id.navi_lbs_silence);
                conciseButton = rootView.findViewById(R.id.navi_lbs_concise);
                detailButton = rootView.findViewById(R.id.navi_lbs_detail);
                divider1 = rootView.findViewById(R.id.broadcast_divider_1);
                divider2 = rootView.findViewById(R.id.broadcast_divider_2);
                zoomLayout = rootView.findViewById(R.id.navigation_zoom_layout);
                zoomOutButton = rootView.findViewById(R.id.navigation_zoom_out);
                zoomInButton = rootView.findViewById(R.id.navigation_zoom_in);
                timeAndKmContainer = rootView.findViewById(R.id.lbs_navi_time_and_km);
                customBottomContainer = rootView.findViewById(R.id.lbs_navi_custom_bottom_view);
                roadNameContainer = rootView.findViewById(R.id.navi_sdk_lbs_road_name_container);
                roadNameText = rootView.findViewById(R.id.navi_sdk_lbs_road_name);
                infoLayout = rootView.findViewById(R.id.navigation_info_layout);
                infoLayoutSim = rootView.findViewById(R.id.navigation_info_layout_sim);
                footerLandContainer = rootView.findViewById(R.id.navigation_footer_land_container);
                bottomLayout = rootView.findViewById(R.id.bottom_layout);
                statusBarView = rootView.findViewById(R.id.status_bar_container);
                statusBarView.onCreate();
                gpsView = statusBarView.getGPSView();
                landInfoPanel.setGPSViewVisible(false);
                portInfoPanel.setGPSViewVisible(false);
                roadNameText.setPadding(
                        NaviUtil.dpToPx(context, 15),
                        roadNameText.getPaddingTop(),
                        NaviUtil.dpToPx(context, 15),
                        roadNameText.getPaddingBottom());
                // Hands the intersection view, traffic bar, driveway view and speed text to
                // naviView.
                naviView.setZoomInIntersectionView(intersectionView, true);
                naviView.setTrafficProgressBar(tmcBar, true);
                naviView.setDriveWayView(drivewayView, true);
                naviView.setNaviSpeed(speedText);
            } catch (Throwable throwable) {
                NaviUtil.logThrowable(throwable);
                ErrorReporter.reportError(throwable, "AMapNaviView", "findView()");
            }

            try {
                naviInstance.addAMapNaviListener(naviListener);
                naviInstance.addParallelRoadListener(naviListener);
                keepOnCaption.setOnClickListener(this);
                settingsPortraitButton.setOnClickListener(this);
                settingsLandButton.setOnClickListener(this);
                exitPortraitButton.setOnClickListener(this);
                exitLandButton.setOnClickListener(this);
                exitSimButton.setOnClickListener(this);
                continueNaviButton.setOnClickListener(this);
                roadSwitchesButton.setOnClickListener(this);
                elevateSwitchesButton.setOnClickListener(this);
                refreshButton.setOnClickListener(this);
                exitNaviButton.setOnClickListener(this);
                cancelNaviButton.setOnClickListener(this);
                speedModeText.setOnClickListener(this);
                tmcButton.setOnClickListener(this);
                previewButton.setOnClickListener(this);
                broadcastButton.setOnClickListener(this);
                silenceButton.setOnClickListener(this);
                conciseButton.setOnClickListener(this);
                detailButton.setOnClickListener(this);
                zoomOutButton.setOnClickListener(this);
                zoomInButton.setOnClickListener(this);
                landInfoPanel.getContinueButton().setOnClickListener(this);
                landInfoPanel.getSimSpeedButton().setOnClickListener(this);
            } catch (Throwable throwable) {
                NaviUtil.logThrowable(throwable);
                ErrorReporter.reportError(throwable, "AMapNaviView", "initListener()");
            }
            // Map styling: traffic colors are ARGB strings, the built-in zoom and scale controls
            // are turned off, and gesture zoom is centered on the map center.
            aMap = naviView.getMap();
            MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
            myTrafficStyle.setRatio(0.7f);
            myTrafficStyle.setSmoothColor(Color.parseColor("#CC80CD65"));
            myTrafficStyle.setCongestedColor(Color.parseColor("#F2CB7257"));
            myTrafficStyle.setSlowColor(Color.parseColor("#F2D5C247"));
            myTrafficStyle.setSeriousCongestedColor(Color.parseColor("#CCA52A2A"));
            aMap.setMyTrafficStyle(myTrafficStyle);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setGestureScaleByMapCenter(true);
            aMap.getUiSettings().setScaleControlsEnabled(false);
            setTrafficEnabled(
                    AmapNaviPage.getInstance().isTrafficEnable());
            // The mute flag is static on AmapRouteActivity and read from preferences (default
            // false). With the built-in voice, speech is stopped or started right away to match.
            AmapRouteActivity.isMuteMode =
                    PrefsUtil.getBoolean(
                            context,
                            "SCALE_MUTA_CHANGE",
                            false);
            if (naviInstance.getIsUseInnerVoice()) {
                if (AmapRouteActivity.isMuteMode) {
                    naviInstance.stopSpeak();
                } else {
                    naviInstance.startSpeak();
                }
            }

            // With a connected Bluetooth audio device, show its name; otherwise warn about mute or low volume.
            boolean isBluetoothConnected = false;
            View toastView = View.inflate(context, R.layout.toast_view, null);
            TextView toastTextView = toastView.findViewById(R.id.toast_text);
            ImageView toastImageView = toastView.findViewById(R.id.toast_image);
            Toast toast;
            try {
                // Counts as connected when the A2DP, headset or health profile reports
                // STATE_CONNECTED, or failing that when the Bluetooth network type is connected.
                // Any exception is printed, and the code continues with the flag as set so far.
                if (Base64Encoder.hasPermission(context, "android.permission.BLUETOOTH")) {
                    BluetoothAdapter bluetoothAdapter =
                            BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                        int bluetoothA2dp =
                                bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
                        int bluetoothHeadset =
                                bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                        int bluetoothHealth =
                                bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
                        if (bluetoothA2dp == BluetoothProfile.STATE_CONNECTED
                                || bluetoothHeadset == BluetoothProfile.STATE_CONNECTED
                                || bluetoothHealth == BluetoothProfile.STATE_CONNECTED) {
                            isBluetoothConnected = true;
                        } else {
                            ConnectivityManager connectivityManager =
                                    (android.net.ConnectivityManager) context
                                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo networkInfo =
                                    connectivityManager
                                            .getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
                            boolean isBluetoothAvailable;
                            if (networkInfo == null) {
                                isBluetoothAvailable = false;
                            } else {
                                isBluetoothAvailable = networkInfo.isConnected();
                            }

                            isBluetoothConnected = isBluetoothAvailable;
                        }

                        if (isBluetoothConnected) {
                            // The toast uses the name of the first device in the bonded set, or an
                            // empty name when the set is null.
                            Set<BluetoothDevice> set =
                                    bluetoothAdapter.getBondedDevices();
                            String deviceName = "";
                            BluetoothDevice btDevice;
                            if (set != null) {
                                btDevice =
                                        (BluetoothDevice) set.iterator().next();
                                if (btDevice != null) {
                                    deviceName = btDevice.getName();
                                }
                            }

                            toast = new Toast(context);
                            toastTextView.setText("\u5df2\u8fde\u63a5\u84dd\u7259" + deviceName);
                            toastImageView.setImageResource(
                                    R.drawable.toast_icon_bluetooth);
                            toast.setView(toastView);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        isBluetoothConnected = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Toast bluetoothToast;
            // Without Bluetooth audio, the muted state gets a fixed toast. Otherwise a low-volume
            // toast appears when the music stream is below a third of its maximum: with max 15,
            // volume 4 warns (12 < 15) and volume 5 does not.
            if (!isBluetoothConnected) {
                if (AmapRouteActivity.isMuteMode) {
                    bluetoothToast = new Toast(context);
                    toastTextView.setText("\u5f53\u524d\u5bfc\u822a\u5904\u4e8e\u9759\u97f3\u6a21\u5f0f");
                    toastImageView.setImageResource(
                            R.drawable.toast_icon_voice_silence);
                    bluetoothToast.setView(toastView);
                    bluetoothToast.setDuration(Toast.LENGTH_SHORT);
                    bluetoothToast.show();
                } else {
                    AudioManager audioManager =
                            (android.media.AudioManager) context
                                    .getSystemService(Context.AUDIO_SERVICE);
                    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    if (currentVolume * 3 < maxVolume) {
                        bluetoothToast = new Toast(context);
                        toastTextView.setText("\u97f3\u91cf\u8fc7\u4f4e\uff0c\u8bf7\u8c03\u9ad8");
                        toastImageView.setImageResource(
                                R.drawable.toast_icon_voice_low);
                        bluetoothToast.setView(toastView);
                        bluetoothToast.setDuration(Toast.LENGTH_SHORT);
                        bluetoothToast.show();
                    }
                }
            }

            // Built once here and reused for every settings tap. updateNaviUi runs now that the
            // views are looked up.
            settingsPopup = new g_2(context, true);
            settingsPopup.a(settingsListener);
            updateNaviUi();
            NaviSetting naviSetting = naviInstance.getNaviSetting();
            viewOptions.setRouteOverlayOptions(new RouteOverlayOptions());
            // Traffic textures and start, end and car bitmaps are filled in only for BaseNaviView.
            // For the Eyrie view the empty RouteOverlayOptions just created stays as it is.
            if (naviView instanceof BaseNaviView) {
                RouteOverlayOptions routeOverlayOptions = viewOptions.getRouteOverlayOptions();
                routeOverlayOptions
                        .setSmoothTraffic(
                                BitmapFactory.decodeResource(
                                        AppContextHolder.getResources(),
                                        R.drawable.amap_navi_lbs_custtexture_green));
                routeOverlayOptions
                        .setUnknownTraffic(
                                BitmapFactory.decodeResource(
                                        AppContextHolder.getResources(),
                                        R.drawable.amap_navi_lbs_custtexture));
                routeOverlayOptions
                        .setSlowTraffic(
                                BitmapFactory.decodeResource(
                                        AppContextHolder.getResources(),
                                        R.drawable.amap_navi_lbs_custtexture_slow));
                routeOverlayOptions
                        .setJamTraffic(
                                BitmapFactory.decodeResource(
                                        AppContextHolder.getResources(),
                                        R.drawable.amap_navi_lbs_custtexture_bad));
                routeOverlayOptions
                        .setVeryJamTraffic(
                                BitmapFactory.decodeResource(
                                        AppContextHolder.getResources(),
                                        R.drawable.amap_navi_lbs_custtexture_grayred));
                routeOverlayOptions
                        .setPassRoute(
                                BitmapFactory.decodeResource(
                                        AppContextHolder.getResources(),
                                        R.drawable.amap_navi_lbs_pass_custtexture));
                viewOptions.setStartPointBitmap(AppContextHolder.getStartPointBitmap());
                viewOptions
                        .setEndPointBitmap(
                                BitmapFactory.decodeResource(
                                        AppContextHolder.getResources(),
                                        R.drawable.amap_navi_end_point));
                viewOptions
                        .setCarBitmap(
                                BitmapFactory.decodeResource(
                                        AppContextHolder.getResources(),
                                        R.drawable.amap_navi_lbs_navi_car));
            }

            // The auto-zoom preference defaults to true and is reported to the callback below.
            boolean autoChangeZoom =
                    PrefsUtil.getBoolean(
                            context,
                            "SCALE_AUTO_CHANGE",
                            true);
            viewOptions.setAutoChangeZoom(autoChangeZoom);
            // One engine setting drives the real, mode and Eyrie crossing displays together.
            boolean crossingDrawingEnabled = naviSetting.isCrossingDrawingEnabled();
            viewOptions.setRealCrossDisplayShow(crossingDrawingEnabled);
            viewOptions.setModeCrossDisplayShow(crossingDrawingEnabled);
            viewOptions.setEyrieCrossDisplay(crossingDrawingEnabled);
            viewOptions
                    .setTrafficLine(
                            AmapNaviPage.getInstance().isTrafficEnable());
            viewOptions.setAutoLockCar(true);
            viewOptions.setLeaderLineEnabled(-65536);
            // Day/night preference (default 0): 0 enables automatic switching, 2 forces night, and
            // any other value, such as 1, gives fixed day.
            int dayNightMode =
                    PrefsUtil.getInt(context,
                            "DAY_NIGHT_MODE", 0);
            viewOptions.setAutoNaviViewNightMode(0 == dayNightMode);
            viewOptions.setNaviNight(2 == dayNightMode);
            viewOptions.setAfterRouteAutoGray(true);
            viewOptions.setTilt(35);
            viewOptions
                    .setDrawBackUpOverlay(
                            AmapNaviPage.getInstance().isDrawBackUpOverlay());
            // Options are applied to naviView only after every field above has been set.
            naviView.setViewOptions(viewOptions);
            naviView.showArrowOnRoute(false);
            // The saved broadcast mode (default 2) goes to both the engine and the buttons.
            int broadcastModeFromPrefs =
                    PrefsUtil.getInt(context, "SCALE_BROADCAST_CHANGE", 2);
            naviInstance.setBroadcastMode(broadcastModeFromPrefs);
            updateBroadcastMode(broadcastModeFromPrefs);
            // Each navigation setting is written back with its current value, so its setter runs
            // once with it.
            naviSetting.setScreenAlwaysBright(naviSetting.isScreenAlwaysBright());
            naviSetting.setTrafficInfoUpdateEnabled(naviSetting.isTrafficInfoUpdateEnabled());
            naviSetting.setCameraInfoUpdateEnabled(naviSetting.isCameraInfoUpdateEnabled());
            // Direction preference defaults to 2, which setNaviMode maps to naviView mode 0.
            int naviDirection =
                    PrefsUtil.getInt(context,
                            "CAR_DIRECTION_MODE", 2);
            setNaviMode(naviDirection);
            // The page callback receives the starting state. The broadcast mode is reported as 3
            // while muted, and a muted start also reports onStopSpeaking.
            INaviInfoCallback naviInfoCallback = AmapNaviPage.getInstance().getCallback();
            if (naviInfoCallback != null) {
                naviInfoCallback.onScaleAutoChanged(autoChangeZoom);
                naviInfoCallback.onDayAndNightModeChanged(dayNightMode);
                naviInfoCallback.onNaviDirectionChanged(naviDirection);
                naviInfoCallback
                        .onBroadcastModeChanged(!AmapRouteActivity.isMuteMode ? broadcastModeFromPrefs : 3);
                if (AmapRouteActivity.isMuteMode) {
                    naviInfoCallback.onStopSpeaking();
                }
            }

            // Records the view type and whether the Eyrie view was chosen.
            StatEvent statEvent =
                    new StatEvent(
                            context,
                            "navi",
                            "7.5.0",
                            "O011");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amap_navi_viewType", "2");
            jsonObject.put("amap_navi_eyrie", useEyrieView ? "1" : "0");
            statEvent.setData(jsonObject.toString());
            StatReporter.report(statEvent, context);
            return;
        } catch (Throwable throwable) {
            NaviUtil.logThrowable(throwable);
            ErrorReporter.reportError(throwable, "AMapNaviView", "onCreate(Bundle bundle)");
            return;
        }
    }

    // Reacts only when bottom differs from the stored flag. The angle is truncated to int and
    // stored with it, and the forbidden banner's margin is refreshed on the UI thread if the
    // banner is on screen. Angle changes without a flip are ignored.
    @Override
    public final void a(boolean bottom, float angle) {
        if (inverted != bottom) {
            inverted = bottom;
            rotation = (int) angle;
            if (forbiddenLayout.isShown()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        updateTopMargin(NaviViewController.this);
                    }
                });
            }
        }
    }

    // The banner shows only in locked mode with collapsed info, before arrival and with
    // notAvoidInfo set. Any missing condition hides it, and before view lookup this does nothing.
    public final void updateForbiddenVisibility() {
        if (forbiddenLayout == null) {
            return;
        }

        if (!isLockedMode || infoExpanded || naviView.isArrivedEnd() || notAvoidInfo == null) {
            forbiddenLayout.setVisibility(View.GONE);
        } else {
            forbiddenLayout.setVisibility(View.VISIBLE);
        }
    }

    // Null input is ignored. The previous text stays when the type has no limit text, and the
    // distance label shows only when distToCar is above 0.
    public final void updateNotAvoid(AMapNotAvoidInfo aMapNotAvoidInfo) {
        if (aMapNotAvoidInfo != null) {
            String limitText =
                    AMapNotAvoidInfo
                            .getLimitText(aMapNotAvoidInfo.type);
            if (!TextUtils.isEmpty(limitText)) {
                forbiddenText.setText(limitText);
            }

            if (aMapNotAvoidInfo.distToCar > 0) {
                forbiddenLabel.setVisibility(View.VISIBLE);
                forbiddenLabel.setText(NaviUtil.formatDistance(aMapNotAvoidInfo.distToCar));
            } else {
                forbiddenLabel.setVisibility(View.GONE);
            }
        }
    }

    // When the flag is set the margin is 6 plus the stored rotation, both as dp; a rotation of 12
    // gives 18 dp. Otherwise it is 6 dp.
    public static void updateTopMargin(NaviViewController instance) {
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (android.view.ViewGroup.MarginLayoutParams) instance.forbiddenLayout.getLayoutParams();
        if (instance.inverted) {
            marginLayoutParams.topMargin = NaviUtil.dpToPx(instance.context, 6 + instance.rotation);
        } else {
            marginLayoutParams.topMargin = NaviUtil.dpToPx(instance.context, 6);
        }

        instance.forbiddenLayout.setLayoutParams(marginLayoutParams);
    }

    // The preview button shows only in locked mode with collapsed info.
    private void updatePreviewVisibility() {
        if (previewButton != null) {
            previewButton.setVisibility(!infoExpanded && isLockedMode ? View.VISIBLE : View.GONE);
        }
    }

    // aMap must already exist. The traffic button's selected state mirrors the traffic layer.
    public final void setTrafficEnabled(boolean trafficEnabled) {
        aMap.setTrafficEnabled(trafficEnabled);
        if (tmcButton != null) {
            tmcButton.setSelected(trafficEnabled);
        }
    }

    // Creates the popup on first use. Type 21 goes to b and every other type to a. Showing it
    // dismisses the savings popup, so the two are never on screen together.
    public final void showRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
        if (routeChangePopup == null) {
            routeChangePopup = new c_2(context);
            routeChangePopup.setAnimationStyle(com.mobile.auth.R.color.abc_primary_text_disable_only_material_dark);
        }

        if (aMapNaviRouteNotifyData.getNotifyType() == 21) {
            routeChangePopup.b(aMapNaviRouteNotifyData);
        } else {
            routeChangePopup.a(aMapNaviRouteNotifyData);
        }

        showPopup(routeChangePopup);
        if (savePopup != null) {
            savePopup.dismiss();
        }
    }

    // Null status is ignored, and naviType 2 hides both switches. For each flag, 1 selects the
    // button, 2 deselects it, and any other non-zero value shows it with its selection unchanged.
    public final void updateParallelRoad(AMapNaviParallelRoadStatus status) {
        if (status == null) {
            return;
        }

        try {
            if (naviType == 2) {
                roadSwitchesButton.setVisibility(View.GONE);
                // The elevated button becomes INVISIBLE rather than GONE, which keeps it laid out
                // so the width read by relayout and updateLogoMargins stays available.
                elevateSwitchesButton.setVisibility(View.INVISIBLE);
                return;
            }

            // Zero only when both flags are 0, which hides both switches.
            parallelRoadFlag = status.getmParallelRoadStatusFlag() + status.getmElevatedRoadStatusFlag();
            if (parallelRoadFlag == 0) {
                roadSwitchesButton.setVisibility(View.GONE);
                elevateSwitchesButton.setVisibility(View.INVISIBLE);
            } else {
                if (status.getmParallelRoadStatusFlag() != 0) {
                    roadSwitchesButton.setVisibility(View.VISIBLE);
                    if (status.getmParallelRoadStatusFlag() == 1) {
                        roadSwitchesButton.setSelected(true);
                    }
                    if (status.getmParallelRoadStatusFlag() == 2) {
                        roadSwitchesButton.setSelected(false);
                    }
                } else {
                    roadSwitchesButton.setVisibility(View.GONE);
                }

                if (status.getmElevatedRoadStatusFlag() != 0) {
                    elevateSwitchesButton.setVisibility(View.VISIBLE);
                    if (status.getmElevatedRoadStatusFlag() == 1) {
                        elevateSwitchesButton.setSelected(true);
                    }
                    if (status.getmElevatedRoadStatusFlag() == 2) {
                        elevateSwitchesButton.setSelected(false);
                    }
                } else {
                    elevateSwitchesButton.setVisibility(View.INVISIBLE);
                }
            }

            // The logo position depends on parallelRoadFlag, so it is recomputed after the flag
            // changes.
            updateLogoMargins();
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    // The message is a fixed prefix plus the formatted distance saved; title and time go to the
    // popup as given. Showing it dismisses the route-change popup.
    public final void showSavePopup(long timeSaved, int distanceSaved, String title) {
        String distMsg = "\u65b0\u8def\u7ebf\u5927\u7ea6\u8282\u7701"
                + NaviUtil.formatSaving(distanceSaved);
        if (savePopup == null) {
            savePopup = new h_2(context);
            savePopup.setAnimationStyle(com.mobile.auth.R.color.abc_primary_text_disable_only_material_dark);
        }

        savePopup.a(title, distMsg, timeSaved);
        showPopup(savePopup);
        if (routeChangePopup != null) {
            routeChangePopup.dismiss();
        }
    }

    public final void setGpsStatus(boolean gpsStatus) {
        if (gpsView != null) {
            gpsView.updateGpsStatus(gpsStatus);
        }
    }

    public final void setCarLock2(boolean carLock2) {
        naviView.setCarLock(carLock2);
    }

    // Views are added at wrap-content size; updateMiddleVisibility decides when the slot is
    // visible.
    public final void addMiddleView(View view) {
        if (view != null && middleContainer != null) {
            middleContainer
                    .addView(
                            view,
                            new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public final void showOverview() {
        naviView.displayOverview();
    }

    // A non-null view sets hasTimeKmView. A null view clears the flag without removing views added
    // earlier.
    public final void setTimeAndKmView(View view) {
        try {
            if (view != null && timeAndKmContainer != null) {
                hasTimeKmView = true;
                timeAndKmContainer
                        .addView(view, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                hasTimeKmView = false;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // Cancels a pending auto-hide so it cannot fire again, animates the exit panel away and brings
    // back the portrait info layout.
    private void hideExitPanel() {
        handler.removeMessages(3);
        exitLayout.setVisibility(View.GONE);
        exitLayout.startAnimation(exitHideAnim);
        if (!landscape) {
            infoLayout.setVisibility(View.VISIBLE);
            infoLayout.startAnimation(infoShowAnim);
        }
    }

    // Only markers created by addMarker are found; unknown options are ignored. Position and icon
    // change only when present, and a zIndex of exactly 0 counts as unset and keeps the current
    // one.
    public final void updateMarker(AMapNaviMarkerOptions aMapNaviMarkerOptions) {
        if (aMapNaviMarkerOptions == null) {
            return;
        }

        Marker marker = markerMap.get(aMapNaviMarkerOptions);
        if (marker == null) {
            return;
        }

        if (aMapNaviMarkerOptions.getPosition() != null) {
            marker.setPosition(
                    new LatLng(
                            aMapNaviMarkerOptions.getPosition().getLatitude(),
                            aMapNaviMarkerOptions.getPosition().getLongitude()));
        }

        if (aMapNaviMarkerOptions.getzIndex() != 0.0F) {
            marker.setZIndex(aMapNaviMarkerOptions.getzIndex());
        }

        if (aMapNaviMarkerOptions.getBitmapDescriptor() != null) {
            marker.setIcon(aMapNaviMarkerOptions.getBitmapDescriptor());
        }
    }

    // Builds the marker from the options' position, icon, zIndex and title and keys it by the
    // options object. A null position throws, the exception is printed, and nothing is stored.
    public final void addMarker(AMapNaviMarkerOptions markerOptions) {
        if (markerOptions == null) {
            return;
        }

        try {
            Marker marker = aMap
                    .addMarker(new MarkerOptions()
                            .position(
                                    new LatLng(
                                            markerOptions.getPosition().getLatitude(),
                                            markerOptions.getPosition().getLongitude()))
                            .icon(markerOptions.getBitmapDescriptor())
                            .zIndex(markerOptions.getzIndex())
                            .title(markerOptions.getTitle()));
            markerMap.put(markerOptions, marker);
            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
    }

    // Compares raw screen coordinates with the view's on-screen rectangle from its measured size,
    // edges included. A view at (100, 200) measuring 50x40 contains (150, 240) but not (151, 240).
    // A null view contains nothing.
    public static boolean isPointInView(View view, int x, int y) {
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            if (y >= top && y <= bottom && x >= left && x <= right) {
                return true;
            }
        }

        return false;
    }

    // Mode 0 puts the lock point at two thirds of the height. Other modes use 0.7 for expanded
    // portrait and 0.5 otherwise, the same values setInfoExpanded uses.
    @Override
    public final void onNaviMapMode(int naviMapMode) {
        if (naviMapMode == 0) {
            lockCenterY = 0.6666666666666666;
        } else {
            if (infoExpanded && !landscape) {
                lockCenterY = 0.7;
            } else {
                lockCenterY = 0.5;
            }
        }

        naviView.setCustomizedLockCenter(lockCenterX, lockCenterY);
    }

    // Closes the initialize dialog and records the view size, so onViewLayout only reacts to later
    // changes. It then runs the full orientation and layout pass plus intersection placement.
    @Override
    public final void onNaviViewLoaded() {
        activity.removeLoadingDialog("initDialog");
        lastViewHeight = naviView.getHeight();
        lastViewWidth = naviView.getWidth();
        infoWidth = portInfoPanel.getWidth();
        landscape = checkLandscape();
        readScreenMetrics();
        relayout();
        updateMapPadding();
        naviView.layoutIntersectionView(landscape, screenWidth, screenHeight);
    }

    // 1 is locked, 2 is locked preview and 3 is unlocked; any other value keeps the flags but
    // still refreshes every control. Locked mode hides zoom, traffic, broadcast and keep-on
    // controls and shows the remaining info. Unlocked mode does the reverse and also enables map
    // scale controls.
    @Override
    public final void onNaviViewShowMode(int naviViewShowMode) {
        try {
            if (naviViewShowMode != 1) {
                if (naviViewShowMode != 2) {
                    if (naviViewShowMode == 3) {
                        isLockedMode = false;
                        previewMode = false;
                    }
                } else {
                    isLockedMode = true;
                    previewMode = true;
                }
            } else {
                isLockedMode = true;
                previewMode = false;
            }

            previewButton.setSelected(previewMode);
            landInfoPanel.updateLandContinueLayout(isLockedMode, naviType);
            zoomLayout.setVisibility(isLockedMode ? View.GONE : View.VISIBLE);
            refreshButton.setVisibility(!isLockedMode && naviType == 1 ? View.VISIBLE : View.GONE);
            naviView.setSpeedViewVisibility(isLockedMode && naviType == 1 ? View.VISIBLE : View.GONE);
            tmcButton.setVisibility(isLockedMode ? View.GONE : View.VISIBLE);
            broadcastButton.setVisibility(isLockedMode ? View.GONE : View.VISIBLE);
            keepOnCaption.setVisibility(isLockedMode ? View.GONE : View.VISIBLE);
            remainingInfoLayout.setVisibility(isLockedMode ? View.VISIBLE : View.GONE);
            if (isLockedMode) {
                hideBroadcastButtons();
            }

            updatePreviewVisibility();
            updateRoadName();
            updateForbiddenVisibility();
            if (aMap != null) {
                aMap.getUiSettings().setScaleControlsEnabled(!isLockedMode);
            }

            return;
        } catch (Throwable throwable) {
            NaviUtil.logThrowable(throwable);
            ErrorReporter.reportError(throwable, "AMapNaviView", "setCarLock(boolean isLock, boolean autoRestore)");
            return;
        }
    }

    // Does not touch markerMap, which lets destroy call it while iterating the key set.
    public final void removeMarker(AMapNaviMarkerOptions markerOptions) {
        if (markerOptions != null) {
            Marker marker = markerMap.get(markerOptions);
            if (marker == null) {
                return;
            }

            marker.remove();
            marker.destroy();
        }
    }

    // These listener callbacks do nothing; onNaviBackClick returns false.
    @Override
    public final void onNaviCancel() {}

    @Override
    public final boolean onNaviBackClick() {
        return false;
    }

    @Override
    public final void onLockMap(boolean isLock) {}

    @Override
    public final void onNaviSetting() {}

    @Override
    public final void onNaviTurnClick() {}

    @Override
    public final void onNextRoadClick() {}

    @Override
    public final void onScanViewButtonClick() {}

    // Dispatches by view id. Any throwable in a branch is reported under the onClick label rather
    // than thrown.
    @Override
    public final void onClick(View view) {
        try {
            int viewId = view.getId();
            // Both road switches are refused with a fixed toast after arrival; otherwise they ask
            // the engine to switch with 1 (parallel) or 2 (elevated).
            if (R.id.navigation_road_switches == viewId) {
                if (naviView.isArrivedEnd()) {
                    ToastUtil.show(
                            context,
                            "\u5df2\u5230\u8fbe\u76ee\u7684\u5730");
                    return;
                }

                naviInstance.switchParallelRoad(1);
            } else if (R.id.navigation_elevate_switches == viewId) {
                if (naviView.isArrivedEnd()) {
                    ToastUtil.show(
                            context,
                            "\u5df2\u5230\u8fbe\u76ee\u7684\u5730");
                    return;
                }

                naviInstance.switchParallelRoad(2);
            } else if (R.id.keep_on_navigation_caption_portrait != viewId
                    && R.id.navi_sdk_lbs_naviinfo_land_navi_continue != viewId) {
                if (R.id.navigation_settings_portrait == viewId
                        || R.id.navigation_settings_land == viewId
                        || R.id.autonavi_continue_navi == viewId) {
                    // For naviType 2 the settings and continue buttons act as pause and resume,
                    // and both labels swap between two fixed strings.
                    if (naviType == 2) {
                        if (paused) {
                            settingsLandButton.setText("\u5f00\u59cb");
                            continueNaviButton.setText("\u5f00\u59cb");
                            naviInstance.pauseNavi();
                            paused = false;
                        } else {
                            continueNaviButton.setText("\u6682\u505c");
                            settingsLandButton.setText("\u6682\u505c");
                            naviInstance.resumeNavi();
                            paused = true;
                        }
                    } else {
                        // Otherwise the settings popup opens sized to the free area and the window
                        // is dimmed to alpha 0.7. DismissListener restores the opacity on close,
                        // and message 1 starts the one-second tick with timerRunning set.
                        try {
                            if (landscape) {
                                settingsPopup.setHeight(screenHeight - NaviUtil.dpToPx(context, 22));
                                settingsPopup
                                        .setWidth(screenWidth - landPanelWidth - NaviUtil.dpToPx(context, 5));
                                settingsPopup
                                        .showAtLocation(parentView, 80, landPanelWidth + NaviUtil.dpToPx(context, 5), 0);
                            } else {
                                settingsPopup
                                        .setHeight(screenHeight - portInfoHeight - NaviUtil.dpToPx(context, 50));
                                settingsPopup.setWidth(screenWidth);
                                settingsPopup.showAtLocation(parentView, 80, 0, 0);
                            }

                            android.view.WindowManager.LayoutParams layoutParams =
                                    activity.getWindow().getAttributes();
                            layoutParams.alpha = 0.7F;
                            activity.getWindow().setAttributes(layoutParams);
                            settingsPopup.setOnDismissListener(new DismissListener(this, layoutParams));
                            timerRunning = true;
                            handler.obtainMessage(1).sendToTarget();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                } else if (R.id.exit_navigation_portrait != viewId
                        && R.id.exit_navigation_land != viewId
                        && R.id.exit_navigation_sim != viewId) {
                    // Recalculates only if more than 6000 ms passed since the last request. A tap
                    // 4 s after one shows a fixed toast instead.
                    if (R.id.btn_port_navi_refresh == viewId) {
                        if (System.currentTimeMillis() - lastRefreshTime > 6000L) {
                            recalculateRoute(routeStrategy);
                        } else {
                            ToastUtil.show(
                                    activity,
                                    "\u5f53\u524d\u4e3a\u6700\u4f18\u8def\u7ebf");
                        }
                    } else if (R.id.autonavi_speed_mode == viewId || R.id.sim_speed == viewId) {
                        // Each tap moves to the next level and its speed: 1 to 2 at 80, 2 to 3 at
                        // 120, 3 to 1 at 40. Any other level is left as it is, and the land panel
                        // is updated in every case.
                        if (emulatorSpeedLevel == 1) {
                            naviInstance.setEmulatorNaviSpeed(80);
                            emulatorSpeedLevel = 2;
                            speedModeText.setText("\u4e2d\u901f");
                        } else if (emulatorSpeedLevel == 2) {
                            naviInstance.setEmulatorNaviSpeed(120);
                            emulatorSpeedLevel = 3;
                            speedModeText.setText("\u9ad8\u901f");
                        } else if (emulatorSpeedLevel == 3) {
                            naviInstance.setEmulatorNaviSpeed(40);
                            emulatorSpeedLevel = 1;
                            speedModeText.setText("\u4f4e\u901f");
                        }

                        landInfoPanel.updateEmulatorInfo(emulatorSpeedLevel);
                    } else if (R.id.exit_navi_tv == viewId) {
                        exitNavigation();
                    } else if (R.id.cancel_navi_tv == viewId) {
                        hideExitPanel();
                    } else if (R.id.navigation_zoom_out == viewId) {
                        // Manual zoom in either direction also turns the car lock off.
                        aMap.animateCamera(CameraUpdateFactory.zoomOut());
                        setCarLock2(false);
                    } else if (R.id.navigation_zoom_in == viewId) {
                        aMap.animateCamera(CameraUpdateFactory.zoomIn());
                        setCarLock2(false);
                    } else if (R.id.navigation_preview == viewId) {
                        try {
                            // Toggles between overview and returning to lock mode, flipping
                            // previewMode directly.
                            if (previewMode) {
                                previewMode = false;
                                naviView.recoverLockMode();
                            } else {
                                previewMode = true;
                                naviView.displayOverview();
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    } else if (R.id.navi_sdk_lbs_navi_route_tmc == viewId) {
                        // Flips the traffic layer from its current map state.
                        setTrafficEnabled(!aMap.isTrafficEnabled());
                    } else if (R.id.navi_sdk_lbs_broadcast == viewId) {
                        // Opening the choices also shows topLayer, whose touch listener closes
                        // them on a touch outside the group.
                        broadcastButton.setVisibility(View.GONE);
                        broadcastGroup.setVisibility(View.VISIBLE);
                        broadcastGroup.startAnimation(broadcastShowAnim);
                        topLayer.setVisibility(View.VISIBLE);
                    } else if (R.id.navi_lbs_silence == viewId
                            || R.id.navi_lbs_concise == viewId
                            || R.id.navi_lbs_detail == viewId) {
                        hideBroadcastButtons();
                        // Silence maps to 3 and leaves the engine's broadcast mode alone, while
                        // concise and detail set and save 1 or 2. The saved mute flag is true only
                        // for silence. Built-in speech is stopped or started to match, and the
                        // status bar icon and settings popup are refreshed.
                        int broadcastMode = 2;
                        if (R.id.navi_lbs_silence == viewId) {
                            broadcastMode = 3;
                        } else if (R.id.navi_lbs_concise == viewId) {
                            naviInstance.setBroadcastMode(1);
                            PrefsUtil.saveBroadcastMode(context, 1);
                            broadcastMode = 1;
                        } else {
                            naviInstance.setBroadcastMode(2);
                            PrefsUtil.saveBroadcastMode(context, 2);
                        }

                        if (naviInstance.getIsUseInnerVoice()) {
                            if (broadcastMode == 3) {
                                naviInstance.stopSpeak();
                            } else {
                                naviInstance.startSpeak();
                            }
                        }

                        PrefsUtil.saveMuteMode(
                                context,
                                broadcastMode == 3);
                        updateBroadcastMode(broadcastMode);
                        if (statusBarView != null && statusBarView.getVolumeView() != null) {
                            statusBarView.getVolumeView().updateMuteMode();
                        }

                        if (settingsPopup != null) {
                            settingsPopup.e();
                        }
                    }
                } else if (naviType == 2) {
                    // Exit buttons: naviType 2 exits at once. Otherwise, if the activity asks for
                    // the exit dialog, the exit panel toggles and hides itself through message 3
                    // after 10 s; if not, navigation exits directly.
                    exitNavigation();
                } else if (activity.isShowExitNaviDialog()) {
                    if (exitLayout.getVisibility() == View.VISIBLE) {
                        hideExitPanel();
                    } else {
                        infoLayout.setVisibility(View.GONE);
                        infoLayout.startAnimation(infoHideAnim);
                        exitLayout.setVisibility(View.VISIBLE);
                        exitLayout.startAnimation(exitShowAnim);
                        handler.sendEmptyMessageDelayed(3, 10000L);
                    }
                } else {
                    exitNavigation();
                }
            } else {
                // Reached by the portrait keep-on caption and the land panel's continue button;
                // both turn the car lock back on.
                setCarLock2(true);
            }
        } catch (Throwable throwable) {
            NaviUtil.logThrowable(throwable);
            ErrorReporter.reportError(throwable, "AMapNaviView", "onClick(View v)");
        }
    }

    public final void startNavi() {
        naviView.onNaviStart();
    }

    public final boolean isLandscapeMode() {
        return landscape;
    }

    // Only acts when the map view's size changed since the last check, such as 1080x1920 to
    // 1920x1080. It then re-places the intersection view and re-applies the lock point.
    public final void onViewLayout() {
        try {
            if (lastViewHeight != naviView.getHeight() || lastViewWidth != naviView.getWidth()) {
                lastViewHeight = naviView.getHeight();
                lastViewWidth = naviView.getWidth();
                naviView.layoutIntersectionView(landscape, screenWidth, screenHeight);
                naviView.setCustomizedLockCenter(lockCenterX, lockCenterY);
            }
            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ErrorReporter.reportError(throwable, "AMapNaviView",
                    "onLayout(boolean changed, int left, int top, int right,\n                            int bottom)");
            return;
        }
    }

    public final boolean isPreviewing() {
        return previewMode;
    }

    public final boolean isTrafficEnabled() {
        return aMap.isTrafficEnabled();
    }

    // Hides the route controls before telling naviView about arrival, then re-checks the forbidden
    // banner.
    public final void onArrivedEnd() {
        keepOnCaption.setVisibility(View.GONE);
        tmcButton.setVisibility(View.GONE);
        broadcastButton.setVisibility(View.GONE);
        roadNameText.setVisibility(View.GONE);
        remainingInfoLayout.setVisibility(View.GONE);
        naviView.onArrivedEnd();
        updateForbiddenVisibility();
    }

    // Visible exit buttons are clicked through onClick, so the exit rules apply: depending on
    // naviType and the activity's dialog setting, this may close the screen or toggle the exit
    // panel. Both notice popups are then dismissed if they are showing.
    public final void dismissPopups() {
        if (exitPortraitButton != null && exitPortraitButton.isShown()) {
            exitPortraitButton.performClick();
        }

        if (exitLandButton != null && exitLandButton.isShown()) {
            exitLandButton.performClick();
        }

        if (exitSimButton != null && exitSimButton.isShown()) {
            exitSimButton.performClick();
        }

        if (routeChangePopup != null && routeChangePopup.isShowing()) {
            routeChangePopup.dismiss();
        }

        if (savePopup != null && savePopup.isShowing()) {
            savePopup.dismiss();
        }
    }

    // Map type 3 switches every night-aware control to night, and any other type switches them to
    // day. The null checks allow a call before view lookup. The road name gets its 15 dp side
    // padding again after switching, and the callback receives the raw type.
    @Override
    public final void onMapTypeChanged(int aMapType) {
        boolean enabled = false;
        if (aMapType == 3) {
            enabled = true;
        }

        if (statusBarView != null) {
            statusBarView.processNightMode(enabled);
        }

        if (tmcButton != null) {
            tmcButton.processNightMode(enabled);
        }

        if (broadcastButton != null) {
            broadcastButton.processNightMode(enabled);
        }

        if (settingsPortraitButton != null) {
            settingsPortraitButton.processNightMode(enabled);
        }

        if (exitPortraitButton != null) {
            exitPortraitButton.processNightMode(enabled);
        }

        if (remainingDistance != null) {
            remainingDistance.processNightMode(enabled);
        }

        if (remainingTime != null) {
            remainingTime.processNightMode(enabled);
        }

        if (remainingTxt != null) {
            remainingTxt.processNightMode(enabled);
        }

        if (exitLandButton != null) {
            exitLandButton.processNightMode(enabled);
        }

        if (settingsLandButton != null) {
            settingsLandButton.processNightMode(enabled);
        }

        if (continueNaviButton != null) {
            continueNaviButton.processNightMode(enabled);
        }

        if (exitSimButton != null) {
            exitSimButton.processNightMode(enabled);
        }

        if (exitNaviButton != null) {
            exitNaviButton.processNightMode(enabled);
        }

        if (cancelNaviButton != null) {
            cancelNaviButton.processNightMode(enabled);
        }

        if (roadNameText != null) {
            roadNameText.processNightMode(enabled);
            roadNameText.setPadding(
                    NaviUtil.dpToPx(context, 15),
                    roadNameText.getPaddingTop(),
                    NaviUtil.dpToPx(context, 15),
                    roadNameText.getPaddingBottom());
        }

        if (settingsPopup != null) {
            settingsPopup.processNightMode(enabled);
        }

        if (zoomInButton != null) {
            zoomInButton.processNightMode(enabled);
        }

        if (zoomOutButton != null) {
            zoomOutButton.processNightMode(enabled);
        }

        if (refreshButton != null) {
            refreshButton.processNightMode(enabled);
        }

        if (previewButton != null) {
            previewButton.processNightMode(enabled);
        }

        if (alertLayout != null) {
            alertLayout.processNightMode(enabled);
        }

        if (infoLayout != null) {
            infoLayout.processNightMode(enabled);
        }

        if (infoLayoutSim != null) {
            infoLayoutSim.processNightMode(enabled);
        }

        if (roadSwitchesButton != null) {
            roadSwitchesButton.processNightMode(enabled);
        }

        if (elevateSwitchesButton != null) {
            elevateSwitchesButton.processNightMode(enabled);
        }

        if (forbiddenLabel != null) {
            forbiddenLabel.processNightMode(enabled);
        }

        if (broadcastGroup != null) {
            broadcastGroup.processNightMode(enabled);
        }

        if (conciseButton != null) {
            conciseButton.processNightMode(enabled);
        }

        if (detailButton != null) {
            detailButton.processNightMode(enabled);
        }

        if (silenceButton != null) {
            silenceButton.processNightMode(enabled);
        }

        if (divider1 != null) {
            divider1.processNightMode(enabled);
        }

        if (divider2 != null) {
            divider2.processNightMode(enabled);
        }

        INaviInfoCallback naviInfoCallback = AmapNaviPage.getInstance().getCallback();
        if (naviInfoCallback != null) {
            naviInfoCallback.onMapTypeChanged(aMapType);
        }
    }

    // Only the exact limits 20 and 3 disable zoom in or zoom out; any other zoom enables both
    // buttons.
    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        float zoom = cameraPosition.zoom;
        if (zoom == 20.0F) {
            zoomInButton.setEnabled(false);
        } else if (zoom == 3.0F) {
            zoomOutButton.setEnabled(false);
        } else {
            zoomInButton.setEnabled(true);
            zoomOutButton.setEnabled(true);
        }
    }

    // resume, pause and saveState forward to naviView and report failures instead of throwing.
    public final void resume() {
        try {
            naviView.onResume();
            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ErrorReporter.reportError(throwable, "AMapNaviView", "onResume()");
            return;
        }
    }

    public final void pause() {
        try {
            naviView.onPause();
            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ErrorReporter.reportError(throwable, "AMapNaviView", "onPause()");
            return;
        }
    }

    public final void saveState(Bundle outState) {
        try {
            naviView.onSaveInstanceState(outState);
            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ErrorReporter.reportError(throwable, "AMapNaviView", "onSaveInstanceState(android.os.Bundle paramBundle)");
            return;
        }
    }

    // Tears down in order: panels, custom views, popups, the engine listener object, the status
    // bar, host view children, markers, speech, engine registrations, and naviView last. Any
    // throwable skips the remaining steps and is reported.
    public final void destroy() {
        try {
            if (landInfoPanel != null) {
                landInfoPanel.recycle();
            }

            if (portInfoPanel != null) {
                portInfoPanel.recycle();
            }

            if (hasTimeKmView) {
                timeAndKmContainer.removeAllViews();
            }

            if (routeChangePopup != null) {
                routeChangePopup.a();
                routeChangePopup.dismiss();
            }

            if (savePopup != null) {
                savePopup.dismiss();
            }

            if (naviListener != null) {
                naviListener.destroy();
            }

            if (statusBarView != null) {
                statusBarView.onDestroy();
            }

            if (parentView != null) {
                parentView.removeAllViews();
            }

            if (markerMap != null) {
                AMapNaviMarkerOptions markerOptions;
                // The loop's update clause calls removeMarker after each next(), and the map is
                // cleared once the loop ends.
                for (Iterator<AMapNaviMarkerOptions> iterator =
                     markerMap.keySet()
                             .iterator(); iterator.hasNext(); removeMarker(markerOptions)) {
                    markerOptions = iterator.next();
                }

                markerMap.clear();
            }

            if (naviInstance.getIsUseInnerVoice()) {
                naviInstance.stopSpeak();
            }

            naviInstance.removeAMapNaviListener(naviListener);
            naviInstance.removeParallelRoadListener(naviListener);
            naviView.onDestroy();
            return;
        } catch (Throwable throwable) {
            NaviUtil.logThrowable(throwable);
            ErrorReporter.reportError(throwable, "AMapNaviView", "onDestroy()");
            return;
        }
    }

    // Moves the expansion request onto the UI thread; setInfoExpanded may still force it to false.
    @Override
    public final void e(boolean infoExpanded) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                setInfoExpanded(infoExpanded);
            }
        });
    }

    // Message 1 ticks the settings popup countdown, 2 stops it, 3 hides the exit panel.
    public static final class MessageHandler extends Handler {
        /**
         * Held weakly, so queued messages do not keep the controller alive; once it is collected,
         * messages are dropped.
         */
        public WeakReference<NaviViewController> owner;

        public MessageHandler(NaviViewController naviViewController) {
            owner = new WeakReference<>(naviViewController);
        }

        @Override
        public final void handleMessage(Message message) {
            try {
                NaviViewController controller = owner.get();
                if (controller == null) {
                    return;
                }

                // Message 2 calls g_2.a() and then stopTimer. Message 3 goes through
                // hideExitPanelOf, which also removes other pending message-3 posts. Other codes
                // are ignored.
                int messageWhat = message.what;
                if (messageWhat != 1) {
                    if (messageWhat == 2) {
                        g_2.a();
                        stopTimer(controller);
                    } else if (messageWhat == 3) {
                        hideExitPanelOf(controller);
                    }
                } else {
                    // Calls g_2.c(); if g_2.b() is then 0, it clears every pending message and
                    // dismisses the settings popup. The message re-posts itself after 1000 ms
                    // while timerRunning is true, so after stopTimer the chain ends at its next
                    // tick.
                    g_2.c();
                    if (g_2.b() == 0) {
                        removeCallbacksAndMessages(null);
                        getSettingsPopup(controller).dismiss();
                    }

                    if (isTimerRunning(controller)) {
                        Message obtainMessage = obtainMessage();
                        obtainMessage.what = 1;
                        sendMessageDelayed(obtainMessage, 1000L);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
