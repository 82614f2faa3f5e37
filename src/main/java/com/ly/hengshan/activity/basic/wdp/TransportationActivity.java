/*
 * Transport hub screen where each row's click goes through onClick. The rows open the parking page
 * via UIHelper, the ride-hailing SDK's web page, or HuoDongActivity with a flight, train or bus
 * booking address and a title. The visitor navigation row launches the "com.amap.navi" package if
 * AppUtils reports it installed, and otherwise shows a dialog offering a download. initData is
 * empty, so nothing is fetched from a server.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.utils.AppUtils;
import com.ly.hengshan.utils.UIHelper;
import com.ly.hengshan.utils.UpdateManager1;
import com.sdu.didi.openapi.DiDiWebActivity;

import java.util.HashMap;

/**
 * 交通出行界面
 */
public class TransportationActivity extends BaseAppCompatActivity implements View.OnClickListener{
	
   @Override
    protected int bindLayoutId() {
        return R.layout.activity_transportation;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);

        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        // The back arrow shares this screen's onClick and is handled there by its back_arrow case.
        back.setOnClickListener(this);
        title.setText(getResources().getString(R.string.traffic));

    }

    @Override
    protected void initView() {
        findViewById(R.id.lin_park_place).setOnClickListener(this);
        findViewById(R.id.lin_zuche).setOnClickListener(this);
        findViewById(R.id.lin_airplane).setOnClickListener(this);
        findViewById(R.id.lin_train).setOnClickListener(this);
        findViewById(R.id.lin_bus).setOnClickListener(this);
        findViewById(R.id.visitors_jtys).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void executeData() {
        super.executeData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin_park_place:
                UIHelper.showParkPlace(this);
                break;
            case R.id.lin_zuche:
                // An empty map means no extra parameters are sent to the SDK page.
                HashMap<String, String> extparams = new HashMap<>();
                DiDiWebActivity.showDDPage(this, extparams);
                break;
            case R.id.lin_airplane:
                Intent intent2=new Intent(this,HuoDongActivity.class);
                // The page address goes in the "url" extra and a screen label in "huodong"; the
                // train and bus rows follow the same pattern.
                intent2.putExtra("url","http://m.ctrip.com/html5/flight/matrix.html");
                intent2.putExtra("huodong","飞机出行");
                startActivity(intent2);
                break;
            case R.id.lin_train:
                Intent intent3=new Intent(this,HuoDongActivity.class);
                intent3.putExtra("url","http://m.ctrip.com/webapp/train/ ");
                intent3.putExtra("huodong","火车出行");
                startActivity(intent3);
                break;
            case R.id.lin_bus:
                Intent intent4=new Intent(this,HuoDongActivity.class);
                intent4.putExtra("url","http://m.ctrip.com/webapp/bus/");
                intent4.putExtra("huodong","大巴出行");
                startActivity(intent4);
                break;
            case R.id.visitors_jtys:
                // The install check comes first because PackageManager.getLaunchIntentForPackage
                // returns null for a package that is not installed or has no launcher entry.
                if (AppUtils.isAvilible(TransportationActivity.this,"com.amap.navi")) {
                    Log.d("TAG", "+++++++++++++");
                    PackageManager packageManager = getPackageManager();
                    Intent inten = new Intent();
                    // The empty Intent above is immediately replaced by the package's launch
                    // intent.
                    inten = packageManager.getLaunchIntentForPackage("com.amap.navi");
                    //通过 getLaunchIntentForPackage(String packagename)方法可以启动一个应用程序
                    startActivity(inten);
                } else {
                    Log.d("TAG", "-------------");
                    // When the package is absent, UpdateManager1's notice dialog asks whether to
                    // download and install it.
                    UpdateManager1 manager=new UpdateManager1(this);
                    manager.showNoticeDialog("您未安装该软件,是否下载安装？");
                }
                break;
            case R.id.back_arrow:
                finish();
                 break;
        }
    }
}
