/*
 * Groups a driver's join application into three parts: personal details, vehicle details and a set
 * of document image fields. The three parts are inner classes rather than static ones, so each
 * instance belongs to an enclosing DriverJoinData, and code that creates one directly must do so
 * through an outer instance.
 */
package com.welvevio.kqzc.bean;

public class DriverJoinData {
    public DriverInfo driver;
    public CarInfo car;
    public CardInfo card;

    public class DriverInfo {
        public String name;
        public long date;//（加入时间）
        public String avatar;
        public String mobile;
        public String idcard;
        public String city;//(加入城市)
    }

    public class CarInfo {
        public String type;//（车类型：think车，30tax车）
        public String brand;//（品牌）
        public String no;//（车牌号）
        public long date;//（注册时间）
        public String color;//(颜色)
    }

    /**
     * Each field holds one document image reference as a plain string.
     */
    public class CardInfo {
        public String car_card_a;//（行驶证正面）
        public String car_card_b;//（行驶证反面）
        public String driver_card_a;//（驾驶证正面）
        public String driver_card_b;//（驾驶证反面）
        public String idcard_a;//（身份证正面）
        public String idcard_b;//身份证反面
        public String car_pic;//（车全景照）
        public String car_reg_pic;//（车牌照）
        public String op_cert_pic;//（网约车运输证）
        public String c_insurance_pic;//（商业险图片）
        public String b_insurance_pic;//（交强险图片）
    }
}
