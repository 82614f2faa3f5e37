/*
 * Shows one travel note: author, time, text, photos and liker avatars in list headers, with its
 * comments in pages below and a comment bar at the bottom. initView runs initLayout and then
 * initCommentInput. initLayout adds the headers and requests the note by its "id" extra, and
 * initCommentInput wires up the bar and loads comment page 1. Replies come back through the
 * Handler fields, which receive this activity. showTravelInfo draws whatever is in travelInfo.
 * Liking, commenting and deleting go through ApiClient. If a like or comment needs a login first,
 * onActivityResult retries it after the login succeeds.
 */
package com.ly.hengshan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BackListActivity;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.TravelCommentAdapter;
import com.ly.hengshan.data.ListPageTask;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.MyImageView;
import com.ly.hengshan.utils.RequestCodes;
import com.ly.hengshan.utils.TimeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游记详情
 */
public class TravelDetailActivity extends BackListActivity implements
		TextWatcher, View.OnClickListener {

	private void initViews() {
		((TextView) findViewById(R.id.title)).setText("游记");
		// The header's right-hand button is reused as the delete button. It starts hidden, and
		// clicks reach onClick under R.id.headerRight.
		deleteView=((TextView)findViewById(R.id.headerRight));
		deleteView.setText("删除");
		deleteView.setVisibility(View.GONE);
		deleteView.setOnClickListener(this);
		invisLayout=(LinearLayout)findViewById(R.id.invis);
		// initLayout adds the header views to the list before initCommentInput starts the first
		// comment load.
		this.initLayout();
		initCommentInput();
	}


	/**
	 * 删除游记的回调
	 */
	private Handler deleteHandler = new TravelDeleteHandler(this);
	
	// 视图申明区
	private View headerView;
	private RelativeLayout goodIconLayout;
	private MyImageView userHeadIcon;//头像
	private TextView userNameView;//user name 用户名字
	TextView timeView;// 时间
	ImageView followIcon; // 关注图标
	private TextView contentView; //游记的内容
	private LinearLayout imageLayout; // 装图片
	private TextView commentCountView;
	private TextView shareView;
	private TextView reportView;
	private TextView goodCountView;//点赞数量
	TextView deleteView; // 删除按钮
	private TextView cancelView; // 底部评论区域取消按钮
	private TextView clearView; // 底部评论区域清空按钮
	EditText commentEdit;
	private TextView zanView;
	/** 游记id */
	private String travelId;

	/**
	 * Both showTravelInfo and toggleGood call methods on it without a null check, so it must be
	 * assigned first.
	 */
	JSONObject travelInfo;// 全局的，当点赞更新的时候会用到

	/**
	 * Not read by any method in this class.
	 */
	String text;

	/**
	 * Next comment page to request, reset to 1 by reloadComments.
	 */
	private int page;

	private TextView stickCommentView;
	private TextView commentCountTopView;//顶部评论数

	File cacheFile;//图片缓存文件
	BitmapUtils bitmapUtils;
	/**
	 * Parallel arrays built by parseImages from comma-separated strings. Index i of each describes
	 * the same photo.
	 */
	String[] images, imgWidths, imgHeights;

	LinearLayout invisLayout;
	/**
	 * 点赞人的头像
	 */
	private MyImageView[] goodIcons = new MyImageView[6];
	/**
	 * Sent as "flag" by toggleGood and recomputed from good_flag before each send.
	 */
	private int goodFlag = 1;// 1点赞，2取消赞
	
	/**
	 * showTravelInfo stores the comment count here under "content". The local maps in other
	 * methods shadow this field.
	 */
	Map params = new HashMap<>();

	Handler commentHandler = new TravelCommentHandler(this);

	/**
	 * 游记详情接口回调
	 */
	Handler infoHandler = new TravelDetailInfoHandler(this);

	Handler extraHandler = new TravelExtraHandler(this);

	@SuppressLint("HandlerLeak")
	Handler goodHandler = new TravelGoodHandler(this);

	private void initLayout() {
		inflateHeader();
		loadTravelInfo();
	}

	/**
	 * 填充头部部分
	 */
	private void inflateHeader() {
		headerView = LayoutInflater.from(this)
				.inflate(R.layout.item_find_multi, null);
		View actionView = View.inflate(this, R.layout.stick_action, null);

		headerView.findViewById(R.id.rooyLayout).setBackgroundColor(
				Color.WHITE);
		// 点赞头像区域
		goodIconLayout = (RelativeLayout) headerView
				.findViewById(R.id.iconLayout);
		// 图片区域,将图片放入里面
		imageLayout = (LinearLayout) headerView
				.findViewById(R.id.linearLayout);
		// 用户名
		userNameView = (TextView) headerView.findViewById(R.id.userName);
		// 时间
		timeView = (TextView) headerView.findViewById(R.id.time);
		followIcon = (ImageView) headerView.findViewById(R.id.iv_addFocus);
		// 标题
		contentView = (TextView) headerView.findViewById(R.id.title);
		// 允许内容换行
		contentView.setSingleLine(false);

		commentCountView = (TextView) headerView.findViewById(R.id.comCnt);

		// Looked up in the activity layout, not in headerView. Together with stickCommentView in
		// the action header, it shows the same comment count.
		commentCountTopView = (TextView) findViewById(R.id.comCnt2);
		
		zanView = (TextView) headerView.findViewById(R.id.zan);
		
		shareView = (TextView) headerView.findViewById(R.id.tv_share_d);

		reportView = (TextView) headerView.findViewById(R.id.tv_jubao);

		goodCountView = (TextView) headerView.findViewById(R.id.tv_cnt);


		// The six goodIcons below receive the same setRect_adius(360) call as this avatar.
		userHeadIcon = (MyImageView) headerView.findViewById(R.id.headIcon);
		userHeadIcon.setRect_adius(360);
		goodIcons[0] = (MyImageView) headerView.findViewById(R.id.icon1) ;
		goodIcons[1] = (MyImageView) headerView.findViewById(R.id.icon2) ;
		goodIcons[2] = (MyImageView) headerView.findViewById(R.id.icon3) ;
		goodIcons[3] = (MyImageView) headerView.findViewById(R.id.icon4) ;
		goodIcons[4] = (MyImageView) headerView.findViewById(R.id.icon5) ;
		goodIcons[5] = (MyImageView) headerView.findViewById(R.id.icon6) ;
		
		for (int i = 0; i < goodIcons.length; i++) {
			goodIcons[i].setRect_adius(360);
		}
		
		ListView lv = (ListView) refreshListView.getRefreshableView();
		lv.addHeaderView(headerView);// 要先addHeaderView然后adapter
		stickCommentView = (TextView) actionView
				.findViewById(R.id.comCnt2);
		// The action row becomes a second header, placed below headerView.
		lv.addHeaderView(actionView);
		// 给列表添加滚动事件
		lv.setOnScrollListener(new TravelDetailScrollListener(this));

	}

	final void reloadComments() {
		// Starts again from page 1; loadComments then sends page 1 and leaves page at 2.
		page = 1;
		loadComments();
	}

	final void loadComments() {
		String params = "travel_id=" + travelId + "&limit=10";
		// No callback is set, unlike the list activities, so ListPageTask alone fills the list
		// from the reply.
		ListPageTask asyncTask = new ListPageTask(refreshListView, listAdapter, page++);
		asyncTask.execute("user_travel/queryComment?" + params);
	}

	
	final void loadTravelInfo() {
		// 获取id(游记实体id),如果id不为空则查询
		Intent intent = getIntent();
		// Without an "id" extra nothing is requested and travelId stays null, which later calls
		// then send as the note id.
		if (hasIntentExtra("id")) {
			travelId = intent.getStringExtra("id");
			Map params = new HashMap<>();
			params.put("travel_id", travelId);
			params.put("userid", app.userId);
			ApiClient.request(infoHandler, "user_travel/queryById",params, this);
		}
	}

	/**
	 * 显示游记详情
	 */
	final void showTravelInfo() {
		try {
			// 点赞数
			goodCountView.setText(travelInfo.getString("good") + "人点赞");
			// 用户名
			userNameView.setText(travelInfo.getString("nickname"));
			// 是否已关注
			Log.e("jo", travelInfo + "");
			// followed == 0 means the viewer does not follow the author. In that case the follow
			// icon takes the time's place, and its listener gets the author's user_id.
			if (travelInfo.getInt("followed") == 0) {
				// 隐去时间，显示关注icon
				timeView.setVisibility(View.GONE);
				// 显示关注图标
				followIcon.setVisibility(View.VISIBLE);
				followIcon.setOnClickListener(new TravelActionClickListener(this, travelInfo.getString("user_id")));
			} else {
				followIcon.setVisibility(View.GONE);
				timeView.setVisibility(View.VISIBLE);
			}
			// 时间
			String time = TimeUtils.formatTime(travelInfo.getString("insert_time"));
			timeView.setText(time);
	
			// 内容
			String content = travelInfo.getString("content");
			// getString throws if "content" is missing, so that case ends in the catch below, not
			// in this else.
			if (content != null && !"".equals(content)) {
				contentView.setText(content);
			} else {
				contentView.setVisibility(View.GONE);
			}
			 
			// 评论数
			commentCountTopView.setText(travelInfo.getString("comment_count") + "条评论");
			// The same count goes into the sticky header, the top bar and the header's counter.
			stickCommentView.setText(travelInfo.getString("comment_count") + "条评论");
			
			commentCountView.setText(travelInfo.getString("comment_count"));
			params.put("content", travelInfo.getString("comment_count"));
						
			// good_flag 0 means not yet liked: the label shows "赞" with the zan icon, and
			// otherwise "已赞" with zaned. setBounds is required because setCompoundDrawables does
			// not size the drawable itself.
			if(travelInfo.getInt("good_flag") == 0){//是否已赞
				zanView.setText("赞");
				Drawable drawable= getResources().getDrawable(R.drawable.zan);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			    zanView.setCompoundDrawables(drawable, null, null, null);
			}else{
				zanView.setText("已赞");
				Drawable drawable= getResources().getDrawable(R.drawable.zaned);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			    zanView.setCompoundDrawables(drawable, null, null, null);
			}
			zanView.setOnClickListener(new TravelActionClickListener(this, travelId));
			shareView.setOnClickListener(new TravelActionClickListener(this, travelId));
			reportView.setOnClickListener(new TravelActionClickListener(this, travelId));
			// This listener also gets the like count, unlike the other three, which get only
			// travelId.
			goodCountView.setOnClickListener(new TravelActionClickListener(this, travelId, travelInfo.getInt("good")));
			// 头像
			bitmapUtils.display(userHeadIcon, "http://upload.example/" + travelInfo.getString("user_album"));
			userHeadIcon.setOnClickListener(new TravelHeadIconClickListener(this));
			// 显示游记图片
			parseImages(travelInfo);
			// Shown again after a like or a comment: the earlier photos go first.
			imageLayout.removeAllViews();
			// Relies on parseImages having filled images, imgWidths and imgHeights with the same
			// number of entries. Index i reads all three. Entries without a path or size are skipped.
			for (int i = 0; images != null && imgWidths != null && imgHeights != null && i < images.length; i++) {
				if (TextUtils.isEmpty(images[i]) || TextUtils.isEmpty(imgWidths[i]) || TextUtils.isEmpty(imgHeights[i])) {
					continue;
				}
				ImageView imageView = new ImageView(TravelDetailActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView
						.getLayoutParams();
				// The height follows the photo's aspect ratio at full screen width; see
				// scaleHeight for a traced value.
				params.height = scaleHeight(
						Double.valueOf(imgWidths[i]).doubleValue(),
						Double.valueOf(imgHeights[i]).doubleValue());
				imageLayout.addView(imageView);
				bitmapUtils.display(imageView, "http://upload.example/" + images[i]);
				
				// Each listener gets the photo's index i in the images array. Skipped entries
				// still use up an index.
				imageView.setOnClickListener(new TravelImageClickListener(this, i));
			}
			// 获取缓存中的图片文件
			cacheFile = bitmapUtils
					.getBitmapFileFromDiskCache("http://upload.example/"
							+ travelInfo.getString("images"));
			// 显示点赞人们的头像/icon
			JSONArray goodIconInfos = travelInfo.getJSONArray("goodRows");
			int goodCount = travelInfo.getInt("good");
			if (goodCount == 0) {
				goodIconLayout.setVisibility(View.GONE);
			} else {
				goodIconLayout.setVisibility(View.VISIBLE);
				// 多余的头像设置为不可见
				int showSize = goodCount <= 6 ? goodIconInfos.length() : 6;
				// Counts down from the last slot to showSize, hiding every slot past the shown
				// ones, so slots left visible by an earlier render with more likers are hidden.
				for (int i = 5; i >= showSize; i--) {
					goodIcons[i].setVisibility(View.GONE);
				}
				for (int i = 0; i < showSize; i++) {
					goodIcons[i].setVisibility(View.VISIBLE);
					// 给他们设置图片
					JSONObject jo = goodIconInfos.getJSONObject(i);
					bitmapUtils.display(goodIcons[i], "http://upload.example/" + jo.getString("user_album"));
					// 给每个人设置监听
					String userId = jo.getString("user_id");
					goodIcons[i].setOnClickListener(new TravelGoodUserClickListener(this, userId));
				}
			}
		} catch (JSONException ex) {
			// A missing key or a bad type stops the rendering at that point. Views handled later
			// keep their earlier state.
			Log.e("error", ex.toString());
		}
	}

	private void initCommentInput() {
		commentEdit = (EditText) findViewById(R.id.et_comment);
		commentEdit.addTextChangedListener(this);
		cancelView = (TextView) findViewById(R.id.cancel);
		cancelView.setOnClickListener(this);
		clearView = (TextView) findViewById(R.id.tv_clear);
		clearView.setOnClickListener(this);
		/**
		 * list的刷新模式
		 */
		setRefreshMode(PullToRefreshBase.Mode.BOTH);
		// The first comment page is loaded here, once the input bar is wired.
		reloadComments();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The cancel button also serves as send: with empty or all-space input it reads "取消" and
		// the clear button is hidden, and otherwise it reads "发送".
		if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
			// 无输入内容时
			clearView.setVisibility(View.GONE);
			cancelView.setText("取消");
		} else {
			// 有输入内容时
			clearView.setVisibility(View.VISIBLE);
			cancelView.setText("发送");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	private void submitComment() {
		Map params = new HashMap<>();
		params.put("userid", app.userId);
		params.put("travel_id", this.travelId); // 游记id
		// The comment is sent trimmed. The result goes to commentHandler.
		params.put("content", commentEdit.getText().toString().trim()); // 评论内容
		ApiClient.request(commentHandler, "user_travel/saveComment", params, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			// Checks the trimmed text, like onTextChanged. Input of only spaces shows "取消" and
			// hides the keyboard.
			if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
				View decor = getWindow().peekDecorView();
				if (decor != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
				}
			} else {
				// When logged out, the login screen opens with REQUEST_LOGIN_COMMENT. On
				// RESULT_LOGIN_SUCCESS, onActivityResult calls submitComment with the text still
				// in the box.
				if (!app.isLogin) {
					Intent intent = new Intent();
					intent.setClass(this, UserLoginActivity.class);
					startActivityForResult(intent,
							RequestCodes.REQUEST_LOGIN_COMMENT);
				} else {
					submitComment();
				}
			}
			break;
		case R.id.tv_clear:
			// Clearing fires onTextChanged, which hides this button and resets the label to "取消".
			commentEdit.setText("");
			break;
		case R.id.headerRight:
			// Only logged-in users send a delete. A logged-out tap does nothing, and the reply
			// goes to deleteHandler.
			if(app.isLogin){
				HashMap params = new HashMap<>();
				params.put("travel_id", travelId);
				params.put("user_id", app.userId);
				ApiClient.request(deleteHandler, "User_travel/delete", params, TravelDetailActivity.this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		initViews();

	}

	@Override
	protected BaseListAdapter createAdapter() {
		return new TravelCommentAdapter(this, dataList, null);
	}

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
		return new TravelDetailRefreshListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_detail);
		// Created right after the layout is set. showTravelInfo needs it non-null.
		this.bitmapUtils = new BitmapUtils(this);
	}


	/**
	 * 登录返回后继续点赞或评论
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The two checks are independent. Each request code resumes its own action: a like through
		// toggleGood, a comment through submitComment.
		if (requestCode == RequestCodes.REQUEST_LOGIN_GOOD
				&& resultCode == RequestCodes.RESULT_LOGIN_SUCCESS) {
			toggleGood(travelId);
		}
		if (requestCode == RequestCodes.REQUEST_LOGIN_COMMENT
				&& resultCode == RequestCodes.RESULT_LOGIN_SUCCESS) {
			submitComment();
		}
	}
	
	final void toggleGood(String travelId){
		// 取消赞是flag = 2,点赞是flag = 1
		try {
			// Reads "good_flag", as showTravelInfo does. If this key is missing,
			// the exception is caught and goodFlag keeps its previous value, 1 at first.
			goodFlag = travelInfo.getInt("good_flag")==0?1:2;
			
			Log.e("ZANFLAG", travelInfo.getString("good_flag"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A local map that shadows the params field.
		Map params = new HashMap<>();
		params.put("userid", app.userId);
		params.put("travel_id", travelId); // 游记id
		// Example: good_flag 0 yields flag 1, a like request. Any other value yields 2, an unlike.
		// goodHandler receives the reply.
		params.put("flag", goodFlag);// 1表示点赞，2表示取消赞
		ApiClient.request(goodHandler, "user_travel/good", params,TravelDetailActivity.this);
	}
	 
	/**
	 * 分解图片路径和宽高，把他们放在数组中
	 * @param jsonObject 要解析出图片路径的json
	 */
	private void parseImages(JSONObject jsonObject){
		// images_，img_width_，img_height_
		try{
			// If any key is missing, the catch leaves all three arrays as they were after the last
			// successful parse.
			String image = jsonObject.getString("images_");
			String wid = jsonObject.getString("img_width_");
			String hig = jsonObject.getString("img_height_");
			// split drops trailing empty strings, so "a.jpg,b.jpg" gives two entries, and "a.jpg,"
			// gives one.
			images = image.split(",");
			imgWidths = wid.split(",");
			imgHeights = hig.split(",");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 按屏幕宽度等比缩放图片高度
	 */
	int scaleHeight(double width, double height) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		double h = height;

		// Scales the height by screen width over image width. For an 800x600 image on a 1080-pixel
		// screen, 600 / (800 / 1080) gives 810. A width of 0 makes the double division infinite,
		// and the int cast turns that into Integer.MAX_VALUE.
		return (int) (h / (width / metrics.widthPixels));
	}
}
