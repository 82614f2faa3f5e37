/*
 * Builds the "more" settings screen: a five-entry list and a footer showing the installed version.
 * initPage starts an update request and then sets up the title and the list. The entries open the
 * feature page, a share chooser, feedback, the store rating page, or clear the cache. List
 * positions match indexes into the icon and title arrays.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.FeatureActivity;
import com.ly.hengshan.activity.FeedbackActivity;
import com.ly.hengshan.page.basic.BasicFragment;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.CacheManager;
import com.ly.hengshan.utils.VersionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MorePage extends BasicFragment implements View.OnClickListener {

    TextView versionText;
    String version;

    /**
     * Parallel to itemTitles: index i gives both the icon and the title of list position i, five
     * each.
     */
    private int[] iconIds = new int[] {

            R.drawable.bangzhu, R.drawable.tuijian,
            R.drawable.yijian, R.drawable.pinfen, R.drawable.iv_clear};
    private String[] itemTitles = new String[] { "功能介绍", "推荐给好友",  "意见反馈",

            "去评分", "清除缓存"};

    private View versionFooter;
    VersionChecker updateChecker;

    @Override
    protected void initPage() {
        // The response handler writes versionText, which is assigned in initList.
        checkUpdate(false);
        initTitle();
        initList();
    }

    private void checkUpdate(boolean prompt) {
        updateChecker = new VersionChecker(getActivity());

        Map<String, Object> params = new HashMap<String, Object>();
        // "app_tag" must be present in the app store; "2" sends id "7" as a string, and any other
        // value sends integer 2.
        if (app.get("app_tag").equals("2")) {
            params.put("id", "7");
        }
        else {
            params.put("id", 2);
        }

        ApiClient.request(new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (!(msg.obj instanceof JSONObject)) {
                    return;
                }
                try {
                    // The server's version is kept in the field, while the footer shows the
                    // installed version name from VersionChecker.
                    version = ((JSONObject) msg.obj).getString("version");
                    versionText.setText("当前版本:\t" + updateChecker.getVersionName());
                } catch (JSONException e) {
                    Log.e("check-error", e.toString());
                }
            }
        }, "about/update", params, getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting;
    }

    private void initList() {
        // Inflated with no parent so it can be added as a list footer.
        versionFooter = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_version, null);
        versionText = (TextView) versionFooter.findViewById(R.id.version);

        ListView listView = (ListView) findView(R.id.listview);
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < iconIds.length; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("img", iconIds[i]);
            listItem.put("context", itemTitles[i]);
            listItems.add(listItem);
        }
        SimpleAdapter listItemAdapter = new SimpleAdapter(getActivity(),
                listItems, R.layout.item_morelist, new String[] { "img", "context" },
                new int[] { R.id.img, R.id.context });

        // The footer is added before setAdapter, which older Android versions require.
        listView.addFooterView(versionFooter);
        listView.setAdapter(listItemAdapter);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long rowId) {

                Intent intent = new Intent();
                // Positions 0 to 4 match the array indexes; the footer sits at position 5 and
                // falls to default.
                switch (position) {
                    case 0:
                        intent.setClass(getActivity(), FeatureActivity.class);
                        startActivity(intent);
                        break;

                    case 1:
						/*给好友推荐信息*/
                        String appName = getString(R.string.app_name);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
					   /*推荐信息的文本内容*/
                        String descriptionStr = "我正在使用" + appName;

                        shareIntent.putExtra(Intent.EXTRA_TEXT, descriptionStr);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                        startActivity(Intent.createChooser(shareIntent,
                                "分享"));
                        break;

                    case 2:
                        intent.setClass(getActivity(), FeedbackActivity.class);
                        startActivity(intent);
                        break;

                    case 3:
                        // Opens the store listing for this app's package.
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getActivity().getPackageName()));
                        startActivity(rateIntent);
                        break;

                    case 4:
                        // Empties the CacheManager store, including the per-city spot lists that
                        // the map page reads when offline.
                        CacheManager.getInstance(getActivity())
                                .clearAll();
                        Toast.makeText(getActivity(), "缓存已经清除~",
                                Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }

            }

        });
    }

    private void initTitle() {
        TextView titleText = (TextView) findView(R.id.title);
        titleText.setText("更多");

        View back = findView(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Back finishes the host activity rather than popping a fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
