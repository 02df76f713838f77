/*
 * Per-city fare table with one CarPriceRule per car type, saved as JSON text and used to estimate
 * fares.
 */
package com.welvevio.kqzc.model;

import com.welvevio.kqzc.bean.CarPriceRule;
import com.welvevio.kqzc.util.JsonFields;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 城市的计价规则，每种车型一条
 */
public class CityPriceInfo {
    public ArrayList<CarPriceRule> priceRules = new ArrayList<CarPriceRule>();

    public CityPriceInfo() {
    }

    public CityPriceInfo(String saved) {
        try {
            JsonFields.fill(this, new JSONObject(saved));
        } catch (Exception e) {
        }
    }

    /**
     * 未选城市时的计价：4 种车型
     */
    public static CityPriceInfo createDefault() {
        CityPriceInfo info = new CityPriceInfo();
        String[] names = {"经济型", "舒适型", "商务型", "豪华型"};
        for (int i = 0; i < names.length; i++) {
            CarPriceRule rule = new CarPriceRule();
            rule.name = names[i];
            // Base fares are 10, 15, 20 and 25, per-km rates are 2, 3, 4 and 5, and the per-minute
            // rate is always 0.5.
            rule.basePrice = 10 + 5 * i;
            rule.perKmPrice = 2 + i;
            rule.perMinutePrice = 0.5;
            info.priceRules.add(rule);
        }
        return info;
    }

    /**
     * 预估车费（元）
     *
     * @param km      距离（公里）
     * @param carType 车型
     * @param round   是否往返
     */
    public double calculatePrice(double km, int carType, boolean round) {
        // carType indexes priceRules by position; a value outside the list throws
        // IndexOutOfBoundsException.
        CarPriceRule rule = priceRules.get(carType);
        // Only the base and per-km rates count; a round trip doubles the distance.
        double price = rule.basePrice + rule.perKmPrice * km * (round ? 2 : 1);
        // Rounds to one decimal: type 1 over 3.27 km one way gives 15 + 3 × 3.27 = 24.81, returned
        // as 24.8.
        return Math.round(price * 10) / 10.0;
    }

    public String toSaveString() {
        return JsonFields.toJson(this).toString();
    }
}
