/*
 * Lets the user pick a drop-off address, either from the saved history in app.historyAddresses or
 * from an AMap POI search on a typed keyword. onCreate fills the list with saved addresses when
 * any exist, and searchPoi starts an async search whose callback, onPoiSearched (or
 * onGeocodeSearched), replaces the rows with up to ten results. usingSavedList records which
 * source the rows came from, so onItemClick can map a tapped position back to a location. A pick
 * sets app.currentLocation, adds search picks to the saved history, returns RESULT_OK and
 * finishes.
 */
package com.welvevio.kqzc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.CheckListAdapter;
import com.welvevio.kqzc.model.LocationInfo;

import java.util.ArrayList;

// 选择下车地址界面
public class EndPositionActivity extends SuperActivity implements
      AdapterView.OnItemClickListener, GeocodeSearch.OnGeocodeSearchListener,
      PoiSearch.OnPoiSearchListener {

   private EditText searchInput; // 搜索框
   private ListView positionList; // 地址列表
   /**
    * Row labels shown by addressAdapter; index i matches list position i and, for search rows,
    * poiItems.get(i).
    */
   private String[] addressNames; // 地址列表数组
   /**
    * Parallel to addressNames and handed to CheckListAdapter; search results start with the first
    * row marked.
    */
   private boolean[] checkedFlags;

   private boolean usingSavedList; // 选中"常用地址"时，为true; 选中"搜索结果"时，为false
   /**
    * Latest page of POI results, read by onItemClick for the tapped row's coordinates; null until
    * a POI search returns.
    */
   private ArrayList poiItems;
   private CheckListAdapter addressAdapter;

   private void initTitle() {
      initBackButton();
      setTitleText("下车地点");
   }

   private void bindSearchInput() {
      searchInput = ((EditText) findViewById(R.id.editTextSearch));
      // 监听edittext的文本内容发生了改变
      searchInput.addTextChangedListener(new SearchTextWatcher(this));
   }

   // 按关键字搜索POI
   final void searchPoi(String keyword) {
      // 第二个参数表示表示查询POI类别，为空字符串时返回所有POI
      // 第三个参数表示表示POI搜索区域，为空字符串时代表全国。
      PoiSearch.Query query = new PoiSearch.Query(keyword, "", "0371");
      // Ten matches the ten-row cap applied when the results are shown.
      query.setPageSize(10);//设置返回的poi的数量
      // 构造PoiSearch对象，并设置监听
      PoiSearch poiSearch = new PoiSearch(this, query);
      // Results arrive asynchronously in onPoiSearched on this activity.
      poiSearch.setOnPoiSearchListener(this);
      // 调用POI搜索
      poiSearch.searchPOIAsyn();// 异步搜索
   }

   private void bindPositionList() {
      positionList = (ListView) findViewById(R.id.listViewPosition);
      positionList.setOnItemClickListener(this);
   }

   @Override
   protected void initViews() {
      initTitle();
      bindSearchInput();
      bindPositionList();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_end_position);
      initViews();

      // A new, unfilled LocationInfo replaces any earlier choice before the user picks anything.
      app.currentLocation = new LocationInfo();
      // With no history the list has no adapter until a search returns.
      if (app.historyAddresses.size() > 0) {// 存在常用地址列表
         usingSavedList = true;
         addressNames = new String[app.historyAddresses.size()];
         checkedFlags = new boolean[addressNames.length];
         for (int i = 0; i < addressNames.length; i++) {
            // historyAddresses is an untyped list, so each entry is cast to LocationInfo.
            addressNames[i] = ((LocationInfo) app.historyAddresses.get(i)).address;
         }

         addressAdapter = new CheckListAdapter(this, addressNames, checkedFlags);
         positionList.setAdapter(addressAdapter);
      }
   }

   // 地理编码搜索结果的解析处理
   @Override
   public void onGeocodeSearched(GeocodeResult result, int rCode) {
      // Only result code 1000 is handled as success; any other code shows an error toast.
      if (rCode == 1000) {
         if (result != null && result.getGeocodeAddressList() != null
               && result.getGeocodeAddressList().size() > 0) {
            usingSavedList = false;

            // At most ten rows are shown: for example, 14 addresses give count 10, and the loop
            // below stops at i < 10.
            int count = result.getGeocodeAddressList().size();
            if (count > 10)
               count = 10;
            addressNames = new String[count];
            checkedFlags = new boolean[addressNames.length];
            // The first result starts out checked.
            checkedFlags[0] = true;

            for (int i = 0; i < result.getGeocodeAddressList().size()
                  && i < 10; i++) {
               GeocodeAddress address = (GeocodeAddress) result.getGeocodeAddressList().get(i);
               addressNames[i] = address.getFormatAddress();
            }
            addressAdapter = new CheckListAdapter(this, addressNames,
                  checkedFlags);
            positionList.setAdapter(addressAdapter);
         } else {
            // 无结果
            showToast("无数据");
         }
      } else {
         showToast("反馈错误");
      }
   }

   // 用户已经选中哪条结果
   @Override
   public void onItemClick(AdapterView parent, View view, int position,
         long id) {
      // Only clicks from the address list are handled.
      if (parent == positionList) {
         // For history rows, the stored LocationInfo object itself becomes the current location.
         if (usingSavedList)
            // 使用常用地址列表结果
            app.currentLocation = (LocationInfo) app.historyAddresses.get(position);
         else {
            // 使用搜索得到的地址结果
            app.currentLocation.address = app.currentLocation.name = addressNames[position];
            // Position indexes poiItems directly, because row i was built from poiItems.get(i).
            app.currentLocation.latitude = ((PoiItem) poiItems.get(position))
                  .getLatLonPoint().getLatitude();
            app.currentLocation.longitude = ((PoiItem) poiItems.get(position))
                  .getLatLonPoint().getLongitude();

            // A separate copy goes into the history, so later changes to app.currentLocation do
            // not alter the saved entry.
            LocationInfo l = new LocationInfo();
            l.address = l.name = app.currentLocation.address;
            l.latitude = app.currentLocation.latitude;
            l.longitude = app.currentLocation.longitude;

            // contains uses LocationInfo.equals; a new entry goes to the front, so the newest pick
            // is listed first.
            if (!app.historyAddresses.contains(l)) {
               app.historyAddresses.add(0, l);
            }
            // History is capped at ten: when an eleventh entry is added, the last (oldest) one is
            // removed. Only one entry is dropped per pick.
            if (app.historyAddresses.size() > 10)
               app.historyAddresses.remove(app.historyAddresses.size() - 1);
            app.saveHistoryAddresses(this);
         }
         // RESULT_OK tells the caller that app.currentLocation now holds the chosen drop-off
         // point.
         setResult(Activity.RESULT_OK);
         finish();
      }
   }

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		
		if (rCode == 1000) {
			// Results with no query attached are ignored without a toast.
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				poiItems = result.getPois(); // 取得第一页的poiitem数据
				if (poiItems!=null&&poiItems.size() > 0) {
					usingSavedList = false;
					
					// Same ten-row cap as the geocode path.
					int count = poiItems.size();
					if (count > 10)
						count = 10;
					addressNames = new String[count];
					checkedFlags = new boolean[addressNames.length];
					checkedFlags[0] = true;

					app.currentLocation.address = app.currentLocation.name = addressNames[0];
					app.currentLocation.latitude = ((PoiItem) poiItems.get(0))
							.getLatLonPoint().getLatitude();
					app.currentLocation.longitude = ((PoiItem) poiItems.get(0))
							.getLatLonPoint().getLongitude();

					// Rows are labelled with POI titles.
					for (int i = 0; i < poiItems.size() && i < 10; i++) {
						PoiItem address = (PoiItem) poiItems.get(i);
						addressNames[i] = address.getTitle();
					}
					addressAdapter = new CheckListAdapter(this, addressNames, checkedFlags);
					positionList.setAdapter(addressAdapter);
				}
			}
		}
	}	
}
