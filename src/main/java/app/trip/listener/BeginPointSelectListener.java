/*
 * Callback for a tap on a start-point row, passing the view, position and chosen name.
 */
package app.trip.listener;

import android.view.View;

import com.welvevio.kqcj.bean.SelectPointBeginBean;

/**
 * 点击起点列表item
 */
public interface BeginPointSelectListener {
    public void onItemClick(View view, int position, SelectPointBeginBean.ListBean.BeginNamesBean data);
}
