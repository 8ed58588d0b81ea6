/*
 * Screen for adding a new residential community. The user types a name and an address; the address
 * is geocoded to a point, and that point is reverse-geocoded to a district and street. Once a
 * place is found, dragging the map sends the new centre back through reverse geocoding. The
 * business-area picker loads choices for the current point, and a pick sets both districtId and
 * businessId. Four flags, one per required field, gate the save button, and a successful save
 * posts the new item and a refresh event on the RxBus and closes the screen; the presenter makes
 * the requests and calls back into the show methods.
 */
package com.oblabex.broker.room.select.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.garmetor.partner.utils.KeyboardUtils;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.model.HttpParams;
import com.garmetor.widget.mgitem.TextForm;
import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.garmetor.widget.mglistpicker.MGPickerPopupWindow;
import com.garmetor.widget.mglistpicker.PickerAdapter;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.select.contract.AddCommunityContract;
import com.oblabex.broker.room.select.data.model.CityBuisessItem;
import com.oblabex.broker.room.select.data.model.CommunityItem;
import com.oblabex.broker.room.select.data.model.resp.RespAddCommunity;
import com.oblabex.broker.room.select.data.model.resp.RespAddress2LatLng;
import com.oblabex.broker.room.select.data.model.resp.RespFindBusinessAreaByLngLat;
import com.oblabex.broker.room.select.data.model.resp.RespLatLng2Address;
import com.oblabex.broker.room.select.presenter.AddCommunityPresenter;
import com.oblabex.broker.room.select.utils.BDMapUtil;
import com.oblabex.broker.room.select.utils.KeyboardChangeListener;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.data.event.RefreshRoomEvent;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;
import com.oblabex.commonlib.widget.picker.MyPickerAdapter;
import com.oblabex.commonlib.widget.picker.MyPickerItemHolder;

import java.util.ArrayList;

