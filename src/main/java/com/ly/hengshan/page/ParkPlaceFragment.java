/*
 * Lists car parks near the device, using a Baidu LocationClient for the position. The first
 * location fix sends AppApi.getCarParkInfo, and the response is parsed as CarParkBean; later fixes
 * are ignored. Pull-to-refresh is turned off and sendRequestData is empty, so that first request
 * is the list's only load. The client is started in onResume and stopped in onStop, and tapping an
 * item opens the map at that car park.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ly.hengshan.activity.GotoParkMapActivity;
import com.ly.hengshan.activity.base.BaseListFragment;
import com.ly.hengshan.activity.basic.wdp.ParkPlaceAdapter;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.CarParkBean;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.ICallBack;
import com.ly.hengshan.utils.RefreshUtils;
import com.ly.hengshan.utils.SwitchAppTool;

public class ParkPlaceFragment extends BaseListFragment implements BDLocationListener,ICallBack.IRightIconClick {
    private LocationClient mLocationClient;
    /**
     * True until the first location fix, which is the only one that sends a request.
     */
    private boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // lazyLoad creates the location client here, before onResume calls start on it.
        lazyLoad();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        RefreshUtils.setIRightIconClick(this);
        mLocationClient = new LocationClient(getContext());
        mLocationClient.registerLocationListener(this);
    }

    @Override
    protected void doAfterSuperInitView() {
        super.doAfterSuperInitView();
        // Turned off because sendRequestData sends nothing, so a pull would have nothing to load.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onRightIconClick() {

    }

    @Override
    protected BaseListViewAdapter getListAdapter() {
        return new ParkPlaceAdapter(getActivity());
    }

    @Override
    protected void sendRequestData() {

    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return CarParkBean.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Intent intent = new Intent();
        intent.setClass(getActivity(), GotoParkMapActivity.class);
        // The adapter index is position - 1; for example, position 1 gives the first car park.
        CarParkBean carParkBean = (CarParkBean) mAdapter.getDate(position - 1);
        intent.putExtra("parkLat", Double.parseDouble(carParkBean.getLatitude()));
        intent.putExtra("parkLon", Double.parseDouble(carParkBean.getLongitude()));
        intent.putExtra("id", SwitchAppTool.PARK_ID);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Locating runs only while the fragment is in the foreground; onStop stops it again.
        mLocationClient.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLocationClient.stop();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        double latitude = bdLocation.getLatitude();
        double longitude = bdLocation.getLongitude();
        if (isFirst) {
            // The API takes longitude first and latitude second, the reverse of the order read
            // above.
            AppApi.getCarParkInfo(longitude, latitude, getResponseHandler(), 0);
            isFirst =false;
        }
    }
}
