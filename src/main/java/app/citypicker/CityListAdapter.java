/*
 * Shows the hot cities as a grid with one cell per list entry. onCreateViewHolder inflates a
 * GridItemBinding cell, onBindViewHolder writes the city's short name and a click handler into it,
 * and getItemCount counts the list. A tap goes to the CityPickerListener given to setListener,
 * with the cell's position and the bound city. Without a listener, taps are dropped.
 */
package app.citypicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevio.kqcj.citypicker.model.City;

import java.util.List;

import app.ui.binding.GridItemBinding;

/**
 * The hot cities at the top of the picker.
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.GridViewHolder> {

    public static class GridViewHolder extends RecyclerView.ViewHolder {
        public GridItemBinding binding;

        public GridViewHolder(GridItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public Context context;
    public List<City.OtherCityListBean> cities;
    public CityPickerListener listener;

    public CityListAdapter(Context context, List<City.OtherCityListBean> cities) {
        this.context = context;
        this.cities = cities;
    }

    public void setListener(CityPickerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridViewHolder(GridItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        City.OtherCityListBean city = cities.get(position);
        holder.binding.cpGirdItemName.setText(city.getShortname());
        holder.binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it reflects moves made since binding. The
                // city is the one captured when the cell was bound.
                listener.onCitySelected(holder.getAdapterPosition(), city);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells instead of throwing.
        return cities == null ? 0 : cities.size();
    }
}
