/*
 * Hands the picked city and its position, or a locate request, to the opening screen.
 */
package app.citypicker;

import com.welvevio.kqcj.citypicker.model.City;

/**
 * What the city picker tells the screen that opened it.
 */
public interface OnCityPickerListener {
    void onPick(int position, City.OtherCityListBean data);

    void onLocate();
}
