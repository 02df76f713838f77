/*
 * Flattens one order's detail into a single object: the same f_-prefixed order fields as
 * OrderIntercityBean.ListBean, plus fields for the driver, car, coupon, ratings, a pair of long
 * times and several fee amounts held both as doubles and as strings. Every field is public, and
 * most have a getter and setter. The nine fields declared first have getters only, so they are
 * filled by direct field assignment. Nothing validates or links the values, so whoever fills the
 * object must keep each string and number consistent.
 */
package com.welvevio.kqcj.bean;

public class OrderIntercityInfoBean {
    /**
     * payEndTime and nowTime are longs with no unit fixed here; a difference such as payEndTime -
     * nowTime only means something when both use the same clock and unit, e.g. 1,800,000 apart is
     * 30 minutes if both are milliseconds.
     */
    public long payEndTime;
    public long nowTime;
    /**
     * The three AmountStr fields are text kept alongside the double geofence amounts below;
     * nothing ties them together, so changing one does not update the other.
     */
    public String geofenceAmountStr;
    public String beginGeofenceAmountStr;
    public String endGeofenceAmountStr;
    /**
     * Ticket and geofence amounts are double and round in binary, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004, so compare sums of them with a tolerance.
     */
    public double f_base_ticket_amount;
    public double f_real_ticket_amount;
    public double f_begin_geofence_amount;
    public double f_end_geofence_amount;

