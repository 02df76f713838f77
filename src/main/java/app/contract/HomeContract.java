/*
 * Declares the largest view and presenter pair, covering banners, coupons, orders, recent trips,
 * login and user info, emergency contacts, app version, begin and end lines, travel dates and
 * trips by line. Most presenter calls take a string map; loadUserInfo, loadEmergencyContacts,
 * loadHomeData, loadAppVersion and refreshHome take none. Every presenter method returns void, so
 * results are not handed back to the caller. Several view callbacks share a parameter type, so an
 * implementer must keep them apart by method name alone.
 */
package app.contract;

import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.AppVersionBean;
import com.welvevio.kqcj.bean.BeginLineBean;
import com.welvevio.kqcj.bean.CalculationOrderAmountBean;
import com.welvevio.kqcj.bean.EndLineBean;
import com.welvevio.kqcj.bean.HomeCouponBean;
import com.welvevio.kqcj.bean.LoginBean;
import com.welvevio.kqcj.bean.LunboBean;
import com.welvevio.kqcj.bean.OrderBean;
import com.welvevio.kqcj.bean.RecentTripBean;
import com.welvevio.kqcj.bean.TravelByLineBean;
import com.welvevio.kqcj.bean.TravelDateBean;
import com.welvevio.kqcj.bean.UserCouponByTravelBean;
import com.welvevio.kqcj.bean.UserEmergencyListBean;
import com.welvevio.kqcj.bean.UserSimpleBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface HomeContract {

    interface View2 extends BaseView {
        /**
         * Same List of LunboBean parameter as showBannerList, so the two are told apart only by
         * which is called.
         */
        void showLunboBanners(List<LunboBean> lists);

        void showTravelCoupons(UserCouponByTravelBean travelBean);

        void showOrder(OrderBean orderBean);

        void showHomeCoupons(List<HomeCouponBean> homeCouponBeans);

        /**
         * Takes one RecentTripBean, not a list, despite the plural parameter name.
         */
        void showRecentTrip(RecentTripBean recentTripBeans);

        /**
         * Same LoginBean type as showUserLogin.
         */
        void showLoginInfo(LoginBean loginBean);

        void showBannerList(List<LunboBean> lists);

        void showOrderAmount(CalculationOrderAmountBean amountBean);

        void showUserInfo(UserSimpleBean userInfo);

        /**
         * Requires the concrete ArrayList type, matching EmergencyContactContract and
         * IntercityOrderDetailContract.
         */
        void showEmergencyContacts(ArrayList<UserEmergencyListBean> lists);

        void showAppVersion(AppVersionBean versionInfo);

        /**
         * Same signatures as LineStationContract's showBeginLines and showEndLines.
         */
        void showBeginLines(List<BeginLineBean> lists);

        void showEndLines(List<EndLineBean> lists);

        /**
         * Receives one TravelDateBean, while the presenter's loadTravelDates name is plural.
         */
        void showTravelDate(TravelDateBean travelDateBean);

        void showTravelByLine(TravelByLineBean travelByLineBean);

        void showUserLogin(LoginBean loginBean);
    }

    interface Presenter extends BasePresenter<View2> {
        void loadUserInfo();

        void loadEmergencyContacts();

        void loadOrderInfo(Map<String, String> params);

        void loadHomeData();

        void loadAppVersion();

        void loadBeginLines(Map<String, String> params);

        void loadEndLines(Map<String, String> params);

        void loadTravelDates(Map<String, String> params);

        void loadTravelByLine(Map<String, String> params);

        void loadOrderAmount(Map<String, String> amountMap);

        void loadHomeCoupons(Map<String, String> params);

        /**
         * Despite the parameter name, it takes a full string map like the other loaders.
         */
        void loadBanners(Map<String, String> type);

        void loadCouponsByTravel(Map<String, String> params);

        void loadRecentTrip(Map<String, String> params);

        /**
         * Takes no parameters, like loadHomeData.
         */
        void refreshHome();
    }
}
