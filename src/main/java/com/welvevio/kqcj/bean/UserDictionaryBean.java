/*
 * Carries two lists of picker choices, age entries and job entries. Each entry has an int id, an
 * int parent id and a name. Both entry types implement IPickerViewData from the PickerView library
 * and return their name as the label shown in a picker. The outer class holds the two lists
 * through public fields with plain accessors, and it does not implement Serializable.
 */
package com.welvevio.kqcj.bean;

import com.contrarywind.interfaces.IPickerViewData;
import java.util.List;

public class UserDictionaryBean {


    /**
     * Both lists are null until they are assigned, and their getters return the stored references
     * unchanged.
     */
    public List<AgeListBean> ageList;
    public List<JobListBean> jobList;

    public List<AgeListBean> getAgeList() {
        return ageList;
    }

    public List<JobListBean> getJobList() {
        return jobList;
    }

    public void setAgeList(List<AgeListBean> ageList) {
        this.ageList = ageList;
    }

    public void setJobList(List<JobListBean> jobList) {
        this.jobList = jobList;
    }

    public static class AgeListBean implements IPickerViewData {
        /**
         * id : 2
         * f_parent_id : 1
         * f_name : 80后
         * f_weight
         */

        public int id;
        public int f_parent_id;
        public String f_name;
        public int f_weight;

        /**
         * Only f_weight is left out of this constructor, so it stays 0 until setF_weight is
         * called. Declaring this constructor also means the class has no no-argument constructor.
         */
        public AgeListBean(int id, int f_parent_id, String f_name) {
            this.id = id;
            this.f_parent_id = f_parent_id;
            this.f_name = f_name;
        }

        public int getId() {
            return id;
        }

        public int getF_parent_id() {
            return f_parent_id;
        }

        public String getF_name() {
            return f_name;
        }

        public int getF_weight() {
            return f_weight;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setF_parent_id(int f_parent_id) {
            this.f_parent_id = f_parent_id;
        }

        public void setF_name(String f_name) {
            this.f_name = f_name;
        }

        public void setF_weight(int f_weight) {
            this.f_weight = f_weight;
        }

        @Override
        public String getPickerViewText() {
            // The picker label is exactly f_name. An entry built with a null name gives null text.
            return f_name;
        }
    }

    public static class JobListBean implements IPickerViewData {
        /**
         * id : 5
         * f_parent_id : 2
         * f_name : 教师
         */

        public int id;
        public int f_parent_id;
        public String f_name;

        /**
         * Sets all three fields. Because a constructor is declared, there is no no-argument
         * constructor.
         */
        public JobListBean(int id, int f_parent_id, String f_name) {
            this.id = id;
            this.f_parent_id = f_parent_id;
            this.f_name = f_name;
        }

        public int getId() {
            return id;
        }

        public int getF_parent_id() {
            return f_parent_id;
        }

        public String getF_name() {
            return f_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setF_parent_id(int f_parent_id) {
            this.f_parent_id = f_parent_id;
        }

        public void setF_name(String f_name) {
            this.f_name = f_name;
        }

        @Override
        public String getPickerViewText() {
            return f_name;
        }
    }
}
