// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): picks from one to three linked lists (the second
// list depends on the first choice, the third on the first two).
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(PickerOptions options) {
        super(options, 3);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        int[] select = options.selectOptions;
        wheels.get(0).setItems(texts(options1));
        wheels.get(0).setCurrentItem(select[0]);
        for (int i = 1; i < wheels.size(); i++) {
            wheels.get(i).setVisibility(i == 1 && options2 != null || i == 2 && options3 != null ? View.VISIBLE : View.GONE);
        }
        refill(1);
        if (wheels.size() > 1) {
            wheels.get(1).setCurrentItem(select[1]);
        }
        refill(2);
        if (wheels.size() > 2) {
            wheels.get(2).setCurrentItem(select[2]);
        }
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items == null ? Collections.emptyList() : items) {
            // Integers appear unpadded and a null item shows as "null" here; the library's wheel
            // writes integers below ten with a leading zero and a null item as an empty string.
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        return texts;
    }

    /** Gives the wheel at index the list belonging to the choices before it. */
    private void refill(int index) {
        if (index >= wheels.size()) {
            return;
        }
        List<T> items = null;
        int i1 = current(0), i2 = current(1);
        if (index == 1 && options2 != null && i1 < options2.size()) {
            items = options2.get(i1);
        } else if (index == 2 && options3 != null && i1 < options3.size() && i2 < options3.get(i1).size()) {
            items = options3.get(i1).get(i2);
        }
        int keep = wheels.get(index).getCurrentItem();
        wheels.get(index).setItems(texts(items));
        wheels.get(index).setCurrentItem(options.isRestoreItem ? 0 : keep);
    }

    private int current(int index) {
        return index < wheels.size() && wheels.get(index).getVisibility() == View.VISIBLE ? wheels.get(index).getCurrentItem() : 0;
    }

    @Override
    protected void onWheelChanged(int index) {
        if (index == 0) {
            refill(1);
        }
        if (index <= 1) {
            refill(2);
        }
        if (options.optionsSelectChangeListener != null) {
            options.optionsSelectChangeListener.onOptionsSelectChanged(current(0), current(1), current(2));
        }
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(current(0), current(1), current(2), clickView());
        }
    }
}