    /**
     * Getter only; with no setter, payEndTime is written by assigning the public field directly.
     */
    public long getPayEndTime() {
        return payEndTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public String getGeofenceAmountStr() {
        return geofenceAmountStr;
    }

    public String getBeginGeofenceAmountStr() {
        return beginGeofenceAmountStr;
    }

    public String getEndGeofenceAmountStr() {
        return endGeofenceAmountStr;
    }

    public double getF_base_ticket_amount() {
        return f_base_ticket_amount;
    }

    public double getF_real_ticket_amount() {
        return f_real_ticket_amount;
    }

    public double getF_begin_geofence_amount() {
        return f_begin_geofence_amount;
    }

    public double getF_end_geofence_amount() {
        return f_end_geofence_amount;
    }


    /**
     * f_car_type is a String here but an int in OrderIntercityBean.ListBean, so copying between
     * the two needs Integer.parseInt or String.valueOf, and parseInt throws NumberFormatException
     * on non-numeric text.
     */
    public String f_car_type;
    /**
     * Unset int fields read 0, so a status or passenger count of 0 looks the same as one never
     * filled.
     */
    public int f_pay_status;
    public int f_order_status;
    public int f_passenger_people;
    public int f_ticket_type;
    /**
     * starLevel is a float and starLevelAvg a double, so moving starLevelAvg into starLevel needs
     * a cast that drops precision, e.g. 4.333333333333333 becomes 4.3333335f.
     */
    public float starLevel;
    public double starLevelAvg;
    /**
     * boardingTimeStr and downTimeStr are strings held apart from f_boarding_time; setting one
     * leaves the others unchanged.
     */
    public String boardingTimeStr;
    public String downTimeStr;
    public String takeOverTime;
    public String f_create_id;
    public String f_begin_lng;
    public String id;
    public String f_update_time;
    public String f_line_plan_shift_id;
    public String f_begin_location;
    public String f_create_time;
    public String f_data_status;
    public String f_end_lat;
    public String f_end_location;
    public String f_end_lng;
    public String f_passenger_id;
    public String f_line_id;
    public String f_car_id;
    public String f_end_name;
    public String f_order_number;
    public String f_update_id;
    public String f_line_plan_id;
    /**
     * Coordinates, like driverLat and driverLng below, are strings and must be parsed before any
     * distance math; Double.parseDouble throws on null or non-numeric text.
     */
    public String f_begin_lat;
    public String f_go_date;
    public String f_department_id;
    public String f_go_time;
    public String f_real_datetime;
    public String f_payment_id;
    public String f_begin_name;
    public String f_passenger_mobile;
    public String f_coupon_id;
    public String f_driver_id;
    public String driverName;
    public String couponName;
    public String carNo;
    public String carColor;
    public String carBrand;
    /**
     * driverOrderTotal is a String, so it cannot be summed or compared numerically without parsing
     * first.
     */
    public String driverOrderTotal;
    public String driverHeadImg;
    public String driverLat;
    public String driverLng;
    /**
     * Phone numbers are text, which keeps leading zeros and a plus sign intact.
     */
    public String driverMobile;
    public String f_boarding_time;
    public double f_coupon_amount;
    public double f_real_amount;
    public double f_amount;
    /**
     * Stored as given; nothing here checks that it is a well-formed URL.
     */
    public String shareLineUrl;

    /**
     * Getters hand back the stored reference or value unchanged, so a String getter returns null
     * for a field never set.
     */
    public String getBoardingTimeStr() {
        return boardingTimeStr;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getDownTimeStr() {
        return downTimeStr;
    }

    public String getDriverHeadImg() {
        return driverHeadImg;
    }

    public String getDriverLat() {
        return driverLat;
    }

    public String getDriverLng() {
        return driverLng;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverOrderTotal() {
        return driverOrderTotal;
    }

    public double getF_amount() {
        return f_amount;
    }

    public String getF_begin_lat() {
        return f_begin_lat;
    }

    public String getF_begin_lng() {
        return f_begin_lng;
    }

    public String getF_begin_location() {
        return f_begin_location;
    }

    public String getF_begin_name() {
        return f_begin_name;
    }

    public String getF_boarding_time() {
        return f_boarding_time;
    }

    public String getF_car_id() {
        return f_car_id;
    }

    /**
     * Returns the String form of the car type, unlike the int getter of the same name in
     * OrderIntercityBean.ListBean.
     */
    public String getF_car_type() {
        return f_car_type;
    }

    public double getF_coupon_amount() {
        return f_coupon_amount;
    }

    public String getF_coupon_id() {
        return f_coupon_id;
    }

    public String getF_create_id() {
        return f_create_id;
    }

    public String getF_create_time() {
        return f_create_time;
    }

    public String getF_data_status() {
        return f_data_status;
    }

    public String getF_department_id() {
        return f_department_id;
    }

    public String getF_driver_id() {
        return f_driver_id;
    }

    public String getF_end_lat() {
        return f_end_lat;
    }

    public String getF_end_lng() {
        return f_end_lng;
    }

    public String getF_end_location() {
        return f_end_location;
    }

    public String getF_end_name() {
        return f_end_name;
    }

    public String getF_go_date() {
        return f_go_date;
    }

    public String getF_go_time() {
        return f_go_time;
    }

    public String getF_line_id() {
        return f_line_id;
    }

    public String getF_line_plan_id() {
        return f_line_plan_id;
    }

    public String getF_line_plan_shift_id() {
        return f_line_plan_shift_id;
    }

    public String getF_order_number() {
        return f_order_number;
    }

    public int getF_order_status() {
        return f_order_status;
    }

    public String getF_passenger_id() {
        return f_passenger_id;
    }

    public String getF_passenger_mobile() {
        return f_passenger_mobile;
    }

    public int getF_passenger_people() {
        return f_passenger_people;
    }

    public int getF_pay_status() {
        return f_pay_status;
    }

    public String getF_payment_id() {
        return f_payment_id;
    }

    public double getF_real_amount() {
        return f_real_amount;
    }

    public String getF_real_datetime() {
        return f_real_datetime;
    }

    public int getF_ticket_type() {
        return f_ticket_type;
    }

    public String getF_update_id() {
        return f_update_id;
    }

    public String getF_update_time() {
        return f_update_time;
    }

    public String getId() {
        return id;
    }

    public String getShareLineUrl() {
        return shareLineUrl;
    }

    /**
     * Returns 0.0f when unset, which cannot be told apart from a real zero rating.
     */
    public float getStarLevel() {
        return starLevel;
    }

    public double getStarLevelAvg() {
        return starLevelAvg;
    }

    public String getTakeOverTime() {
        return takeOverTime;
    }

    /**
     * Setters assign without checks, so a null or blank string is stored as is.
     */
    public void setBoardingTimeStr(String boardingTimeStr) {
        this.boardingTimeStr = boardingTimeStr;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setDownTimeStr(String downTimeStr) {
        this.downTimeStr = downTimeStr;
    }

    public void setDriverHeadImg(String driverHeadImg) {
        this.driverHeadImg = driverHeadImg;
    }

    public void setDriverLat(String driverLat) {
        this.driverLat = driverLat;
    }

    public void setDriverLng(String driverLng) {
        this.driverLng = driverLng;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverOrderTotal(String driverOrderTotal) {
        this.driverOrderTotal = driverOrderTotal;
    }

    public void setF_amount(double f_amount) {
        this.f_amount = f_amount;
    }

    public void setF_begin_lat(String f_begin_lat) {
        this.f_begin_lat = f_begin_lat;
    }

    public void setF_begin_lng(String f_begin_lng) {
        this.f_begin_lng = f_begin_lng;
    }

    public void setF_begin_location(String f_begin_location) {
        this.f_begin_location = f_begin_location;
    }

    public void setF_begin_name(String f_begin_name) {
        this.f_begin_name = f_begin_name;
    }

    public void setF_boarding_time(String f_boarding_time) {
        this.f_boarding_time = f_boarding_time;
    }

    public void setF_car_id(String f_car_id) {
        this.f_car_id = f_car_id;
    }

    /**
     * Takes a String, so callers holding an int car type must convert it first.
     */
    public void setF_car_type(String f_car_type) {
        this.f_car_type = f_car_type;
    }

    public void setF_coupon_amount(double f_coupon_amount) {
        this.f_coupon_amount = f_coupon_amount;
    }

    public void setF_coupon_id(String f_coupon_id) {
        this.f_coupon_id = f_coupon_id;
    }

    public void setF_create_id(String f_create_id) {
        this.f_create_id = f_create_id;
    }

    public void setF_create_time(String f_create_time) {
        this.f_create_time = f_create_time;
    }

    public void setF_data_status(String f_data_status) {
        this.f_data_status = f_data_status;
    }

    public void setF_department_id(String f_department_id) {
        this.f_department_id = f_department_id;
    }

    public void setF_driver_id(String f_driver_id) {
        this.f_driver_id = f_driver_id;
    }

    public void setF_end_lat(String f_end_lat) {
        this.f_end_lat = f_end_lat;
    }

    public void setF_end_lng(String f_end_lng) {
        this.f_end_lng = f_end_lng;
    }

    public void setF_end_location(String f_end_location) {
        this.f_end_location = f_end_location;
    }

    public void setF_end_name(String f_end_name) {
        this.f_end_name = f_end_name;
    }

    public void setF_go_date(String f_go_date) {
        this.f_go_date = f_go_date;
    }

    public void setF_go_time(String f_go_time) {
        this.f_go_time = f_go_time;
    }

    public void setF_line_id(String f_line_id) {
        this.f_line_id = f_line_id;
    }

    public void setF_line_plan_id(String f_line_plan_id) {
        this.f_line_plan_id = f_line_plan_id;
    }

    public void setF_line_plan_shift_id(String f_line_plan_shift_id) {
        this.f_line_plan_shift_id = f_line_plan_shift_id;
    }

    public void setF_order_number(String f_order_number) {
        this.f_order_number = f_order_number;
    }

    public void setF_order_status(int f_order_status) {
        this.f_order_status = f_order_status;
    }

    public void setF_passenger_id(String f_passenger_id) {
        this.f_passenger_id = f_passenger_id;
    }

    public void setF_passenger_mobile(String f_passenger_mobile) {
        this.f_passenger_mobile = f_passenger_mobile;
    }

    public void setF_passenger_people(int f_passenger_people) {
        this.f_passenger_people = f_passenger_people;
    }

    public void setF_pay_status(int f_pay_status) {
        this.f_pay_status = f_pay_status;
    }

    public void setF_payment_id(String f_payment_id) {
        this.f_payment_id = f_payment_id;
    }

    public void setF_real_amount(double f_real_amount) {
        this.f_real_amount = f_real_amount;
    }

    public void setF_real_datetime(String f_real_datetime) {
        this.f_real_datetime = f_real_datetime;
    }

    public void setF_ticket_type(int f_ticket_type) {
        this.f_ticket_type = f_ticket_type;
    }

    public void setF_update_id(String f_update_id) {
        this.f_update_id = f_update_id;
    }

    public void setF_update_time(String f_update_time) {
        this.f_update_time = f_update_time;
    }

    /**
     * Setting id to null is accepted, after which getId returns null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setShareLineUrl(String shareLineUrl) {
        this.shareLineUrl = shareLineUrl;
    }

    /**
     * No range is enforced, so a value outside any rating scale is stored unchanged.
     */
    public void setStarLevel(float starLevel) {
        this.starLevel = starLevel;
    }

    public void setStarLevelAvg(double starLevelAvg) {
        this.starLevelAvg = starLevelAvg;
    }

    /**
     * Like every setter here, replaces the previous value outright.
     */
    public void setTakeOverTime(String takeOverTime) {
        this.takeOverTime = takeOverTime;
    }
}