@MogoRoute("/room/add/community")
public class AddCommunityActivity extends BaseActivity implements AddCommunityContract.View, View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tf_city)
    TextForm tfCity;
    @BindView(R.id.layout_top_text)
    LinearLayout layoutTopText;
    @BindView(R.id.ib_close)
    ImageButton ibClose;
    @BindView(R.id.community_name_view)
    TextInputForm communityNameView;
    @BindView(R.id.community_address_view)
    TextInputForm communityAddressView;
    @BindView(R.id.tf_district)
    TextForm tfDistrict;
    @BindView(R.id.tsf_business_area)
    TextSpinnerForm tsfBusinessArea;
    @BindView(R.id.layout_more)
    LinearLayout layoutMore;
    @BindView(R.id.layout_anchor)
    LinearLayout layoutAnchor;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.save_btn)
    MaterialFancyButton saveBtn;

    private BaiduMap mBaiduMap;

    /**
     * String form of the user's cityId; with no user it stays null and is sent that way on save.
     */
    private String cityId;
    private String districtId;
    private String businessId;
    private String cityName;
    /**
     * Set when a map drag ends and cleared once its reverse-geocoded result is shown, so only
     * drag-driven results overwrite the address field and move the map.
     */
    private boolean isSlideMap;
    /**
     * District of the previous result; when it changes, the chosen business area is cleared so an
     * old area can't stay paired with a new district.
     */
    private String lastDistrct;
    private String street;
    private LatLng mLatLng;// 顺便存下坐标信息，再添加小区的时候会用到

    private AddCommunityContract.Presenter mPrestener;
    /**
     * Each flag is true while its field is non-empty, and isSaveEnable needs all four.
     */
    private boolean inputCommFinish;
    private boolean inputAddressFinish;
    private boolean inputDistrictFinish;
    private boolean selectAreaFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before setContentView because the layout inflates a MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.room_activity_add_comm);
        // Bound views must exist before init and initView, which use the toolbar, the map view and
        // the forms.
        ButterKnife.bind(this);
        MogoRouter.bind(this);
        init();
        initView();
    }

    @Override
    public void setPresenter(AddCommunityContract.Presenter presenter) {
        mPrestener = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void init() {
        initToolBar("添加新小区", toolbar);
        // Creates the presenter the callbacks below rely on; it is released in onDestroy.
        mPrestener = new AddCommunityPresenter(this);
    }

    private void initView() {
        User user = AppConfig.getInstance().getUser();
        if (null != user) {
            cityId = String.valueOf(user.cityId);
            cityName = user.cityName;
        }
        // Starts disabled; only isSaveEnable turns it on.
        saveBtn.setEnabled(false);
        mBaiduMap =bmapView.getMap();
        // With a null user the city table is still built, but the map keeps its own default
        // position.
        BDMapUtil.initBDMap(mBaiduMap, user);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {
            }

            /**
             * 地图状态改变开始
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            }

            /**
             * 地图状态改变结束
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Drags only trigger lookups after an address has been found and the anchor layout
                // shown.
                if (layoutAnchor.isShown()) {
                    isSlideMap = true;
                    mLatLng = mapStatus.target;
                    // The result returns through showMoreLayoutInfo.
                    mPrestener.latLng2Address(mLatLng);
                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }
        });
        tfCity.setValue(cityName);
        communityNameView.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    inputCommFinish = true;
                } else {
                    inputCommFinish = false;
                }
                isSaveEnable();
            }
        });
        // The search action on a single line gives the keyboard a search key instead of a newline;
        // pressing it only hides the keyboard, and the lookup fires from the keyboard-hidden
        // callback below.
        communityAddressView.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        communityAddressView.getEditText().setSingleLine(true);
        communityAddressView.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    inputAddressFinish = true;
                } else {
                    inputAddressFinish = false;
                }
                isSaveEnable();
            }
        });
        RxTextView.editorActions(communityAddressView.getEditText()).subscribe(integer -> {
            if (null != integer&&integer== EditorInfo.IME_ACTION_SEARCH){
                KeyboardUtils.hideSoftInput(AddCommunityActivity.this);

            }
        });
        // Each time the keyboard hides with both name and address non-empty, the typed address is
        // geocoded in the user's city, e.g. both filled then keyboard closed calls
        // address2LatLng(cityName, address).
        new KeyboardChangeListener(this).setKeyBoardListener((isShow, keyboardHeight) -> {
            String buildingVal = communityNameView.getValue();
            String newAddress = communityAddressView.getValue();
            if (isShow){
                //键盘显示
            }else {
                //键盘隐藏
                if (buildingVal.length() > 0 && newAddress.length() > 0) {
                    mPrestener.address2LatLng(cityName, newAddress);
                }
            }
        });
        // The district field is filled by code from reverse geocoding, so this watcher follows
        // those results rather than typing.
        tfDistrict.getValueView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    inputDistrictFinish = true;
                } else {
                    inputDistrictFinish = false;
                }
                isSaveEnable();
            }
        });
        // Filled when a business area is picked and cleared when the district changes.
        tsfBusinessArea.getValueView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    selectAreaFinish = true;
                } else {
                    selectAreaFinish = false;
                }
                isSaveEnable();
            }
        });

    }

    @Override
    public void showMoreLayout(RespAddress2LatLng resp) {
        // Needs both a geocoded location and the paired reverse-geocode result; otherwise only a
        // toast is shown and the form is left unchanged.
        if (resp.result != null
                && resp.result.location != null
                && resp.latLng2AddressResp != null) {
            mLatLng = resp.result.location.toLatLng();
            BDMapUtil.setMapStatusAndZoom(mBaiduMap, mLatLng);
            // Showing layoutAnchor also turns on the drag lookups in onMapStatusChangeFinish.
            layoutMore.setVisibility(View.VISIBLE);
            layoutAnchor.setVisibility(View.VISIBLE);
            showMoreLayoutInfo(resp.latLng2AddressResp);
        } else {
            ToastUtil.showShortToast("未定位到您输入的地址");
        }
    }


    @Override
    public void showMoreLayoutInfo(RespLatLng2Address resp) {
        if (resp.addressComponent != null) {
            // The match is by substring: the returned city must contain the user's cityName. On a
            // mismatch the district and area are cleared and both layouts hidden, which also stops
            // drag lookups.
            if (!resp.addressComponent.city.contains(cityName)) {
                ToastUtil.showShortToast("当前位置不在" + cityName + "内");
                tfDistrict.setValue("");
                tsfBusinessArea.setValue("");
                layoutMore.setVisibility(View.GONE);
                layoutAnchor.setVisibility(View.GONE);
                return;
            }
            // TextUtils.equals treats two nulls as equal, so on the first result, when lastDistrct
            // is null, the area is cleared only if a district came back.
            if (!TextUtils.equals(lastDistrct, resp.addressComponent.district)){
                //区改变
                businessId=null;
                tsfBusinessArea.setValue("");
            }
            lastDistrct = resp.addressComponent.district;
            tfDistrict.setValue(lastDistrct);
            street = resp.addressComponent.street;
            // After a drag, the formatted address replaces the typed one and the map moves to the
            // returned location.
            if (isSlideMap) {
                communityAddressView.setValue(resp.formattedAddress);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(resp.location.toLatLng()));
                isSlideMap = false;
            }
        } else {
            ToastUtil.showShortToast("未定位到您输入的地址");
        }
    }

    @Override
    public void showBussinessArea(RespFindBusinessAreaByLngLat resp) {
        // A null list shows nothing; a new picker is built on every click of the business-area
        // form.
        if (resp.cityBuisessList != null) {
            popupWindow = new MGPickerPopupWindow(this)
                .setTitle("请选择板块")
                .addAdapter(new MyPickerAdapter<CityBuisessItem>()
                    .setData((ArrayList<CityBuisessItem>) resp.cityBuisessList)
                    .setOnPickerItemViewClickListener(new MyPickerAdapter.OnPickerItemViewClickListener<CityBuisessItem>() {
                        @Override
                        public void onPickerItemViewClick(PickerAdapter adapter, MyPickerItemHolder holder, CityBuisessItem data) {
                            // districtId is set only here, from the picked area's parentid, not
                            // from the reverse-geocoded district.
                            districtId = data.parentid;
                            businessId = data.id;
                            tsfBusinessArea.setValue(data.name);
                            popupWindow.dismiss();
                        }
                    })
                )
                .showWindow();

        }
    }

    /**
     * Kept as a field so the item click listener can dismiss the window that holds it.
     */
    MGPickerPopupWindow popupWindow;

    @Override
    public void showInputAddressError() {
        ToastUtil.showShortToast("未定位到您输入的地址");
        tfDistrict.setValue("");
        tsfBusinessArea.setValue("");
        layoutMore.setVisibility(View.GONE);
        layoutAnchor.setVisibility(View.GONE);
    }

    @Override
    public void addCommunitySuccess(RespAddCommunity resp) {
        // Rebuilds the saved item from the current form values plus the id returned by the server;
        // x is longitude and y latitude, as in the save request.
        CommunityItem item = new CommunityItem();
        item.address = communityAddressView.getValue();
        item.cityId = cityId;
        item.businessId = businessId;
        item.communityId = resp.communityId;
        item.communityName = communityNameView.getValue();
        item.districtId = districtId;
        item.districtName = tfDistrict.getValue();
        item.street = street;
        item.xCoordinate = String.valueOf(mLatLng.longitude);
        item.yCoordinate = String.valueOf(mLatLng.latitude);
        // The item is posted before the refresh event, then the screen closes.
        RxBusManager.getInstance().post(item);
        RxBusManager.getInstance().post(new RefreshRoomEvent());
        finish();
    }

    @OnClick({R.id.ib_close, R.id.tsf_business_area,R.id.save_btn})
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ib_close:
                layoutTopText.setVisibility(View.GONE);
                break;
            case R.id.tsf_business_area:
                String city = tfCity.getValue();
                String district = tfDistrict.getValue();
                // Without a located point this click does nothing.
                if (mLatLng != null){
                    String x = String.valueOf(mLatLng.longitude);
                    String y = String.valueOf(mLatLng.latitude);
                    mPrestener.findBusinessAreaByLngAndLatNew(x, y, district, city);
                }
                break;
            case R.id.save_btn:
                // Sends the ids gathered so far; businessId and districtId stay null unless an
                // area was picked.
                HttpParams params = new HttpParams();
                params.put("cityId", cityId);
                params.put("name", communityNameView.getValue());
                params.put("address", communityAddressView.getValue());
                params.put("businessId", businessId);
                params.put("districtId", districtId);
                params.put("street",street);
                params.put("xCoordinate", String.valueOf(mLatLng.longitude));
                params.put("yCoordinate", String.valueOf(mLatLng.latitude));
                mPrestener.addCommunity(params);
                break;
        }
    }

    /**
     * Any empty field disables save again, so the button tracks the fields as they change.
     */
    private void isSaveEnable() {
        if (inputCommFinish && inputAddressFinish && inputDistrictFinish && selectAreaFinish) {
            saveBtn.setEnabled(true);
        } else {
            saveBtn.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView's lifecycle calls follow the activity's, so the map pauses, resumes and is
        // released with it.
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is released before super.onDestroy and the presenter after it.
        bmapView.onDestroy();
        super.onDestroy();
        mPrestener.destroy();
    }
}
