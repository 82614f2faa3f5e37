/*
 * Robolectric tests of the guide package's life cycle: downloaded through the same dialog the home
 * screen opens, unpacked into the park's folder, listed on the downloads screen and removed there
 * along with its database record. atHome and download are package-level helpers that GuideMapTest
 * and SightScreensTest call too, so the park data atHome stores and the completion toast download
 * waits for are shared by those tests. The second test downloads while a named Wi-Fi network is
 * connected.
 */
package com.ly.hengshan.sight;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.ServerTestBase;
import com.ly.hengshan.activity.MyDownLoadActivity;
import com.ly.hengshan.bean.FileBean;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.page.dialog.DownLoadDialog;
import com.ly.hengshan.utils.LoadUtil;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.utils.ZipTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide package is downloaded, unzipped and recorded, then listed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class GuidePackageTest extends ServerTestBase {
    LoaderApp app;

    /** What the home screen keeps for the park (HengShanMainActivity after park/queryById). */
    static LoaderApp atHome() {
        LoaderApp app = (LoaderApp) RuntimeEnvironment.getApplication();
        // PARK_ID is static and the rest lives on the application, so these values hold for the
        // rest of the test; the park1585 folder checked below follows from this id.
        SwitchAppTool.PARK_ID = "1585";
        app.setData("parkid", "1585");
        app.setData("parkname", "南岳衡山");
        app.setData("cityName", "衡阳");
        app.setData("lat", "27.254");
        app.setData("lon", "112.733");
        app.setData("spotLat", "27.254");
        app.setData("spotLon", "112.733");
        app.setData("spotRadius", "5000");
        return app;
    }

    /** HomeGridAdapter "导览" → DownLoadDialog → 中文: the package is downloaded when the park has none. */
    static void download() throws InterruptedException {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The first assert makes download a one-time step: called when the park already has a
        // package, it fails.
        assertFalse(LoadUtil.isLoad(home));
        DownLoadDialog dialog = new DownLoadDialog();
        dialog.show(home.getSupportFragmentManager(), "");
        // The idle attaches the dialog fragment so its dialog exists before the button is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.btn_zhc).performClick();
        // About 10 s at most: 1000 rounds of idle plus 10 ms until the completion toast shows; the
        // assert after it fails a timeout.
        for (int i = 0; i < 1000 && !"下载完成".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    }

    @Before
    public void setUp() {
        app = atHome();
    }

    @Test
    public void packageIsDownloadedListedAndDeleted() throws Exception {
        download();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        String dir = ZipTool.getPath(home) + "park1585" + File.separator;
        for (String name : new String[] { "attraction_json.txt", "service_json.txt", "toilet_json.txt",
                "roadline_json.txt", "a101.wav", "a101_1.png" }) {
            // The name is the message, so a failure names the missing file.
            assertTrue(name, new File(dir + name).isFile());
        }
        assertTrue(LoadUtil.isLoad(home));
        assertFalse("the zip is removed", new File(ZipTool.getPath(home) + "temp").exists());

        MyDownLoadActivity downloads = Robolectric.buildActivity(MyDownLoadActivity.class).setup().get();
        final ExpandableListView list = (ExpandableListView) downloads.findViewById(R.id.expandableList);
        // The downloads screen sets its adapter asynchronously; null means not yet.
        for (int i = 0; i < 1000 && list.getExpandableListAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // Group and child views are built straight from the adapter, so no expansion of the list
        // is needed.
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("南岳衡山", ((TextView) group.findViewById(R.id.tv_name)).getText().toString());

        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        // Deleting the only package must empty the list, remove the folder and leave no FileBean
        // rows in LYSS.db.
        child.findViewById(R.id.delete).performClick();
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        assertFalse(new File(dir).exists());
        DbUtils db = DbUtils.create(home, ZipTool.getPath(home, "DB") + "/", "LYSS.db");
        assertEquals(0, db.findAll(FileBean.class).size());
    }

    @Test
    public void onTheHotspotThePackageComesThroughTheSameProxy() throws Exception {
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("LET_FI"); // reported in quotes, as the platform does
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(hotspot);
        // The quotes the platform adds are stripped from the returned name.
        assertEquals("LET_FI", LoadUtil.getWifiName(app));
        download();
        assertTrue(new File(ZipTool.getPath(app) + "park1585" + File.separator + "attraction_json.txt").isFile());
    }
}
