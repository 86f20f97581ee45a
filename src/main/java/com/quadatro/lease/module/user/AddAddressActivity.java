/*
 * Lets the user fill in a delivery address, either new or loaded for editing, and pin it to a
 * place chosen on a Baidu map. A place can come from three sources: the places found by reverse
 * geocoding the map centre, a paged nearby search, or text suggestions for a typed query. initData
 * reads the intent extras clickType and id, which initListeners then uses to decide whether to ask
 * the presenter for a stored address. The chosen place lives in selectedPoi and selectedLatLng,
 * which the map, the list and saving all share. Saving converts the place's map coordinate and
 * hands every field to the presenter. The presenter answers through showAddressInfo and
 * onAddressSaved.
 */
package com.quadatro.lease.module.user;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.MyAddressInfoEntity;
import com.quadatro.lease.module.user.adapter.AddAddressAdapter;
import com.quadatro.lease.module.user.presenter.AddAddrPresenter;
import com.quadatro.lease.module.user.presenter.AddAddrView;
import com.quadatro.lease.utils.BdLocationUtil;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.quadatro.lease.utils.LogUtil;
import com.quadatro.lease.utils.OpenLocalMapUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;
import com.quadatro.lease.widget.EditTextView;
import com.jude.utils.JUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the AddAddrView for AddAddrPresenter, which calls showAddressInfo once a stored address
 * is fetched and onAddressSaved once a submit succeeds.
 */
