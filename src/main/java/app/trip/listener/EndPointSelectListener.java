/*
 * Callback for a tap on an end-point row, passing the view, position and name.
 */
package app.trip.listener;

import android.view.View;

import com.welvevio.kqcj.bean.SelectPointEndBean;

/**
 * 点击终点列表item
 */
public interface EndPointSelectListener {
    public void onItemClick(View view, int position, SelectPointEndBean.ListBean.EndNamesBean data);
}
