/*
 * Binds layout item_travel_citybus, a LinearLayout row with six TextViews: begin and end names,
 * creation time, price, status and write-off time. inflate only creates the views and forwards the
 * root. bind builds an instance only after all six lookups succeed, so every field is non-null
 * afterwards. A missing id aborts binding with a NullPointerException naming the first id that
 * failed, checked in field order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class TravelCityBusItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvBeginName;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvEndName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvWriteOffTime;

  public TravelCityBusItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBeginName,
      @NonNull TextView tvCreateTime, @NonNull TextView tvEndName, @NonNull TextView tvPrice,
      @NonNull TextView tvStatus, @NonNull TextView tvWriteOffTime) {
    this.rootView = rootView;
    this.tvBeginName = tvBeginName;
    this.tvCreateTime = tvCreateTime;
    this.tvEndName = tvEndName;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvWriteOffTime = tvWriteOffTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelCityBusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelCityBusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view below keeps the return value the row itself;
    // passing true to the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.item_travel_citybus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelCityBusItemBinding bind(@NonNull View rootView) {
    // The labeled block replaces six separate throws. Each failed lookup breaks out with id still
    // holding its value, and the single exit below builds the message.
    int id;
    missingId: {
      id = R.id.tv_begin_name;
      TextView tvBeginName = (TextView) rootView.findViewById(id);
      if (tvBeginName == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = (TextView) rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_end_name;
      TextView tvEndName = (TextView) rootView.findViewById(id);
      if (tvEndName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Checked last, so if this view and an earlier one are both missing, only the earlier one is
      // reported.
      id = R.id.tv_write_off_time;
      TextView tvWriteOffTime = (TextView) rootView.findViewById(id);
      if (tvWriteOffTime == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the cast requires the row root to be a
      // LinearLayout.
      return new TravelCityBusItemBinding((LinearLayout) rootView, tvBeginName, tvCreateTime,
          tvEndName, tvPrice, tvStatus, tvWriteOffTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
