/*
 * Drives a city picker list with three kinds of rows: a location cell at row 0, a hot-city row at
 * row 1 that holds its own nested list, and a plain city-name row for everything else. The kind of
 * each row is chosen from the first character of its item's section. The text and tap behaviour of
 * the location cell follow locateState, whose codes are listed beside that field. updateLocation
 * replaces row 0 and marks it changed; refreshLocation and a delayed check in scrollToSection then
 * redraw it. Both methods use the layout manager passed to setLayoutManager. Selections and
 * requests to locate again go to the CityPickerListener.
 */
package app.citypicker;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.citypicker.model.City;
import com.welvevio.kqcj.citypicker.model.LocatedCity;

import java.util.List;

import app.citypicker.decoration.CityItemDecoration;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.BaseCityViewHolder> {

    /**
     * View type codes 10 and 11 differ from the 0 that super.getItemViewType returns, so plain
     * rows never collide with them.
     */
    public static final int TYPE_LOCATION = 10;

    public static final int TYPE_HOT = 11;


    /**
     * Common parent type, so a single adapter can hold the three holder kinds.
     */
    public static class BaseCityViewHolder extends RecyclerView.ViewHolder {

        public BaseCityViewHolder(View view) {
            super(view);
        }

    }

    public static class CityViewHolder extends BaseCityViewHolder {

        public TextView nameView;

        public CityViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.cp_list_item_name);
        }

    }

    public static class HotCityViewHolder extends BaseCityViewHolder {

        public RecyclerView hotList;

        public HotCityViewHolder(View view) {
            super(view);
            hotList = (RecyclerView) view.findViewById(R.id.cp_hot_list);
            hotList.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
            hotList.setLayoutManager(layoutManager);
            hotList.addItemDecoration(new CityItemDecoration(view.getContext()));
        }

    }

    public static class LocationViewHolder extends BaseCityViewHolder {

        public FrameLayout locationLayout;

        public TextView locationText;

        public LocationViewHolder(View view) {
            super(view);
            locationLayout = (FrameLayout) view.findViewById(R.id.cp_list_item_location_layout);
            locationText = (TextView) view.findViewById(R.id.cp_list_item_location);
        }

    }



    @Override
    public int getItemCount() {
        // A null list counts as having no rows.
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the location cell only when its section starts with "定", and row 1 is the hot
        // row only when its section starts with "热". Any other row, including row 0 or row 1 with
        // a different section, gets the default type.
        if (position == 0 && TextUtils.equals("定", cityList.get(position).getSection().substring(0, 1))) {
            return TYPE_LOCATION;
        } else if (position == 1 && TextUtils.equals("热", cityList.get(position).getSection().substring(0, 1))) {
            return TYPE_HOT;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Every row shown, in order. Rows 0 and 1 carry the location and hot entries when those cells
     * are wanted.
     */
    public List<City.OtherCityListBean> cityList;

    /**
     * Feeds only the nested list inside the hot row and is never shown as rows of its own.
     */
    public List<City.OtherCityListBean> hotCities;

    public Context context;

    public CityPickerListener listener;

    public LinearLayoutManager layoutManager;

    /**
     * Set by updateLocation whenever row 0 is replaced, and cleared once refreshLocation redraws
     * row 0.
     */
    public boolean locationChanged;

    // 123: locating, 132: located, 321: failed
    public int locateState;

    /**
     * When true, the next bind of the location cell while locating (123) asks the listener to
     * locate, then clears itself.
     */
    public boolean pendingLocate;

    /**
     * The first list becomes the rows and the second list, despite its parameter name, becomes
     * hotCities; i sets the starting locateState.
     */
    public CityAdapter(Context context, List<City.OtherCityListBean> pcityList, List<City.OtherCityListBean> cityList, int i) {
        this.cityList = pcityList;
        this.context = context;
        this.hotCities = cityList;
        locateState = i;

    }

    public void setPendingLocate(boolean pendingLocate) {
        this.pendingLocate = pendingLocate;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseCityViewHolder holder, int pos) {
        if (holder instanceof CityViewHolder) {
            // The position is read from the holder and captured as final for the click handler, so
            // the tap reports the same index the row was bound with.
            final int position = holder.getAdapterPosition();
            final City.OtherCityListBean city = cityList.get(position);
            if (city == null) {
                return;
            }
            ((CityViewHolder) holder).nameView.setText(city.getShortname());
            ((CityViewHolder) holder).nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCitySelected(position,city);
                    }
                }
            });
        }

        if (holder instanceof LocationViewHolder) {
            final int position = holder.getAdapterPosition();
            final City.OtherCityListBean location = cityList.get(position);
            if (location == null) {
                return;
            }
            // Cell width is one third of what is left after the default padding, two grid spaces
            // and the index bar: 1080 − 40 − 2×16 − 36 = 972, so 324 px.
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.cpGridItemSpace, typedValue, true);
            int spaceSize = context.getResources().getDimensionPixelSize(R.dimen.cp_grid_item_space);
            screenWidth = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.cp_default_padding) - spaceSize * 2 - context.getResources().getDimensionPixelSize(R.dimen.cp_index_bar_width);
            int itemWidth = screenWidth / 3;
            ViewGroup.LayoutParams layoutParams = ((LocationViewHolder) holder).locationLayout.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((LocationViewHolder) holder).locationLayout.setLayoutParams(layoutParams);

            // Any other state code leaves the text as it was last set.
            switch (locateState) {
                case 123:
                    ((LocationViewHolder) holder).locationText.setText(R.string.cp_locating);
                    break;

                case 321:
                    ((LocationViewHolder) holder).locationText.setText(R.string.cp_locate_failed);
                    break;

                case 132:
                    ((LocationViewHolder) holder).locationText.setText(location.getName());
                    break;

                default:
                    break;

            }
            ((LocationViewHolder) holder).locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When located, a tap selects row 0 unless its latitude string is exactly "0".
                    // When failed, a tap switches to locating, redraws row 0 to show the locating
                    // text and asks for a new fix. While locating, a tap does nothing.
                    if (locateState == 132) {
                        if (listener != null) {
                            LogUtils.d("LocationViewHolder====",new Gson().toJson(location));
                            if (!location.getLat().equals("0")){
                                listener.onCitySelected(position, location);
                            }
                        }
                    } else if (locateState == 321) {
                        locateState = 123;
                        notifyItemChanged(0);
                        if (listener != null) {
                            listener.onLocate();
                        }
                    }
                }
            });

            if (pendingLocate && locateState == 123 && listener != null) {
                listener.onLocate();
                // Clearing the flag here keeps later rebinds of row 0 from asking to locate again.
                pendingLocate = false;
            }

        }

        if (holder instanceof HotCityViewHolder) {
            final int position = holder.getAdapterPosition();
            // This local shadows the field. The row's own item only gates the bind, and the nested
            // list is filled from the field this.hotCities.
            final City.OtherCityListBean hotCities = cityList.get(position);
            if (hotCities == null) {
                return;
            }
            // A new nested adapter is built on every bind and given the same listener, so taps on
            // hot cities reach the same callback.
            CityListAdapter cityListAdapter = new CityListAdapter(context, this.hotCities);
            cityListAdapter.setListener(listener);
            ((HotCityViewHolder) holder).hotList.setAdapter(cityListAdapter);
        }

    }

    @NonNull
    @Override
    public BaseCityViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View itemView;
        // The type comes from getItemViewType; any code other than the two constants inflates a
        // plain city row.
        switch (type) {
            case TYPE_LOCATION:
                itemView = LayoutInflater.from(context).inflate(R.layout.cp_list_item_location_layout, viewGroup, false);
                return new LocationViewHolder(itemView);

            case TYPE_HOT:
                itemView = LayoutInflater.from(context).inflate(R.layout.cp_list_item_hot_layout, viewGroup, false);
                return new HotCityViewHolder(itemView);

            default:
                itemView = LayoutInflater.from(context).inflate(R.layout.cp_list_item_default_layout, viewGroup, false);
                return new CityViewHolder(itemView);

        }
    }

    public void refreshLocation() {
        // Row 0 is redrawn only if a change is pending and row 0 is the first visible row.
        // Otherwise the flag stays set, so a later call or the delayed check in scrollToSection
        // can redraw it.
        if (locationChanged && layoutManager.findFirstVisibleItemPosition() == 0) {
            locationChanged = false;
            notifyItemChanged(0);
        }
    }

    public void scrollToSection(String section) {
        if (cityList == null || cityList.isEmpty() || TextUtils.isEmpty(section)) {
            return;
        }
        int num = cityList.size();
        for (int i = 0; i < num; i++) {
            // Only first characters are compared, so the first row whose section starts with the
            // same character is scrolled to the top with zero offset, and the loop stops there.
            // Nothing scrolls while layoutManager is null.
            if (TextUtils.equals(section.substring(0, 1), cityList.get(i).getSection().substring(0, 1)) && layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                if (TextUtils.equals(section.substring(0, 1), "定")) {
                    // One second after jumping to the location section, row 0 is redrawn if an
                    // update is still pending; the flag is left set.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (locationChanged) {
                                notifyItemChanged(0);
                            }
                        }
                    }, 1000);
                }
                break;
            }
        }
    }

    public void setListener(CityPickerListener cityPickerListener) {
        listener = cityPickerListener;
    }

    public void setLayoutManager(LinearLayoutManager linearLayoutManager) {
        layoutManager = linearLayoutManager;
    }

    public void setCityList(List<City.OtherCityListBean> mcityList) {
        cityList = mcityList;
        // The whole list is redrawn because row count, positions and kinds may all change.
        notifyDataSetChanged();
    }

    public void updateLocation(LocatedCity locate, int state) {
        // This changes the stored list object in place, which is the same list passed to the
        // constructor or setCityList. remove(0) throws on an empty list.
        cityList.remove(0);
        cityList.add(0, locate);
        locationChanged = true;
        locateState = state;
        refreshLocation();
    }

}
