/*
 * Creates and shows the city picker dialog. The factories choose the fragment manager, either a
 * fragment's child manager or an activity's support manager, and keep it through a weak reference.
 * Setters record the cancelable flag, theme, selected cities, located city and listener, and show
 * hands them to a new CityPickerFragment after removing any earlier one found under the same tag.
 * updateLocation later finds the dialog by that tag and passes a new location to it.
 */
package app.citypicker;

import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.blankj.utilcode.util.LogUtils;
import com.welvevio.kqcj.citypicker.model.City;
import com.welvevio.kqcj.citypicker.model.LocatedCity;

import java.lang.ref.WeakReference;
import java.util.List;

public class CityPickerBuilder {
    /**
     * Both show and updateLocation look up the dialog by this tag.
     */
    public static final String TAG = "CityPicker";

    public WeakReference<Fragment> fragment;

    public WeakReference<FragmentActivity> activity;

    public WeakReference<FragmentManager> fragmentManager;

    public boolean cancelable;

    public int theme;

    public List<City.OtherCityListBean> selectedCities;

    public LocatedCity locatedCity;

    public OnCityPickerListener listener;

    /**
     * Leaves every reference null, while show and updateLocation both read fragmentManager.
     */
    public CityPickerBuilder() {}


    public static CityPickerBuilder fromFragment(Fragment cityPickerfragment) {
        return new CityPickerBuilder(cityPickerfragment);
    }


    public static CityPickerBuilder fromActivity(FragmentActivity fragmentActivity) {
        return new CityPickerBuilder(fragmentActivity);
    }

    public CityPickerBuilder setCancelable(boolean mcancelable) {
        cancelable = mcancelable;
        return this;
    }

    public void updateLocation(LocatedCity mlocatedCity, int state) {
        // If no dialog is shown under the tag, the new location is dropped.
        CityPickerFragment fragment = (CityPickerFragment) fragmentManager.get().findFragmentByTag(TAG);
        if (fragment != null) {
            LogUtils.d("location=========",new Gson().toJson(mlocatedCity));
            fragment.updateLocation(mlocatedCity, state);
        }
    }


    public CityPickerBuilder setTheme(@StyleRes int mtheme) {
        theme = mtheme;
        return this;
    }


    public CityPickerBuilder setSelectedCities(List<City.OtherCityListBean> cities) {
        selectedCities = cities;
        return this;
    }


    public CityPickerBuilder setLocatedCity(LocatedCity mlocatedCity) {
        locatedCity = mlocatedCity;
        return this;
    }


    public CityPickerBuilder setListener(OnCityPickerListener mlistener) {
        listener = mlistener;
        return this;
    }


    public void show() {
        FragmentTransaction ft = fragmentManager.get().beginTransaction();
        Fragment prev = fragmentManager.get().findFragmentByTag(TAG);
        if (prev != null) {
            // The removal is committed in its own transaction, and a fresh transaction is started
            // for adding the new dialog.
            ft.remove(prev).commit();
            ft = fragmentManager.get().beginTransaction();
        }

        ft.addToBackStack(null);
        // Values are handed over at this point, so a setter called later does not change a dialog
        // that is already shown.
        CityPickerFragment mfragment = CityPickerFragment.newInstance(cancelable);
        mfragment.setLocatedCity(locatedCity);
        mfragment.setSelectedCities(selectedCities);
        mfragment.setTheme(theme);
        mfragment.setListener(listener);
        mfragment.show(ft, TAG);
    }


    public CityPickerBuilder(Fragment fragment) {
        this(fragment.getActivity(), fragment);
        // The child manager ties the dialog to the hosting fragment instead of its activity.
        fragmentManager = new WeakReference<>(fragment.getChildFragmentManager());
    }


    public CityPickerBuilder(FragmentActivity mactivity) {
        this(mactivity, null);
        fragmentManager = new WeakReference<>(mactivity.getSupportFragmentManager());
    }

    public CityPickerBuilder(FragmentActivity mactivity, Fragment mfragment) {
        activity = new WeakReference<>(mactivity);
        fragment = new WeakReference<>(mfragment);
    }

}
