/*
 * Shows a full-screen dialog that lists cities. Creating the view asks a CityPickerPresenter to
 * load cities, and showCity turns the loaded City into the rows of a CityAdapter, which the side
 * index bar scrolls by letter. Taps and locate requests from the adapter come back through
 * CityPickerListener and go on to the opening screen's OnCityPickerListener; a tap also closes the
 * dialog. The located city, theme and listener are plain fields, so they only count if they are
 * set before the dialog is created or before the cities arrive.
 */
package app.citypicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.welvevio.kqcj.citypicker.model.City;
import com.welvevio.kqcj.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.contract.CityContract;
import app.payment.presenter.CityPickerPresenter;
import app.ui.binding.CityPickerDialog;

/**
 * The full-screen city picker: the located city, the hot cities and the opened cities by letter.
 */
public class CityPickerFragment extends DialogFragment implements CityContract.View2, CityPickerListener {

    /** Location states of the first row (CityAdapter): locating, located, failed. */
    public static final int LOCATING = 123;
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;

    public CityPickerDialog binding;
    public CityPickerPresenter presenter;
    public CityAdapter adapter;
    public LocatedCity locatedCity;
    public List<City.OtherCityListBean> selectedCities;
    public OnCityPickerListener listener;
    public int theme;

    public static CityPickerFragment newInstance(boolean cancelable) {
        CityPickerFragment fragment = new CityPickerFragment();
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    public void setLocatedCity(LocatedCity locatedCity) {
        this.locatedCity = locatedCity;
    }

    public void setSelectedCities(List<City.OtherCityListBean> selectedCities) {
        this.selectedCities = selectedCities;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setListener(OnCityPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is read here, so setTheme has to be called before the fragment is created. A
        // theme of 0 lets DialogFragment pick one for the style.
        setStyle(STYLE_NO_TITLE, theme);
        // With no arguments, or no "cancelable" key, the dialog can be cancelled.
        // newInstance(false) keeps it open on back and outside taps.
        setCancelable(getArguments() == null || getArguments().getBoolean("cancelable", true));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CityPickerDialog.inflate(inflater, container, false);
        binding.cpCityRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rlSearchList.setVisibility(View.GONE);
        binding.cpOverlay.setVisibility(View.GONE);
        binding.cpSideIndexBar.setOverlayTextView(binding.cpOverlay)
                .setOnIndexChangedListener((index, position) -> {
                    // The adapter exists only after showCity, so index taps before the cities
                    // arrive do nothing.
                    if (adapter != null) {
                        adapter.scrollToSection(index);
                    }
                });
        presenter = new CityPickerPresenter();
        presenter.attachView(this);
        // Sends an empty parameter map. The list appears once showCity is called with the loaded
        // City.
        presenter.loadCity(new HashMap<>());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only once the dialog starts, so the full-screen size is set
        // here and not in onCreateView.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void showCity(City city) {
        List<City.OtherCityListBean> rows = new ArrayList<>();
        // Row 0 is always the location row. It holds the located city, or a placeholder
        // LocatedCity when none was set.
        rows.add(locatedCity != null ? locatedCity : new LocatedCity("", "", "0", "0"));
        // Row 1 is a header entry carrying the hot-cities label in every name field. The opened
        // cities follow from row 2, and a null list leaves just these two rows.
        rows.add(new City.OtherCityListBean("热门城市", "热门城市", "", "热门城市"));
        if (city.getOtherCityList() != null) {
            rows.addAll(city.getOtherCityList());
        }
        List<City.OtherCityListBean> hot = city.getHotCityList() != null ? city.getHotCityList() : new ArrayList<>();
        // A null hot list becomes an empty one. The state is SUCCESS only when a located city was
        // set before the data came, otherwise FAILURE; updateLocation can change it later.
        adapter = new CityAdapter(getContext(), rows, hot, locatedCity != null ? SUCCESS : FAILURE);
        adapter.setLayoutManager((LinearLayoutManager) binding.cpCityRecyclerview.getLayoutManager());
        adapter.setListener(this);
        binding.cpCityRecyclerview.setAdapter(adapter);
    }

    public void updateLocation(LocatedCity location, int state) {
        // Before showCity has built the adapter, the update is dropped, not kept.
        if (adapter != null) {
            adapter.updateLocation(location, state);
        }
    }

    @Override
    public void onCitySelected(int position, City.OtherCityListBean data) {
        // The dialog closes before the listener hears of the pick.
        dismiss();
        if (listener != null) {
            listener.onPick(position, data);
        }
    }

    @Override
    public void onLocate() {
        if (listener != null) {
            listener.onLocate();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with attachView in onCreateView.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showError(Throwable e) {
        ToastUtils.showShort(e.getMessage());
    }
}
