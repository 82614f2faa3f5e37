/*
 * Lists the user's third-party account bindings and lets the user bind one. initView requests the
 * bound state from profile/bound, and mQueryBindHandler turns the reply into a WeChat row and a QQ
 * row in mPlatFormBeans, which the adapter reads. Tapping a row starts a platform login through
 * LoginApi. On login, thirdLogin sends the platform's user id and a type code through
 * AppApi.quaryBindList to mBindHandler, which on success runs the profile/bound query again so the
 * list shows the new state.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.bean.UserInfo;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.PostUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountBindActivity extends BaseAppCompatActivity {
    private ListView mListView;
    private AccountBindAdapter mAccountBindAdapter;
    /**
     * The adapter holds this same list object, and the handler clears and refills it in place, so
     * notifyDataSetChanged is enough to redraw.
     */
    private List<BindPlatFormBean> mPlatFormBeans = new ArrayList<>();
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_account_bind;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView)findViewById(R.id.back_arrow);
        TextView title = (TextView)findViewById(R.id.title);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountBindActivity.this.finish();
            }
        });
        title.setText("账号绑定");
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.account_bind_listview);
        // Sends no parameters; the reply arrives in mQueryBindHandler, which fills the list and
        // creates the adapter on the first success.
        PostUtils.invoker(mQueryBindHandler,"profile/bound",null,this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position picks the platform in the order the handler adds rows: 0 is WeChat,
                // 1 is QQ, 2 maps to Sina Weibo, and any other position leaves platName empty
                // before login is called.
                String platName = "";
                if(position == 0){
                    platName = Wechat.NAME;
                }else if(position == 1){
                    platName = QQ.NAME;
                }else if(position == 2){
                    platName = SinaWeibo.NAME;
                }
                login(platName);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void executeData() {
        super.executeData();
    }

    private void login(String platName) {
        LoginApi api = new LoginApi();
        api.setPlatform(platName);
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                // Passes the captured platName rather than the platform argument on to thirdLogin;
                // both callbacks return true to LoginApi.
                thirdLogin(platName,res);
                return true;
            }

            @Override
            public boolean onRegister(UserInfo info) {
                return true;
            }
        });
        api.login(this);
    }
    private void thirdLogin(String platName, HashMap<String, Object> res) {
         Platform pf = ShareSDK.getPlatform(platName);
        // The open id comes from the platform's local record via getDb, not from res, which this
        // method does not read.
        String openId=pf.getDb().getUserId();
        String loginType=null;
        // Type codes are "1" for QQ, "2" for WeChat and "3" for Sina Weibo; the checks are
        // separate ifs, and a name that matches none leaves loginType null.
        if(TextUtils.equals(platName,QQ.NAME))
        {
            loginType ="1";
        } if(TextUtils.equals(platName,Wechat.NAME))
        {
            loginType ="2";
        } if(TextUtils.equals(platName,SinaWeibo.NAME))
        {
            loginType = "3";
        }
        AppApi.quaryBindList(openId, loginType, mBindHandler, 0);
    }

    private Handler mQueryBindHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // Each reply carries an int code and a JSON string under value; code 0 is success, and
            // any other code goes to mBaseApp.toastError.
            int code = bundle.getInt("code");
            String value = bundle.getString("value");
            JSONObject jsonObject = JSONObject.parseObject(value);
            if(code == 0){
                // Clearing first means a query made after binding replaces the two rows instead of
                // appending two more.
                mPlatFormBeans.clear();
                JSONObject data = jsonObject.getJSONObject("data");
                BindPlatFormBean weichatPlatFormBean = new BindPlatFormBean();
                int weichatIcon = R.drawable.weixin_icon;
                String weichatName = getString(R.string.weichat_name);
                // Only weichat_bound and qq_bound are read from data, so no Sina Weibo row is
                // built.
                String weichatIsBind = data.getString("weichat_bound");
                weichatPlatFormBean.setmIcon(weichatIcon);
                weichatPlatFormBean.setmPlatFormName(weichatName);
                weichatPlatFormBean.setmIsBind(weichatIsBind);
                mPlatFormBeans.add(weichatPlatFormBean);
                BindPlatFormBean qqPlatFormBean = new BindPlatFormBean();
                int qqIcon = R.drawable.qq_icon;
                String qqName = getString(R.string.qq_name);
                String qqIsBind = data.getString("qq_bound");
                qqPlatFormBean.setmIcon(qqIcon);
                qqPlatFormBean.setmPlatFormName(qqName);
                qqPlatFormBean.setmIsBind(qqIsBind);
                mPlatFormBeans.add(qqPlatFormBean);
                // The adapter is created once and set on the list; later replies only notify it,
                // which works because mPlatFormBeans stays the same list object.
                if(mAccountBindAdapter == null){
                    mAccountBindAdapter = new AccountBindAdapter(mPlatFormBeans);
                    mListView.setAdapter(mAccountBindAdapter);
                }else{
                    mAccountBindAdapter.notifyDataSetChanged();
                }
            }else{
                mBaseApp.toastError(code,bundle,AccountBindActivity.this);
            }
        }
    };

    private Handler mBindHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            String value = bundle.getString("value");
            JSONObject jsonObject = JSONObject.parseObject(value);
            if(code == 0){
                // On success the bind state is fetched again from profile/bound so the row label
                // updates.
                PostUtils.invoker(mQueryBindHandler,"profile/bound",null,AccountBindActivity.this);
                mBaseApp.shortToast("绑定成功");
            }else if(code == -1){
                // Code -1 shows the server's msg text directly instead of the shared error toast.
                String message = jsonObject.get("msg").toString();
                mBaseApp.shortToast(message);
            }else{
                mBaseApp.toastError(code,bundle,AccountBindActivity.this);
            }
        }
    };
    private class AccountBindAdapter extends BaseAdapter{
        private List<BindPlatFormBean> mList;
        public AccountBindAdapter(List<BindPlatFormBean> list){
            this.mList = list;
        }
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated, and its three views are cached in the tag, only when
            // convertView is null; recycled rows reuse the cached holder.
            Holder holder = null;
            if(convertView == null){
                holder = new Holder();
                convertView = LayoutInflater.from(AccountBindActivity.this).inflate(R.layout.item_listview_account_bind,parent,false);
                holder.mPlatformIcon = (ImageView)convertView.findViewById(R.id.platform_icon);
                holder.mPlatformName = (TextView) convertView.findViewById(R.id.platform_name);
                holder.mIsBind = (TextView) convertView.findViewById(R.id.platform_is_bound);
                convertView.setTag(holder);
            }else{
                holder = (Holder)convertView.getTag();
            }
            holder.mPlatformIcon.setImageResource(mList.get(position).getmIcon());
            holder.mPlatformName.setText(mList.get(position).getmPlatFormName());
            // Only a flag exactly equal to "0" shows as unbound, so any other value, including
            // null, reads as bound.
            String s = TextUtils.equals(mList.get(position).getmIsBind(), "0") ? "未绑定" : "已绑定";
            holder.mIsBind.setText(s);
            return convertView;
        }
    }

    private class Holder{
        private ImageView mPlatformIcon;
        private TextView mPlatformName;
        private TextView mIsBind;
    }

    /**
     * A list row holding a drawable resource id, a display name and the raw bound flag string from
     * the server.
     */
    private class BindPlatFormBean{
        private int mIcon;
        private String mPlatFormName;
        private String mIsBind;


        public int getmIcon() {
            return mIcon;
        }

        public void setmIcon(int mIcon) {
            this.mIcon = mIcon;
        }

        public String getmPlatFormName() {
            return mPlatFormName;
        }

        public void setmPlatFormName(String mPlatFormName) {
            this.mPlatFormName = mPlatFormName;
        }

        public String getmIsBind() {
            return mIsBind;
        }

        public void setmIsBind(String mIsBind) {
            this.mIsBind = mIsBind;
        }
    }
}