public class AddAddressActivity extends BaseActivity implements AddAddrView {
    @BindView(R.id.icon_clear)
    ImageView iconClear;
    @BindView(R.id.et_search)
    EditTextView etSearch;
    @BindView(R.id.et_username)
    EditTextView etUserName;
    @BindView(R.id.et_phone)
    EditTextView etPhone;
    @BindView(R.id.et_no)
    EditTextView etNo;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.ll_center_info)
    FrameLayout llCenterInfo;
    @BindView(R.id.icon_map_center)
    ImageView iconMapCenter;
    @BindView(R.id.ll_get_location)
    LinearLayout llGetLocation;
    @BindView(R.id.ll_address_info)
    LinearLayout llAddressInfo;
    @BindView(R.id.btn_choose)
    Button btnChoose;
    @BindView(R.id.ll_page)
    LinearLayout llPage;
    @BindView(R.id.rv_add_list)
    RecyclerView rvAddressLsit;
    @BindView(R.id.maskView)
    View maskView;
    @BindView(R.id.fl_map_content)
    FrameLayout flMapContent;
    @BindView(R.id.ll_address_list)
    LinearLayout llAddressList;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    @BindView(R.id.tv_center_info)
    TextView tvCenterInfo;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    //百度地图
    private BaiduMap baiduMap;
    /**
     * Latest location fix, null until the first one arrives; ll_get_location and showAddressList
     * fall back to it when no other position is known.
     */
    private BDLocation currentLocation;
    /**
     * Ensures only the first fix recentres the map for a new address; later fixes just move the
     * location dot.
     */
    private boolean firstLocate = true;
    /**
     * Point that the place list, nearby paging and the marker centre on, in the same coordinates
     * the map uses; it stays null until a fix, a stored coordinate, a geocode answer or a list
     * pick sets it.
     */
    private LatLng selectedLatLng;
    private MarkerOptions markerOptions;
    /**
     * The single marker on the map; moveMapTo removes it before adding the next one, so at most
     * one exists.
     */
    private Marker marker;
    private int selectedPosition = -1;
    /**
     * City of the latest fix, which scopes suggestion searches; it stays empty until a fix
     * arrives.
     */
    private String city = "";
    /**
     * Page index for the nearby search, zero-based; showAddressList and showSearchMode reset it to
     * 0, and each load-more adds 1.
     */
    private int pageNum = 0;
    /**
     * Address string of the latest fix, used as the keyword for the paged nearby search.
     */
    private String keyword = "";
    /**
     * Places for the current centre, filled by reverse geocoding (a full replace) or the nearby
     * search (replace on page 0, append on later pages); expandAddressList shows it again after a
     * search.
     */
    private ArrayList<PoiInfo> poiList = new ArrayList<>();
    /**
     * Kept apart from poiList so showing suggestions doesn't overwrite the place list that
     * expandAddressList brings back.
     */
    private ArrayList<PoiInfo> suggestionList = new ArrayList<>();
    private PoiSearch poiSearch;
    private GeoCoder geoCoder;
    private SuggestionSearch suggestionSearch;
    /**
     * Set only when a gesture starts a map move, so the finish handler reverse geocodes after
     * drags and not after moveMapTo's own animations.
     */
    private boolean mapMoving = false;
    /**
     * The loaded address for an edit; it is the same object as selectedPoi at load time, and
     * ll_get_location returns the map to its position.
     */
    private PoiInfo initialPoi;//初始化
    //传递过来的数据
    private int addressId;
    //是否设置 1 设置地址 0 不设置
    private int isDefault = 0;
    /**
     * 1 means edit (title and fetch of the stored address), 0 opens the place list on the first
     * fix; a missing extra gives -1, which does neither.
     */
    private int clickType;
    private AddAddrPresenter presenter;
    private AddAddressAdapter addressAdapter;
    /**
     * The place that btn_save submits; saving is refused while it is null or has no location.
     */
    private PoiInfo selectedPoi;
    //定位权限监听
    private RationaleListener rationaleListener = (requestCode, rationale) -> showRationaleDialog(requestCode, rationale);
    /**
     * Handles only request code 100, the code requestLocationPermission uses; a grant starts
     * locating.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                startLocating();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                // Permanently denied permissions get the message pointing to system settings,
                // because asking again will not show a prompt.
                if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                    ToastUtils.showToast("获取手机信息/定位/读写存储权限失败，请打开系统设置开启权限");
                } else {
                    ToastUtils.showToast("获取手机信息/定位/读写存储权限失败");
                }
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_address_layout;
    }

    @Override
    protected void initData() {
        initToolbar();
        getToolbar().setNavigationOnClickListener(v -> onNavigationClick(v));
        // clickType falls back to -1 when absent, which gives the "add" title.
        clickType = getIntent().getIntExtra("clickType", -1);
        setToolbarTitle(clickType == 1 ? "编辑收货地址" : "添加收货地址");
        addressId = getIntent().getIntExtra("id", -1);
        // A missing id (-1) or any id below 1 means a new address, so name and phone are prefilled
        // from the stored login values.
        if (addressId < 1) {
            etUserName.setText(CommUtil.getInstance().getAppString("username"));
            etPhone.setText(CommUtil.getInstance().getAppString("mobile"));
        }
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListeners() {
        // onSearchKey always returns false, so key events still reach the text field after a
        // search is started.
        etSearch.setOnKeyListener((v, keyCode, event) -> onSearchKey(v, keyCode, event));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the search box has any text; clearing the box
                // from code hides it too.
                boolean hasText = !"".equals(s.toString());
                iconClear.setVisibility(hasText ? View.VISIBLE : View.GONE);
            }
        });
        poiSearch = PoiSearch.newInstance();
        // Receives nearby-search pages requested by onLoadMore.
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                LogUtil.log("onGetPoiResult", poiResult.error + "///" + poiResult.status + "///");
                // Stops the load-more spinner first, so it also ends when a page brings no places.
                srl.finishLoadMore();
                if (poiResult.getAllPoi() == null) return;
                if (selectedLatLng == null && poiResult.getCurrentPageNum() < 1) {
                    moveMapTo(selectedLatLng);
                }
                // Page 0 replaces the list and later pages append, so page 0 with 20 places
                // followed by page 1 with 20 places leaves 40 places in the list.
                if (poiResult.getCurrentPageNum() < 1) {
                    if (selectedPoi != null)
                        addressAdapter.setSelectedPosition(0);
                    poiList.clear();
                }
                poiList.addAll(poiResult.getAllPoi());
                // The adapter is handed the same poiList instance each time, so it shows the
                // accumulated pages.
                addressAdapter.setNewData(poiList);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                LogUtil.log("onGetPoiDetailResult", poiDetailResult.toString());
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                LogUtil.log("onGetPoiDetailResult", poiDetailSearchResult.toString());
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        geoCoder = GeoCoder.newInstance();
        // Forward geocoding is requested only by showAddressInfo, for a stored address without a
        // coordinate, after it has created selectedPoi.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                LogUtil.log("地址解析结果", geoCodeResult.error + "");
                if (geoCodeResult.getLocation() != null) {
                    if (geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        return;
                    }
                    // The address text was found; the position set below keeps showAddressList's
                    // map on it.
                    LogUtil.log("地址解析结果", geoCodeResult.getLocation().toString() + "");
                    // selectedPoi and initialPoi are still one object unless the user picked
                    // another place before the answer came, so both end up with the found
                    // position.
                    selectedPoi.setLocation(geoCodeResult.getLocation());
                    initialPoi.setLocation(selectedPoi.getLocation());
                    selectedLatLng = selectedPoi.getLocation();
                    moveMapTo(selectedLatLng);
                    // Same map height as showSearchMode; for example, with a screen of 2000, a
                    // status bar of 60 and dip2px values of 132 and 135, the height is (2000 - 60
                    // - 132 - 135) * 2 = 3346.
                    setMapHeight((ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - JUtils.dip2px(44) - JUtils.dip2px(45)) * 2);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llContent.getLayoutParams();
                    // The same top margin as after a list pick or a stored coordinate, so all
                    // three ways of setting the place lay out the content alike.
                    lp.topMargin = JUtils.dip2px(90);
                    llContent.setLayoutParams(lp);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult.getPoiList() != null) {
                    LogUtil.log("onGetReverseGeoCodeResult", reverseGeoCodeResult.error + "///" + reverseGeoCodeResult.status + "///");
                    srl.finishLoadMore();
                    if (reverseGeoCodeResult.getPoiList() == null) return;
                    // The previous selection index no longer matches the new list, so it is
                    // cleared.
                    addressAdapter.setSelectedPosition(-1);
                    poiList.clear();
                    poiList.addAll(reverseGeoCodeResult.getPoiList());
                    // An area without places leaves the list empty and the centre pin unlabelled.
                    if (!poiList.isEmpty()) {
                        llCenterInfo.setVisibility(View.VISIBLE);
                        tvCenterInfo.setText(poiList.get(0).getName());
                        LogUtil.log("onGetReverseGeoCodeResult", "设置数据" + reverseGeoCodeResult.getPoiList().get(0).getName());
                    }
                    addressAdapter.setNewData(poiList);
                }

            }
        });
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(res -> showSuggestions(res));
        // The map is set up before locating starts, because onLocationReceived writes location
        // data into baiduMap.
        initMap();
        requestLocationPermission();
        // While visible, the mask consumes every touch (onMaskTouch returns true), so the views
        // beneath it don't react.
        maskView.setOnTouchListener((v, event) -> onMaskTouch(v, event));
        // Load-more stays off until expandAddressList turns it on.
        srl.setEnableLoadMore(false);
        srl.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        //设置列表适配器
        addressAdapter = new AddAddressAdapter();
        addressAdapter.bindToRecyclerView(rvAddressLsit);
        addressAdapter.setEmptyView(createEmptyView("暂无数据~"));
        addressAdapter.setOnItemClickListener((adapter, view, position) -> onAddressItemClick(adapter, view, position));
        rvAddressLsit.setLayoutManager(new LinearLayoutManager(AddAddressActivity.this));
        presenter = new AddAddrPresenter(this, this);
        //如果是编辑的话
        if (clickType == 1) {
            String uid = CommUtil.getInstance().getUid();
            // The fetched address comes back in showAddressInfo.
            presenter.fetchAddressInfo(uid, "info", addressId);
        }
    }

    private boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        // Reacts only on key down, so a single Enter or Search press sends one request instead of
        // one for down and one for up.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)) {
            hideAddressList();
            // Before the first fix city is empty, so the query is not scoped to a city.
            requestSuggestions(city, etSearch.getText().toString());
            KeyboardUtils.hideSoftInput(AddAddressActivity.this);
        }
        return false;
    }

    /**
     * Turns each suggestion into a PoiInfo (key as name, address, point as location), so the
     * adapter and onAddressItemClick treat suggestions like places.
     */
    private void showSuggestions(SuggestionResult suggestionResult) {
        LogUtil.log("setOnGetSuggestionResultListener", suggestionResult.error + "///" + suggestionResult.status + "///" + (suggestionResult.getAllSuggestions() == null ? 0 : suggestionResult.getAllSuggestions().size()));
        suggestionList.clear();
        addressAdapter.setSelectedPosition(-1);
        // No suggestions (or a search error) come as a null list, which leaves the list empty.
        if (suggestionResult.getAllSuggestions() != null) {
            for (SuggestionResult.SuggestionInfo suggestionInfo : suggestionResult.getAllSuggestions()) {
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.setName(suggestionInfo.getKey());
                poiInfo.setAddress(suggestionInfo.getAddress());
                poiInfo.setLocation(suggestionInfo.getPt());
                suggestionList.add(poiInfo);
            }
        }
        // An empty list brings up the adapter's "no data" view.
        addressAdapter.setNewData(suggestionList);
    }

    /**
     * Requests the next page around selectedLatLng; after showAddressList resets pageNum to 0, the
     * first pull asks for page 1, and its answer arrives in onGetPoiResult.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        searchNearbyPoi(selectedLatLng, keyword, pageNum);
    }

    /**
     * Reads the tapped item from the adapter's current data, so the same handler works whether
     * places or suggestions are shown.
     */
    private void onAddressItemClick(BaseQuickAdapter adapter, View view, int position) {
        ((AddAddressAdapter) adapter).setSelectedPosition(position);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llContent.getLayoutParams();
        lp.topMargin = JUtils.dip2px(90);
        llContent.setLayoutParams(lp);
        selectedPoi = (PoiInfo) adapter.getData().get(position);
        // Moving the map here does not set mapMoving, so the pick is not replaced by a reverse
        // geocode of the new centre.
        selectedLatLng = selectedPoi.location;
        btnChoose.setVisibility(View.GONE);
        tvAddress.setText(selectedPoi.getName());
        tvAddressInfo.setText(selectedPoi.getAddress());
        // Emptying the search box also hides the clear icon through the text watcher.
        etSearch.setText("");
        KeyboardUtils.hideSoftInput(AddAddressActivity.this);
        moveMapTo(selectedPoi.getLocation());
        llAddressInfo.setVisibility(View.VISIBLE);
        showSearchMode();
    }

    @Override
    protected void onResume() {
        // The map view gets each lifecycle call along with the activity.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    private void initMap() {
        // Same height showAddressList uses; for example, with a screen of 2000, a status bar of 60
        // and dip2px values of 132, 195 and 1200, the height is 2000 - 60 - 132 - 195 + 1200 =
        // 2813.
        setMapHeight(ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - JUtils.dip2px(44) - JUtils.dip2px(65) + JUtils.dip2px(400));
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
                //监听事件类型 1这里代表手势拖拽操作
                if (reason == 1) {
                    // While dragging, the centre pin switches icon and its label is cleared,
                    // because the place name belongs to the old centre.
                    iconMapCenter.setImageResource(R.drawable.icon_map_center_marker1);
                    tvCenterInfo.setText("");
                    llCenterInfo.setVisibility(View.GONE);
                    mapMoving = true;
                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (mapMoving) {
                    mapMoving = false;
                    iconMapCenter.setImageResource(R.drawable.icon_map_center_marker);
                    LogUtil.log("地图移动", "onMapStatusChangeFinish");
                    // Looks up places around the new map centre; the marker and selectedLatLng
                    // stay where they were.
                    reverseGeocode(baiduMap.getMapStatus().target);
                }
            }
        });
    }

    /**
     * With GPS on, this asks for coarse and fine location under request code 100; with GPS off, it
     * shows the GPS dialog, whose click handler does nothing more.
     */
    public void requestLocationPermission() {
        //判断是否开启GPS
        if (BdLocationUtil.getInstance().isGpsEnabled(AddAddressActivity.this)) {
            AndPermission.with(AddAddressActivity.this)
                    .requestCode(100)
                    .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                    .rationale(rationaleListener)
                    .callback(permissionListener)
                    .start();
        } else {
            BdLocationUtil.getInstance().showGpsDialog(AddAddressActivity.this, (dialog, which) -> onLocationDialogConfirm(dialog, which));
        }
    }

    /**
     * The rationale dialog's "cancel" abandons the pending permission request, and "authorise"
     * resumes it.
     */
    private void showRationaleDialog(int requestCode, Rationale rationale) {
        //自定义弹窗
        ConfirmDialogUtil.show(AddAddressActivity.this, "系统提示", "您已拒绝过获取定位，没有这些权限无法精确获取您的位置信息",
                "取消", "去授权", new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onCancel() {
                        rationale.cancel();
                    }

                    @Override
                    public void onConfirm() {
                        rationale.resume();
                    }
                }, "locationDialog");
    }

    public void startLocating() {
        // Each reported location goes to onLocationReceived.
        BdLocationUtil.getInstance().requestLocation(bdLocation -> onLocationReceived(bdLocation));
    }

    private void onLocationReceived(BDLocation bdLocation) {
        // A null fix is ignored and leaves all state unchanged.
        if (bdLocation == null) return;
        LogUtil.log("添加收货地址定位成功", bdLocation.toString() + "///" + firstLocate + "///" + addressId);
        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .direction(bdLocation.getDirection())
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .build();
        // Every fix updates the location dot, currentLocation, city and keyword, even after the
        // first.
        baiduMap.setMyLocationData(locationData);
        currentLocation = bdLocation;
        city = bdLocation.getCity();
        keyword = bdLocation.getAddrStr();
        // Edits (addressId above 0) never recentre on the device, so a loaded position is not
        // overwritten.
        if (firstLocate && addressId <= 0) {
            selectedLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            firstLocate = false;
            moveMapTo(selectedLatLng);
            // A new address opened with clickType 0 goes straight to the place list around the
            // fix.
            if (clickType == 0) {
                showAddressList();
            }
        }
    }

    /**
     * Zooms to level 18 on the point and replaces the single marker, which is anchored at its
     * centre.
     */
    public void moveMapTo(LatLng latLng) {
        //移动地图
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 18));
        //添加marker
        if (marker != null) {
            marker.remove();
        }
        markerOptions = new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_marker));
        marker = (Marker) baiduMap.addOverlay(markerOptions);
    }

    private void setMapHeight(int height) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) flMapContent.getLayoutParams();
        lp.height = height;
        flMapContent.setLayoutParams(lp);
    }

    /**
     * Switches to list mode: the content slides down by its own height, the list slides in at 400
     * high, the map grows, and paging restarts before places around selectedLatLng are looked up.
     */
    private void showAddressList() {
        // An edited address with no position (no stored coordinate, and its text could not be
        // geocoded) falls back to the device position, once there is a fix.
        if (addressId > 0 && selectedLatLng == null && currentLocation != null) {
            selectedLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            moveMapTo(selectedLatLng);
        }
        llGetLocation.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.GONE);
        // Translating by the view's measured height moves it fully below its own position; the
        // slide takes 400 ms.
        llContent.animate().setDuration(400).translationY(llContent.getMeasuredHeight());
        llAddressList.animate().setDuration(400).translationY(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llAddressList.getLayoutParams();
        lp.height = JUtils.dip2px(400);
        llAddressList.setLayoutParams(lp);
        setMapHeight(ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - JUtils.dip2px(44) - JUtils.dip2px(65) + JUtils.dip2px(400));
        // The list stays empty until the reverse geocode answer fills it.
        addressAdapter.setNewData(new ArrayList<>());
        srl.resetNoMoreData();
        pageNum = 0;
        reverseGeocode(selectedLatLng);
    }

    /**
     * The reverse of showAddressList: the search bar hides, the mask blocks touches, the content
     * returns and the list slides away.
     */
    private void showSearchMode() {
        llSearch.setVisibility(View.GONE);
        maskView.setVisibility(View.VISIBLE);
        llContent.animate().setDuration(400).translationY(0);
        llAddressList.animate().setDuration(400).translationY(JUtils.dip2px(llAddressList.getMeasuredHeight()));
        setMapHeight((ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - JUtils.dip2px(44) - JUtils.dip2px(45)) * 2);
        pageNum = 0;
    }

    /**
     * Grows the list to fill the screen below the header for suggestions; load-more is disabled
     * because suggestions are not paged.
     */
    private void hideAddressList() {
        llGetLocation.setVisibility(View.GONE);
        srl.setEnableLoadMore(false);
        maskView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llAddressList.getLayoutParams();
        int end = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - JUtils.dip2px(44) - JUtils.dip2px(80);
        // Animates from the current height, and each frame writes into the same LayoutParams
        // object and reapplies it.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(lp.height, end);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(animation -> updateListHeight(lp, animation));
        valueAnimator.start();
    }

    private void updateListHeight(FrameLayout.LayoutParams lp, ValueAnimator animation) {
        lp.height = (int) animation.getAnimatedValue();
        llAddressList.setLayoutParams(lp);
    }

    /**
     * Brings the list back to 400 high with paging on, and shows the saved places again in place
     * of any suggestions.
     */
    private void expandAddressList() {
        llGetLocation.setVisibility(View.VISIBLE);
        srl.setEnableLoadMore(true);
        maskView.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llAddressList.getLayoutParams();
        int end = JUtils.dip2px(400);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(lp.height, end);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(animation -> updateExpandHeight(lp, animation));
        valueAnimator.start();
        addressAdapter.setNewData(poiList);
    }

    private void updateExpandHeight(FrameLayout.LayoutParams lp, ValueAnimator animation) {
        lp.height = (int) animation.getAnimatedValue();
        llAddressList.setLayoutParams(lp);
    }

    /**
     * Asks for 20 places per page within radius 100, restricted to that radius, matching keyword;
     * answers arrive in onGetPoiResult.
     */
    private void searchNearbyPoi(LatLng latLng, String keyword, int pageNum) {
        //搜索附近信息，根据关键字
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .keyword(keyword)
                .location(latLng)
                .radius(100)
                .pageNum(pageNum)
                .pageCapacity(20)
                .radiusLimit(true)
                .scope(2));
    }

    private void reverseGeocode(LatLng latLng) {
        //地址反解码
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).newVersion(1).radius(500));
    }

    private void requestSuggestions(String city, String keyword) {
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).keyword(keyword));
    }

    @OnClick({R.id.icon_clear, R.id.ll_get_location, R.id.btn_choose, R.id.btn_edit, R.id.btn_save})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_edit://编辑地址
            case R.id.btn_choose:
                // With GPS on and permission held, the place list opens; without permission, it is
                // requested first, and a later grant only starts locating; with GPS off, the GPS
                // dialog is shown.
                if (BdLocationUtil.getInstance().isGpsEnabled(AddAddressActivity.this)) {
                    if (!AndPermission.hasPermission(AddAddressActivity.this, Permission.LOCATION)) {
                        requestLocationPermission();
                    } else if (AndPermission.hasPermission(AddAddressActivity.this, Permission.LOCATION)) {
                        showAddressList();
                    }
                } else {
                    BdLocationUtil.getInstance().showGpsDialog(AddAddressActivity.this, (dialog, which) -> onLocationDialogCancel(dialog, which));
                }
                break;
            case R.id.btn_save://保存地址
                // A suggestion without a point, or an edit whose address could not be geocoded,
                // has no location and is refused here.
                if (selectedPoi == null || selectedPoi.getLocation() == null) {
                    ToastUtils.showToast("请选择地址");
                    return;
                }
                // The map coordinate is converted before saving and written as two comma-separated
                // numbers, the form showAddressInfo later splits and converts back.
                double[] gcj02 = OpenLocalMapUtil.bd09ToGcj02(selectedPoi.getLocation().latitude, selectedPoi.getLocation().longitude);
                String coordinate = gcj02[0] + "," + gcj02[1];
                // A new address sends "-1" as its id; isDefault is whatever the loaded address
                // had, or 0 for a new one, so editing keeps the default flag.
                presenter.submitAddress(String.valueOf(addressId),
                        CommUtil.getInstance().getUid(),
                        "manager",
                        etUserName.getText().toString().trim(),
                        etPhone.getText().toString().trim(),
                        etNo.getText().toString().trim(),
                        coordinate,
                        selectedPoi.getName(),
                        selectedPoi.getAddress(), isDefault);
                break;
            case R.id.icon_clear:
                // Clearing the search also leaves the suggestions and restores the place list.
                etSearch.setText("");
                KeyboardUtils.hideSoftInput(AddAddressActivity.this);
                expandAddressList();
                break;
            case R.id.ll_get_location:
                // An edit returns to the loaded address, a new address (or an edit without a
                // position) to the latest fix; before any fix there is nowhere to go.
                if (initialPoi != null && initialPoi.getLocation() != null)
                    selectedLatLng = initialPoi.getLocation();
                else if (currentLocation != null)
                    selectedLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                else
                    break;
                // moveMapTo does not set mapMoving, so the list is refreshed here with an explicit
                // reverse geocode.
                moveMapTo(selectedLatLng);
                reverseGeocode(selectedLatLng);
                break;
        }
    }

    private static void onLocationDialogCancel(DialogInterface dialog, int which) {
    }

    private static void onLocationDialogConfirm(DialogInterface dialog, int which) {
    }

    /**
     * Returning true consumes the touch, which is what makes the mask block input.
     */
    private static boolean onMaskTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onAddressSaved() {
        // Returns the launching intent with refreshAddr set, under result code 32, so the caller
        // knows to reload its addresses.
        Intent data = getIntent();
        data.putExtra("refreshAddr", true);
        setResult(32, data);
        finish();
    }

    @Override
    public void showAddressInfo(MyAddressInfoEntity entity) {
        MyAddressInfoEntity.DataBean bean = entity.getData();
        if (bean != null) {
            this.isDefault = bean.getIs_default();
            etNo.setText(StringUtil.nullToEmpty(bean.getAddress()));
            etPhone.setText(StringUtil.nullToEmpty(bean.getTel()));
            etUserName.setText(StringUtil.nullToEmpty(bean.getUsername()));
            selectedPoi = new PoiInfo();
            if (!StringUtil.isEmpty(bean.getCoordinate())) {
                //百度坐标
                double[] bd09 = OpenLocalMapUtil.gcj02ToBd09(Double.parseDouble(bean.getCoordinate().split(",")[0]), Double.parseDouble(bean.getCoordinate().split(",")[1]));
                selectedPoi.setLocation(new LatLng(bd09[1], bd09[0]));
                moveMapTo(selectedPoi.getLocation());
                setMapHeight((ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - JUtils.dip2px(44) - JUtils.dip2px(45)) * 2);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llContent.getLayoutParams();
                lp.topMargin = JUtils.dip2px(90);
                llContent.setLayoutParams(lp);
                selectedLatLng = selectedPoi.getLocation();
            } else {
                //没有百度坐标
                if (!StringUtil.isEmpty(bean.getCity()) && !StringUtil.isEmpty(bean.getAddress())) {
                    geoCoder.geocode(new GeoCodeOption().city(bean.getCity()).address(bean.getAddress()));
                }
            }
            selectedPoi.setName(StringUtil.nullToEmpty(bean.getAddr_title()));
            selectedPoi.setAddress(StringUtil.nullToEmpty(bean.getAddr_detail()));
            // initialPoi is the same object as selectedPoi, so ll_get_location returns to whatever
            // position this address ends up with, including one found later by geocoding.
            this.initialPoi = selectedPoi;
            tvAddress.setText(selectedPoi.getName());
            tvAddressInfo.setText(selectedPoi.getAddress());
            btnChoose.setVisibility(View.GONE);
            llAddressInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        ConfirmDialogUtil.show(this, "", "是否放弃此次编辑?", "取消", "确定", new ConfirmDialogUtil.OnClickListener() {

            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        }, "showDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 66 runs the GPS and permission check again.
        if (requestCode == 66) {
            requestLocationPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed only when the bound views are present.
        if (maskView != null) {
            mapView.onDestroy();
        }
        // Releases the searches; the presenter is detached so late answers don't reach a
        // finished activity.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        if (presenter != null) {
            presenter.detachView();
        }

    }
}
