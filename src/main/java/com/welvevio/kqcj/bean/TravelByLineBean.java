/*
 * Holds the data for one travel line: a line-info record, down and up lists of geofences, down and
 * up lists of rec entries, and a car type number. Every field is public, and most also have a
 * getter and setter, so callers can read or assign either way; no method checks, copies or
 * converts anything. The outer class and all five nested classes implement Serializable, so a
 * whole instance with its lists can go through Java object serialization, provided each list
 * implementation is itself serializable.
 */
package com.welvevio.kqcj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and bytes written under the earlier shape then fail to
 * deserialize with InvalidClassException.
 */
public class TravelByLineBean implements Serializable {
    /**
     * Defaults to 0 when never assigned. There is only a getter, so code that fills this value
     * must write the public field directly.
     */
    public int carType;

    public int getCarType() {
        return carType;
    }


    /**
     * Null until assigned, and getLineInfo returns that null as is, so callers must check it
     * before reading prices or names from it.
     */
    public LineInfoBean lineInfo;
    /**
     * The four lists start as null, not as empty lists. Their getters return the same list
     * reference, so a caller that adds or removes entries through it changes this bean's contents.
     */
    public List<DownGeofenceListBean> downGeofenceList;
    public List<DownRecBean> downRec;
    public List<UpGeofenceListBean> upGeofenceList;
    public List<UpRecBean> upRec;

    public List<DownGeofenceListBean> getDownGeofenceList() {
        return downGeofenceList;
    }

    /**
     * Stores the reference it is given, including null, without copying the list; the other list
     * setters below behave the same way.
     */
    public void setDownGeofenceList(List<DownGeofenceListBean> downGeofenceList) {
        this.downGeofenceList = downGeofenceList;
    }

    public List<DownRecBean> getDownRec() {
        return downRec;
    }

    public void setDownRec(List<DownRecBean> downRec) {
        this.downRec = downRec;
    }

    public LineInfoBean getLineInfo() {
        return lineInfo;
    }

    public void setLineInfo(LineInfoBean lineInfo) {
        this.lineInfo = lineInfo;
    }

    public List<UpGeofenceListBean> getUpGeofenceList() {
        return upGeofenceList;
    }

    public void setUpGeofenceList(List<UpGeofenceListBean> upGeofenceList) {
        this.upGeofenceList = upGeofenceList;
    }

    public List<UpRecBean> getUpRec() {
        return upRec;
    }

    public void setUpRec(List<UpRecBean> upRec) {
        this.upRec = upRec;
    }

    /**
     * Has the same fields and accessors as UpGeofenceListBean but no shared supertype. A change to
     * one shape must be repeated in the other, and code handling both needs a separate path for
     * each.
     */
    public static class DownGeofenceListBean implements Serializable {
        /**
         * This string sits beside the numeric f_add_amount, and nothing here converts between
         * them. The two values match only if whoever fills the bean sets both, and only a getter
         * exists for this one.
         */
        public String addAmountStr;

        public String getAddAmountStr() {
            return addAmountStr;
        }


        /**
         * A double holds binary fractions, so sums of amounts can drift: 0.1 + 0.2 yields
         * 0.30000000000000004. Round or format the value before showing or comparing it.
         */
        public double f_add_amount;        //站点涨价价格
        public String f_create_id;         //创建者id
        public String f_create_time;       //创建时间
        public String f_data_status;       //数据状态
        public String f_gid;               //围栏坐标点id
        /**
         * These int flags default to 0 when never set. The code gives them no named constants, so
         * any test against them compares raw numbers.
         */
        public int f_is_default;           //是否默认围栏
        public int f_is_stop;              //是否停运
        public String f_line_id;           //所属线路id
        public String f_location_name;     //围栏名称
        /**
         * Kept as one undivided string that this class never parses into points. Any split into
         * coordinates happens in the code that reads it.
         */
        public String f_locations;         //围栏坐标组
        public String f_update_id;         //修改者id
        public String f_update_time;       //修改时间
        /**
         * id and f_gid are separate strings, and nothing here requires either one to be non-null
         * or unique within a list.
         */
        public String id;                  //主键

        public double getF_add_amount() {
            return f_add_amount;
        }

        public void setF_add_amount(double f_add_amount) {
            this.f_add_amount = f_add_amount;
        }

        public String getF_create_id() {
            return f_create_id;
        }

        public void setF_create_id(String f_create_id) {
            this.f_create_id = f_create_id;
        }

        public String getF_create_time() {
            return f_create_time;
        }

        public void setF_create_time(String f_create_time) {
            this.f_create_time = f_create_time;
        }

        public String getF_data_status() {
            return f_data_status;
        }

        public void setF_data_status(String f_data_status) {
            this.f_data_status = f_data_status;
        }

        public String getF_gid() {
            return f_gid;
        }

