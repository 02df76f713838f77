/*
 * Wraps a name as an IPickerViewData item; getPickerViewText returns the field set by the
 * constructor or setName, so renaming changes the displayed text.
 */
package com.welvevio.kqcj.bean;

import com.contrarywind.interfaces.IPickerViewData;
public class ProvinceBean implements IPickerViewData {
    public String name;

    public ProvinceBean(String name){
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return this.name ;
    }

    public void setName(String name) {
        this.name = name;
    }
}
