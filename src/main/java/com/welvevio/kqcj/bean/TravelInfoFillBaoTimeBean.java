/*
 * Each instance is a day string with a list of hour entries, and each hour entry holds its own
 * list of strings, forming a two-level tree. Implementing IPickerViewData lets a picker show a day
 * by its formatted text.
 */
package com.welvevio.kqcj.bean;

import com.contrarywind.interfaces.IPickerViewData;
import common.helper.app.util.DayTextUtils;

import java.util.List;

public class TravelInfoFillBaoTimeBean implements IPickerViewData {
    private String day;
    private List<TravelInfoFillBaoTimeHourBean> dateList;

    public List<TravelInfoFillBaoTimeHourBean> getDateList() {
        return dateList;
    }

    public String getDay() {
        return day;
    }

    @Override
    public String getPickerViewText() {
        // The picker shows what DayTextUtils.formatDay returns for day, not the raw stored string.
        return DayTextUtils.formatDay(day);
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getDateList.
     */
    public void setDateList(List<TravelInfoFillBaoTimeHourBean> dateList) {
        this.dateList = dateList;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Static nested class, so it holds no reference to an outer day instance.
     */
    public static class TravelInfoFillBaoTimeHourBean {
        private String hour;
        private List<String> second;

        public String getHour() {
            return hour;
        }

        public List<String> getSecond() {
            return second;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setSecond(List<String> second) {
            this.second = second;
        }
    }
}