        public void setF_gid(String f_gid) {
            this.f_gid = f_gid;
        }

        public int getF_is_default() {
            return f_is_default;
        }

        public void setF_is_default(int f_is_default) {
            this.f_is_default = f_is_default;
        }

        public int getF_is_stop() {
            return f_is_stop;
        }

        public void setF_is_stop(int f_is_stop) {
            this.f_is_stop = f_is_stop;
        }

        public String getF_line_id() {
            return f_line_id;
        }

        public void setF_line_id(String f_line_id) {
            this.f_line_id = f_line_id;
        }

        public String getF_location_name() {
            return f_location_name;
        }

        public void setF_location_name(String f_location_name) {
            this.f_location_name = f_location_name;
        }

        public String getF_locations() {
            return f_locations;
        }

        public void setF_locations(String f_locations) {
            this.f_locations = f_locations;
        }

        public String getF_update_id() {
            return f_update_id;
        }

        public void setF_update_id(String f_update_id) {
            this.f_update_id = f_update_id;
        }

        public String getF_update_time() {
            return f_update_time;
        }

        public void setF_update_time(String f_update_time) {
            this.f_update_time = f_update_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Mirrors UpRecBean field for field, with no common type. f_geofence_id is a plain string, so
     * nothing here checks that it equals the id of any entry in the geofence lists.
     */
    public static class DownRecBean implements Serializable {

        public String f_create_id;         //创建者id
        public String f_create_time;       //创建时间
        public String f_data_status;       //数据状态
        public String f_geofence_id;       //所属站点围栏id
        public String f_line_id;           //所属线路id
        public String f_location_name;     //围栏名称
        public String f_rec_address;       //上车点详细位置
        public String f_rec_locations;     //上车点坐标组
        public String f_rec_name;          //上车点名称
        public String f_update_id;         //修改者id
        public String f_update_time;       //修改时间
        /**
         * equals is not overridden, so equality is object identity: two beans with the same id are
         * still different in a List.contains or remove call.
         */
        public String id;                  //主键

        public String getF_create_id() {
            return f_create_id;
        }

        public void setF_create_id(String f_create_id) {
            this.f_create_id = f_create_id;
        }

        public String getF_create_time() {
            return f_create_time;
        }

        public void setF_create_time(String f_create_time) {
            this.f_create_time = f_create_time;
        }

        public String getF_data_status() {
            return f_data_status;
        }

        public void setF_data_status(String f_data_status) {
            this.f_data_status = f_data_status;
        }

        public String getF_geofence_id() {
            return f_geofence_id;
        }

        public void setF_geofence_id(String f_geofence_id) {
            this.f_geofence_id = f_geofence_id;
        }

        public String getF_line_id() {
            return f_line_id;
        }

        public void setF_line_id(String f_line_id) {
            this.f_line_id = f_line_id;
        }

        public String getF_location_name() {
            return f_location_name;
        }

        public void setF_location_name(String f_location_name) {
            this.f_location_name = f_location_name;
        }

        public String getF_rec_address() {
            return f_rec_address;
        }

        public void setF_rec_address(String f_rec_address) {
            this.f_rec_address = f_rec_address;
        }

        public String getF_rec_locations() {
            return f_rec_locations;
        }

        public void setF_rec_locations(String f_rec_locations) {
            this.f_rec_locations = f_rec_locations;
        }

        public String getF_rec_name() {
            return f_rec_name;
        }

        public void setF_rec_name(String f_rec_name) {
            this.f_rec_name = f_rec_name;
        }

        public String getF_update_id() {
            return f_update_id;
        }

        public void setF_update_id(String f_update_id) {
            this.f_update_id = f_update_id;
        }

        public String getF_update_time() {
            return f_update_time;
        }

        public void setF_update_time(String f_update_time) {
            this.f_update_time = f_update_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * A flat record of one line: begin and end places at several levels, several price doubles,
     * phone strings and int flags. Unlike the other nested types, its fields use camelCase names,
     * so any code that maps values by field name needs different keys here than for the
     * f_-prefixed types.
     */
    public static class LineInfoBean implements Serializable {

        /**
         * Each price is a separate double, and no computation links them; for example,
         * realTicketPrice is never derived from baseTicketPrice here. Each one must be filled on
         * its own, and any left unset reads 0.0.
         */
        public double baseTicketPrice;
        public String beginCity;
        public String beginCounty;
        public String beginName;
        public String beginProvince;
        /**
         * Phone numbers are held as strings, which keeps leading zeros and separators that a
         * numeric type would drop.
         */
        public String complaintTel;
        public String createId;
        /**
         * createTime and updateTime are plain strings with no parsing here. Their format is
         * whatever was supplied, and comparing them compares text.
         */
        public String createTime;
        public String dataStatus;
        public String endCity;
        public String endCounty;
        public String endName;
        public String endProvince;
        public double fiveTicketPrice;
        public String hotlineTel;
        public String id;
        /**
         * isCity, isShow and isStop are ints rather than booleans, and each is 0 unless set. The
         * code gives no meaning to any particular value.
         */
        public int isCity;
        public int isShow;
        public int isStop;
        public double realFivePrice;
        public double realSevenPrice;
        public double realTicketPrice;
        public double sevenTicketPrice;
        public double thingLargePrice;
        public double thingSmallPrice;
        public String updateId;
        public String updateTime;

        public double getBaseTicketPrice() {
            return baseTicketPrice;
        }

        public void setBaseTicketPrice(double baseTicketPrice) {
            this.baseTicketPrice = baseTicketPrice;
        }

        public String getBeginCity() {
            return beginCity;
        }

        public void setBeginCity(String beginCity) {
            this.beginCity = beginCity;
        }

        public String getBeginCounty() {
            return beginCounty;
        }

        public void setBeginCounty(String beginCounty) {
            this.beginCounty = beginCounty;
        }

        public String getBeginName() {
            return beginName;
        }

        public void setBeginName(String beginName) {
            this.beginName = beginName;
        }

        public String getBeginProvince() {
            return beginProvince;
        }

        public void setBeginProvince(String beginProvince) {
            this.beginProvince = beginProvince;
        }

        public String getComplaintTel() {
            return complaintTel;
        }

        public void setComplaintTel(String complaintTel) {
            this.complaintTel = complaintTel;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDataStatus() {
            return dataStatus;
        }

        public void setDataStatus(String dataStatus) {
            this.dataStatus = dataStatus;
        }

        public String getEndCity() {
            return endCity;
        }

        public void setEndCity(String endCity) {
            this.endCity = endCity;
        }

        public String getEndCounty() {
            return endCounty;
        }

        public void setEndCounty(String endCounty) {
            this.endCounty = endCounty;
        }

        public String getEndName() {
            return endName;
        }

        public void setEndName(String endName) {
            this.endName = endName;
        }

        public String getEndProvince() {
            return endProvince;
        }

        public void setEndProvince(String endProvince) {
            this.endProvince = endProvince;
        }

        public double getFiveTicketPrice() {
            return fiveTicketPrice;
        }

        public void setFiveTicketPrice(double fiveTicketPrice) {
            this.fiveTicketPrice = fiveTicketPrice;
        }

        public String getHotlineTel() {
            return hotlineTel;
        }

        public void setHotlineTel(String hotlineTel) {
            this.hotlineTel = hotlineTel;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsCity() {
            return isCity;
        }

        public void setIsCity(int isCity) {
            this.isCity = isCity;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getIsStop() {
            return isStop;
        }

        public void setIsStop(int isStop) {
            this.isStop = isStop;
        }

        public double getRealFivePrice() {
            return realFivePrice;
        }

        public void setRealFivePrice(double realFivePrice) {
            this.realFivePrice = realFivePrice;
        }

        public double getRealSevenPrice() {
            return realSevenPrice;
        }

        public void setRealSevenPrice(double realSevenPrice) {
            this.realSevenPrice = realSevenPrice;
        }

        public double getRealTicketPrice() {
            return realTicketPrice;
        }

        public void setRealTicketPrice(double realTicketPrice) {
            this.realTicketPrice = realTicketPrice;
        }

        public double getSevenTicketPrice() {
            return sevenTicketPrice;
        }

        public void setSevenTicketPrice(double sevenTicketPrice) {
            this.sevenTicketPrice = sevenTicketPrice;
        }

        public double getThingLargePrice() {
            return thingLargePrice;
        }

        public void setThingLargePrice(double thingLargePrice) {
            this.thingLargePrice = thingLargePrice;
        }

        public double getThingSmallPrice() {
            return thingSmallPrice;
        }

        public void setThingSmallPrice(double thingSmallPrice) {
            this.thingSmallPrice = thingSmallPrice;
        }

        public String getUpdateId() {
            return updateId;
        }

        public void setUpdateId(String updateId) {
            this.updateId = updateId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Field for field the same as DownGeofenceListBean, yet the two types cannot be assigned to
     * each other. A list of one type cannot be stored in the field typed for the other without
     * converting each entry.
     */
    public static class UpGeofenceListBean implements Serializable {
        /**
         * As in the down version, there is only a getter, and nothing links this string to
         * f_add_amount.
         */
        public String addAmountStr;

        public String getAddAmountStr() {
            return addAmountStr;
        }


        /**
         * Same double rounding as the down version: format the value before display, and do not
         * compare computed totals with ==.
         */
        public double f_add_amount;        //站点涨价价格
        public String f_create_id;         //创建者id
        public String f_create_time;       //创建时间
        public String f_data_status;       //数据状态
        public String f_gid;               //围栏坐标点id
        public int f_is_default;           //是否默认围栏
        public int f_is_stop;              //是否停运
        public String f_line_id;           //所属线路id
        public String f_location_name;     //围栏名称
        public String f_locations;         //围栏坐标组
        public String f_update_id;         //修改者id
        public String f_update_time;       //修改时间
        public String id;                  //主键

        public double getF_add_amount() {
            return f_add_amount;
        }

        public void setF_add_amount(double f_add_amount) {
            this.f_add_amount = f_add_amount;
        }

        public String getF_create_id() {
            return f_create_id;
        }

        public void setF_create_id(String f_create_id) {
            this.f_create_id = f_create_id;
        }

        public String getF_create_time() {
            return f_create_time;
        }

        public void setF_create_time(String f_create_time) {
            this.f_create_time = f_create_time;
        }

        public String getF_data_status() {
            return f_data_status;
        }

        public void setF_data_status(String f_data_status) {
            this.f_data_status = f_data_status;
        }

        public String getF_gid() {
            return f_gid;
        }

        public void setF_gid(String f_gid) {
            this.f_gid = f_gid;
        }

        public int getF_is_default() {
            return f_is_default;
        }

        public void setF_is_default(int f_is_default) {
            this.f_is_default = f_is_default;
        }

        public int getF_is_stop() {
            return f_is_stop;
        }

        public void setF_is_stop(int f_is_stop) {
            this.f_is_stop = f_is_stop;
        }

        public String getF_line_id() {
            return f_line_id;
        }

        public void setF_line_id(String f_line_id) {
            this.f_line_id = f_line_id;
        }

        public String getF_location_name() {
            return f_location_name;
        }

        public void setF_location_name(String f_location_name) {
            this.f_location_name = f_location_name;
        }

        public String getF_locations() {
            return f_locations;
        }

        public void setF_locations(String f_locations) {
            this.f_locations = f_locations;
        }

        public String getF_update_id() {
            return f_update_id;
        }

        public void setF_update_id(String f_update_id) {
            this.f_update_id = f_update_id;
        }

        public String getF_update_time() {
            return f_update_time;
        }

        public void setF_update_time(String f_update_time) {
            this.f_update_time = f_update_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Same shape as DownRecBean. An instance counts as an up entry only because it is stored in
     * upRec; it has no direction field of its own.
     */
    public static class UpRecBean implements Serializable {

        public String f_create_id;         //创建者id
        public String f_create_time;       //创建时间
        public String f_data_status;       //数据状态
        public String f_geofence_id;       //所属站点围栏id
        public String f_line_id;           //所属线路id
        public String f_location_name;     //围栏名称
        /**
         * The address text and the coordinate string are independent fields, so updating one
         * leaves the other as it was.
         */
        public String f_rec_address;       //上车点详细位置
        public String f_rec_locations;     //上车点坐标组
        public String f_rec_name;          //上车点名称
        public String f_update_id;         //修改者id
        public String f_update_time;       //修改时间
        public String id;                  //主键

        public String getF_create_id() {
            return f_create_id;
        }

        public void setF_create_id(String f_create_id) {
            this.f_create_id = f_create_id;
        }

        public String getF_create_time() {
            return f_create_time;
        }

        public void setF_create_time(String f_create_time) {
            this.f_create_time = f_create_time;
        }

        public String getF_data_status() {
            return f_data_status;
        }

        public void setF_data_status(String f_data_status) {
            this.f_data_status = f_data_status;
        }

        public String getF_geofence_id() {
            return f_geofence_id;
        }

        public void setF_geofence_id(String f_geofence_id) {
            this.f_geofence_id = f_geofence_id;
        }

        public String getF_line_id() {
            return f_line_id;
        }

        public void setF_line_id(String f_line_id) {
            this.f_line_id = f_line_id;
        }

        public String getF_location_name() {
            return f_location_name;
        }

        public void setF_location_name(String f_location_name) {
            this.f_location_name = f_location_name;
        }

        public String getF_rec_address() {
            return f_rec_address;
        }

        public void setF_rec_address(String f_rec_address) {
            this.f_rec_address = f_rec_address;
        }

        public String getF_rec_locations() {
            return f_rec_locations;
        }

        public void setF_rec_locations(String f_rec_locations) {
            this.f_rec_locations = f_rec_locations;
        }

        public String getF_rec_name() {
            return f_rec_name;
        }

        public void setF_rec_name(String f_rec_name) {
            this.f_rec_name = f_rec_name;
        }

        public String getF_update_id() {
            return f_update_id;
        }

        public void setF_update_id(String f_update_id) {
            this.f_update_id = f_update_id;
        }

        public String getF_update_time() {
            return f_update_time;
        }

        public void setF_update_time(String f_update_time) {
            this.f_update_time = f_update_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
