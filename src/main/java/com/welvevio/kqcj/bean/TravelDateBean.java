/*
 * Holds travel dates and planned shifts in two forms: a flat shift list, and per-day groups that
 * reuse the same shift type. The grouped list has only a getter, so it is filled through its
 * public field. Nothing keeps the flat list and the grouped list consistent with each other.
 */
package com.welvevio.kqcj.bean;

import java.util.List;

public class TravelDateBean {
    /**
     * Null until assigned; getAllPlanShiftList returns it as is, null included.
     */
    public List<AllPlanShiftListBean> allPlanShiftList;

    public List<AllPlanShiftListBean> getAllPlanShiftList() {
        return allPlanShiftList;
    }


    public List<DateListBean> dateList;
    public List<PlanShiftListBean> planShiftList;

    public List<DateListBean> getDateList() {
        return dateList;
    }

    public void setDateList(List<DateListBean> dateList) {
        this.dateList = dateList;
    }

    public List<PlanShiftListBean> getPlanShiftList() {
        return planShiftList;
    }

    public void setPlanShiftList(List<PlanShiftListBean> planShiftList) {
        this.planShiftList = planShiftList;
    }

    public static class DateListBean {

        public String realDate;

        public String getRealDate() {
            return realDate;
        }

        public void setRealDate(String realDate) {
            this.realDate = realDate;
        }
    }

    public static class PlanShiftListBean {

        public String depName;
        /**
         * Defaults to 0 when never set, and no value here is given a meaning.
         */
        public int isStop;
        /**
         * planTime and takeOverTime are strings, so sorting shifts by them compares text. That
         * matches time order only when all values share one fixed-width format: "09:30" sorts
         * before "10:00", but "9:30" sorts after it.
         */
        public String planTime;
        public String shiftId;
        public String takeOverTime;

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public int getIsStop() {
            return isStop;
        }

        public void setIsStop(int isStop) {
            this.isStop = isStop;
        }

        public String getPlanTime() {
            return planTime;
        }

        public void setPlanTime(String planTime) {
            this.planTime = planTime;
        }

        public String getShiftId() {
            return shiftId;
        }

        public void setShiftId(String shiftId) {
            this.shiftId = shiftId;
        }

        public String getTakeOverTime() {
            return takeOverTime;
        }

        public void setTakeOverTime(String takeOverTime) {
            this.takeOverTime = takeOverTime;
        }
    }

    /** One day's shifts. */
    public static class AllPlanShiftListBean {
        /**
         * Shares its name with the DateListBean field but is a separate string; nothing matches a
         * group to a DateListBean entry.
         */
        public String realDate;
        public List<PlanShiftListBean> planShiftList;

        public String getRealDate() {
            return realDate;
        }

        public List<PlanShiftListBean> getPlanShiftList() {
            return planShiftList;
        }
    }
}
