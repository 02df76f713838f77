/*
 * Callbacks through which the booking-form presenter hands each server answer or failure back to
 * the screen, beside BaseView's loading and error calls.
 */
package app.travel.client.contract.info;

import com.ralletor.commonlibrary.base.BaseView;
import com.welvevio.kqcj.bean.CalculationOrderAmountBean;
import com.welvevio.kqcj.bean.OrderBean;
import com.welvevio.kqcj.bean.TravelDateBean;
import com.welvevio.kqcj.bean.UserCouponByTravelBean;

/**
 * The booking form: shifts, the best coupon, the price and the created order.
 */
public interface TravelInfoFillView extends BaseView {

    /** The line has no shift to offer. */
    void onNoData();

    /**
     * Receives the shift lookup's answer.
     */
    void onTravelDateLoaded(TravelDateBean data);

    void onCouponLoaded(UserCouponByTravelBean data);

    void onOrderCreated(OrderBean data);

    /**
     * Called with the price answer; when that request fails, resetSubmitButton runs instead.
     */
    void onPriceCalculated(CalculationOrderAmountBean data);

    /** The price could not be worked out: the form goes back to its submit button. */
    void resetSubmitButton();

    /** Creating the order failed: the form goes back to its submit button. */
    void resetSubmitButtonOnError();
}
