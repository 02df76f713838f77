/*
 * Lets the picker's rows report a tapped city with its position, or ask to locate again.
 */
package app.citypicker;

import com.welvevio.kqcj.citypicker.model.City;

/**
 * What the picker's rows report: a city tapped, or a new location asked for.
 */
public interface CityPickerListener {
    void onCitySelected(int position, City.OtherCityListBean data);

    void onLocate();
}
