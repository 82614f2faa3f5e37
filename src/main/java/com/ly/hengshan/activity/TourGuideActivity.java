/*
 * Plays audio guides for a park's attractions and keeps the screen in step with MusicService. The
 * attraction list comes either from one server query (scan flag set) or from cached JSON keyed by
 * park id. The selected record supplies the title, text, icon and blurred background, and each
 * play request restarts the service with the index, the serialized list and a play state. Swipes,
 * prev/next, the list popup and service broadcasts all move the shared index and then call doPlay.
 * Receivers are registered in onResume and removed in onPause, each paired with a
 * "com.ondestroy.service" broadcast carrying 1 or 0.
 */
package com.ly.hengshan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.adapter.GuideListAdapter;
import com.ly.hengshan.adapter.TourGuidePagerAdapter;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.service.MusicService;
import com.ly.hengshan.utils.FastBlur;
import com.ly.hengshan.utils.FileUtil;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.ShareUtil;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.utils.ZipTool;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TourGuideActivity extends BasicActivity implements View.OnClickListener {
	private ImageView bg_img;
	private ImageView ivBack, ivNext, ivStatus, ivShare, ivList,iv_circle;
    private TextView tvBack, tvTitle,tvPro ,tvEnd,tvIntroduction;
	private SimpleDraweeView imageIcon;
	private ViewPager viewPager;
	private ImageView ivIcon;
	/**
	 * Latest "deraction" int from a UICast broadcast; setProgressBroadCast scales the dragged seek
	 * position by it.
	 */
	int deraction;
	private Map<String,Object> shareMap;

	private int spotId;
	/**
	 * Index reported by the service during the post-restart resync in UICast; doPlay compares it
	 * with index.
	 */
	int temp;
	/**
	 * Set true in onRestart so UICast can realign the pager with the service after coming back.
	 */
	boolean isUiNeedChanged=false;
	private SeekBar seekBar;
	private LoaderApp app;
	/**
	 * True while the UI is in the playing state; the status button shows the pause icon then.
	 */
	private boolean tag = false;
	/**
	 * Action codes for doResult; MyCast maps service states 2 and 3 to LEFT and RIGHT.
	 */
	final int RIGHT = 0;
	final int LEFT = 1;
	/**
	 * Number of attractions in jsonObjects and imageUrls, also the page count of the pager.
	 */
	int length;
	/**
	 * Current attraction position, shared by the pager, the list popup, doPlay and the service
	 * intent.
	 */
	private int index = 0;
	private JSONObject[] jsonObjects;
	private MyCast myCast = new MyCast();
	private UICast uiCast = new UICast();
	private TourGuidePagerAdapter adapter;

	ImageView imageView;
	private ImageView[] mImageViews;


	String musicPath;
	Bitmap bitmap;
	private String[] imageUrls;
	private String parkId = "1";
	private BitmapUtils bitmapUtil;
	HttpHandler handler;
	/**
	 * Incremented in onResume and doResult, reset in onRestart; UICast resyncs only when it is
	 * exactly 1.
	 */
	int onStartCount=0;
	@Override
	protected void onResume() {
		// After onRestart resets the count to 0, this makes it 1, arming the one-time resync in
		// UICast.
		onStartCount++;
		// Signals 1 before the receivers are registered; onPause sends 0.
		openOrCloseCast(1);
		openMyCast();
		openUiCast();
		super.onResume();
	}



	/**
	 * Receives the attraction/queryById result from PostUtils: code 0 means success with the JSON
	 * response in "value" and the record under "data"; other codes go to toastError.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				Bundle bundle = msg.getData();
				int code = bundle.getInt("code");
				if (code == 0) {
					String value = bundle.getString("value");
					JSONObject dataObject = new JSONObject(value)
							.getJSONObject("data");
					// Single-attraction mode: a one-element list, so prev, next and loop buttons
					// are hidden.
					index = 0;
					length = 1;
					jsonObjects = new JSONObject[1];
					imageUrls = new String[1];
					jsonObjects[index] = dataObject;
					// This path takes the pager image from the "album" field, unlike initMsg which
					// uses "album1".
					imageUrls[0] = dataObject.getString("album") + "";
					// jsonArray is rebuilt with only this record so initData's title search and
					// the service intent see the same one-element list.
					jsonArray = new JSONArray(); 
					jsonArray.put(index, dataObject);
					parkId = dataObject.getString("park_id");
					initData(dataObject);
					ivBack.setVisibility(View.GONE);
					ivNext.setVisibility(View.GONE);
					iv_circle.setVisibility(View.GONE);
					tag = true;
					ivStatus.setImageResource(R.drawable.ic_puse);
					initViewPager();
					
					doPlay(1);
					
					parkId = dataObject.getString("park_id");
				} else {
					app.toastError(code, bundle, TourGuideActivity.this);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};


	private JSONArray jsonArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmapUtil=new BitmapUtils(this);
		setContentView(R.layout.activity_tour_guide);
	}

	@Override
	protected void init() {
		app = (LoaderApp) getApplication();
		initView();

		if(SwitchAppTool.isMessageIsSaoma()){
			
			spotId=SwitchAppTool.getSPOTID();
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", spotId);
			PostUtils.invoker(mHandler,"attraction/queryById",map,this);
		}else{
			// Opening from a spot copies the current parkid into musicParkId and switches the flag
			// to "others", so later openings keep that park.
			if ( app.hasData("openFlag")) {
				if(app.getData("openFlag").equals("spot")){
					app.setData("musicParkId", app.getData("parkid"));
					app.setData("openFlag", "others");
				}
			}
			// musicParkId, when present, takes precedence over parkid.
			if ( app. hasData("musicParkId")) {
				parkId=app.getData("musicParkId").toString();
			}else{
				parkId=app.getData("parkid").toString();
			}
			// Only a spotId extra loads the list and starts playback; without one, only the
			// playing state is set.
			if(hasParam("spotId")){
				 spotId = getIntent().getIntExtra("spotId",0);
				Log.e("spotId", "spotId="+spotId);
				
				
				initMsg();
			}
			tag=true;
			ivStatus.setImageResource(R.drawable.ic_puse);
		}
		
		
		
		
	}

	private void initView() {
		bg_img = (ImageView) findViewById(R.id.bg_img);
		ivIcon = (ImageView) findViewById(R.id.iv_icon);
		// 返回键
		tvBack = (TextView) findViewById(R.id.back);
		tvBack.setOnClickListener(this);
		// 标题
		tvTitle = (TextView) findViewById(R.id.title);
		// 分享
		ivShare = (ImageView) findViewById(R.id.headerRight);
		ivShare.setImageResource(R.drawable.share);
		ivShare.setVisibility(View.VISIBLE);
		ivShare.setOnClickListener(this);
		// 栏目简介
		tvIntroduction = (TextView) findViewById(R.id.tv_introduction);
		// 进度
		tvPro=(TextView) findViewById(R.id.tv_pro);
		//总共
		tvEnd=(TextView) findViewById(R.id.tv_end);
		// back键
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		//循环播放按钮
		iv_circle = (ImageView) findViewById(R.id.iv_circle);
		iv_circle.setOnClickListener(this);
		// Missing isCircle is stored as false without touching the icon; stored values are
		// otherwise compared with the strings "true" and "false".
		if(app.hasData("isCircle")==false){
			app.setData("isCircle", false);
		}else if(app.hasData("isCircle") && app.getData("isCircle").equals("true")){
			iv_circle.setImageResource(R.drawable.nocircle);
		}else if(app.hasData("isCircle") && app.getData("isCircle").equals("false")){
			iv_circle.setImageResource(R.drawable.iscircle);
		}
		// next键
		ivNext = (ImageView) findViewById(R.id.iv_next);
		ivNext.setOnClickListener(this);
		// 播放状态
		ivStatus = (ImageView) findViewById(R.id.iv_status);
		ivStatus.setOnClickListener(this);
		// 列表
		ivList = (ImageView) findViewById(R.id.iv_list);
		ivList.setOnClickListener(this);
		//进度条
		seekBar = (SeekBar) findViewById(R.id.pro);
		seekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		

	}

	private void openUiCast() {
		IntentFilter filterr = new IntentFilter();
		filterr.addAction("com.ui.service");
		registerReceiver(uiCast, filterr);
	}
	
	private void openMyCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cruze.service");
		registerReceiver(myCast, filter);
	}
	
	
	/**
	 * Builds jsonObjects and imageUrls from cache entry "attRows"+parkId and picks the record
	 * whose id equals spotId; with no cache or no match the object stays empty, so nothing is
	 * shown or played.
	 */
	private void initMsg() {

		/**
		 * 初始化数据
		 */
		JSONObject jsonObject = new JSONObject();
		Log.e("parkId", ""+parkId);
		if (app.hasData("attRows"+parkId)) {
			try {
				jsonArray = new JSONArray(app.getData("attRows"+parkId).toString());
				// Example: cache of 5 attractions, spotId equal to element 2's id, so element 2 is
				// chosen and initData sets index to 2.
				length = jsonArray.length();
				jsonObjects = new JSONObject[length];
				imageUrls = new String[length];
				for (int i = 0; i < length; i++) {
					jsonObjects[i] = jsonArray.getJSONObject(i);
					int id=jsonObjects[i].getInt("id");
					Log.e("==================", jsonObjects[i]+"");
					imageUrls[i] = jsonObjects[i].getString("album1");
					Log.e("spotId",spotId+"///"+id);
					if (id==spotId) {
						jsonObject=jsonObjects[i];
					}
				}
				
			} catch (JSONException e) {
				Log.e("JSONException", e.toString());
				
			}
		}
		initData(jsonObject);
		if (jsonObject.length()!=0) {
			// index is already set by initData, so doPlay and the pager both start at the chosen
			// attraction.
			doPlay(1);
			initViewPager();
		}
		
	}

	/**
	 * Fills title, text, share data and icon, then sets index to the first jsonArray entry with
	 * the same title; an empty object changes nothing.
	 */
	private void initData(JSONObject jsonObject) {
		Log.e("jsonObject2", ""+jsonObject);
		if (jsonObject.length()!=0) {
			shareMap=new HashMap<String,Object>();
			try {
				spotId=Integer.valueOf(jsonObject.getString("id"));
				tvTitle.setText(jsonObject.getString("title"));
				tvIntroduction.setText(jsonObject.getString("content"));
				shareMap.put("title", app.getData("parkname").toString()+"—"+jsonObject.getString("title"));
				// Share text is the first 30 characters plus "...": a 100-char text gives 30
				// chars, a 10-char text keeps all 10.
				int min=Math.min(30, jsonObject.getString("content").length());
				String string = jsonObject.getString("content").substring(0, min);
				shareMap.put("content", string+"...");
				// A file under the park's extracted source path is preferred; otherwise "album1"
				// is loaded as a remote image and the share path is built from FileUtil's source
				// dir and PostUtils.getFileName().
				String picPath=ZipTool.getSrcPath(this, parkId)+jsonObject.getString("album1");
				
				if(!ZipTool.isFileExist(picPath)){
					BitmapUtils bitmapUtil = new BitmapUtils(getApplicationContext());
					bitmapUtil.display(ivIcon, jsonObject.getString("album1") + "");
					FileUtil fileUtil = FileUtil.getInstance(this);
					String filePath = fileUtil.getSRCPATH() + PostUtils.getFileName();
					shareMap.put("filePath", filePath);
					
				}else{
					bitmap=getLoacalBitmap(picPath);
					ivIcon.setImageBitmap(bitmap);
					shareMap.put("filePath", picPath);
				}
				
				// Returns on the first title match; with no match index keeps its previous value.
				// Any exception is only logged, so the UI may be partly updated.
				for (int i = 0; i < length; i++) {
					JSONObject json=jsonArray.getJSONObject(i);
					if (jsonObject.getString("title").equals(json.getString("title"))) {
						index=i;
						Log.e("index",index+"");
						return;
					}
				}
			} catch (Exception e) {
				Log.e("e----", e.toString());
			}
		}
		
	}

	/**
	 * Steps index by one with wraparound: length 4, index 3, RIGHT gives 0; index 0, LEFT gives 3.
	 * Only the pager moves here; playback follows from the page listener. Returns early before the
	 * pager exists.
	 */
	public void doResult(int action) {
		// Raising the count keeps UICast's resync from firing after user navigation.
		onStartCount++;
		if (viewPager == null) {
			return;
		}
		switch (action) {
		
		case RIGHT:
			index++;
			if (index == length) {
				index = 0;
			}
			viewPager.setCurrentItem(index);
			break;
		case LEFT:
			index--;
			if (index == -1) {
				index = length - 1;
			}
			viewPager.setCurrentItem(index);
			break;
		default:
			break;
		}

	}

	/**
	 * Creates one ImageView per attraction and hands them, with imageUrls and parkId, to a new
	 * adapter; an offscreen limit of length keeps every page alive. Called again after a popup
	 * choice, replacing the adapter.
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		mImageViews = new ImageView[length];
		for (int i = 0; i < length; i++) {
			try {
				imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				mImageViews[i] = imageView;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		adapter = new TourGuidePagerAdapter(mImageViews,
				imageUrls,parkId, this);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(index);
		viewPager.setOnPageChangeListener(changeListener);
		viewPager.setOffscreenPageLimit(length);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			doResult(LEFT);
			break;
		case R.id.back:
			onBackPressed();

			break;
		case R.id.iv_circle:

			changeCircleState();
			break;
		case R.id.iv_status:
			// Toggles tag and sends 1 to play or 0 to pause.
			if (!tag) {
				tag = true;
				doPlay(1);
				ivStatus.setImageResource(R.drawable.ic_puse);
			} else {
				if (tag) {
					tag = false;
					doPlay(0);
					ivStatus.setImageResource(R.drawable.ic_start);
				}
			}
			break;
		case R.id.iv_next:
			Log.e("doResult", "iv_next");
			doResult(RIGHT);
			break;
		case R.id.iv_list:
			// The popup lists jsonArray with index highlighted; choosing an item reloads its data,
			// rebuilds the pager and starts playback.
			PopWindow popWindow = new PopWindow(this,index,ivList, jsonArray) {

				@Override
				public void onItemClicked(GuideListAdapter adapter, int position) {
					try {
						adapter.setSelectedPosition(position);
						adapter.notifyDataSetInvalidated();
						JSONObject jsonObject = jsonArray.getJSONObject(position);
						initData(jsonObject);
						initViewPager();
						doPlay(1);
						ivStatus.setImageResource(R.drawable.ic_puse);
						spotId=jsonObject.getInt("id");
						
					} catch (JSONException e) {
						Log.e("e22", e.toString());
					}
				}
			};
			popWindow.initPopWindow();
			break;
		case R.id.headerRight:
			ShareUtil.share(this,shareMap);
			break;
		default:
			break;
		}
	}

	/**
	 * Chooses the local audio file if present, else the "audio" value as given, refreshes the
	 * blurred background and sends the state to the service (0 pause, 1 play, 2 from a swipe).
	 * State 2 becomes 1 when temp is nonzero and equals index: temp 3, index 3, state 2 gives 1.
	 */
	public void doPlay(int musicState) {
		try {
			musicPath=ZipTool.getSrcPath(this, parkId)+jsonObjects[index].getString("audio");
			if (!ZipTool.isFileExist(musicPath)) {
				musicPath=jsonObjects[index].getString("audio")+"";
			}else {
				musicPath = ZipTool.getSrcPath(this, parkId)+jsonObjects[index].getString("audio");
			}
			
			blurImg();
			if (temp != 0 && temp == index && musicState==2) {
				musicState = 1;
			}
			openOrUpdateService(musicState);
		} catch (JSONException e) {
			Log.e("ssss", e.toString());
		}
	}

	private void openOrUpdateService(int musicState) {
		Intent intent = new Intent();
		intent.putExtra("index", index);
		// The whole list is sent as a string so the service can step through it itself.
		intent.putExtra("jsonArray", String.valueOf(jsonArray));
		intent.putExtra("playState", musicState);
		intent.putExtra("parkId", parkId);
		intent.setClass(this, MusicService.class);
		startService(intent);
	}

	private void blurImg() {
		// Only the local album image is decoded; a non-null bitmap is blurred with radius 24.
		bg_img.setImageBitmap(getLoacalBitmap(ZipTool.getSrcPath(this, parkId)+imageUrls[index]));
		Bitmap image = ((BitmapDrawable) bg_img.getDrawable()).getBitmap();
		// 这里可以选择给web图像加载一个默认图片
		if (image != null) {
			bg_img.setImageBitmap(FastBlur.doBlur(image, 24));
		}
	}

	/**
	 * onPageSelected records the index and arms pageTag; onPageScrollStateChanged plays once
	 * scrolling is idle, so audio changes once per swipe, not during the drag.
	 */
	private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			if (position == length - 1) {
				// Toast shown on reaching the last page.
				app.shortToast("已是最后一页");
			}
			// The modulo keeps index within 0..length-1.
			index = position % length;
			pageTag = true;

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			if (pageTag && arg0 == ViewPager.SCROLL_STATE_IDLE) {
				playMusic();
			}
			pageTag = false;
		}
	};

	private boolean pageTag = false;

	/**
	 * Marks playing, refreshes text and icon for index and sends state 2.
	 */
	private void playMusic() {
		tag = true;
		fillView();
		ivStatus.setImageResource(R.drawable.ic_puse);
		doPlay(2);
	}

	private void fillView() {
		try {
			tvTitle.setText(jsonObjects[index].getString("title"));
			tvIntroduction.setText(jsonObjects[index].getString("content"));
			// Checks the local "album" file, otherwise loads imageUrls[index] remotely with the
			// shared BitmapUtils.
			String picPath=ZipTool.getSrcPath(this, parkId)+jsonObjects[index].getString("album");
			if(!ZipTool.isFileExist(picPath)){
				bitmapUtil.display(ivIcon, "" + imageUrls[index]);
			}else{
				bitmap=getLoacalBitmap(picPath);
				ivIcon.setImageBitmap(bitmap);
			}
			
		} catch (JSONException e) {
			Log.e("JSONException", e.toString());
		}
	}

	/**
	 * 加载本地图片
	 */
	public static Bitmap getLoacalBitmap(String url) {
	     // Returns null when the file is missing; the stream is closed in finally whether decoding
	     // succeeds or not.
	     FileInputStream fis = null;
	     try {
	          fis = new FileInputStream(url);
	          return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片        
	    } catch (FileNotFoundException e) {
	          return null;
	    } finally {
	          if (fis != null) {
	               try {
	                    fis.close();
	               } catch (IOException e) {
	                    Log.e("IOException", e.toString());
	               }
	          }
	    }
	}
	
	/**
	 * Handles "com.ui.service" progress broadcasts: keeps the deraction total, shows the time
	 * texts and sets the seek bar to progress times 100, e.g. 0.42 gives 42.
	 */
	class UICast extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			deraction=intent.getIntExtra("deraction", 0);
			String _deraction=intent.getStringExtra("_deraction");
			String position=intent.getStringExtra("position");
			double progress=intent.getDoubleExtra("progress", 0.0);
			
			if (onStartCount==1 && isUiNeedChanged ) {
				Log.e("isUiNeedChanged", "isUiNeedChanged");
				// Bumping the count makes this pager realignment happen once.
				onStartCount++;
				temp = intent.getIntExtra("index", 0);
				viewPager.setCurrentItem(temp);
				
				
			}
			// The compareTo is a string comparison, not numeric: "03:15" passes because '0' sorts
			// before '1'.
			if (_deraction != null && _deraction.compareTo("100")<0) {
				tvEnd.setText(_deraction);
				tvPro.setText(position);
				seekBar.setProgress((int)(100*progress));
			}
		
		}

	}

	/**
	 * Broadcasts "com.ondestroy.service" with 1 on resume and 0 on pause.
	 */
	private void openOrCloseCast(int i) {
		Intent it = new Intent();
		it.setAction("com.ondestroy.service");
		it.putExtra("tag", i);
		sendBroadcast(it);
	}
	
	/**
	 * Handles "com.cruze.service" commands; the "temp" index is bounds-checked first, then state 0
	 * pauses, 1 plays, 2 goes back and 3 goes forward.
	 */
	class MyCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int state = intent.getIntExtra("musicState",0);
			int newIndex = intent.getIntExtra("temp", 0);
			if (jsonObjects == null || newIndex < 0 || newIndex >= jsonObjects.length) {
				return;
			}
			index = newIndex;
			intent.getStringExtra("deraction");
			String position=intent.getStringExtra("position");
			
			tvPro.setText(position);
			
			
			switch (state) {
			case 0:
				doPlay(0);
				
				break;
			case 1:
				doPlay(1);
				break;
			case 2:
				doResult(LEFT);
				break;
			case 3:
				doResult(RIGHT);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Flips stored isCircle between true and false and swaps the icon; a missing key is only
	 * initialized.
	 */
	private void changeCircleState() {
		if(app.hasData("isCircle")==false){
			app.setData("isCircle", false);
		}else if(app.hasData("isCircle") && app.getData("isCircle").equals("true")){
			iv_circle.setImageResource(R.drawable.iscircle);
			app.setData("isCircle", false);
		}else if(app.hasData("isCircle") && app.getData("isCircle").equals("false")){
			app.setData("isCircle", true);
			iv_circle.setImageResource(R.drawable.nocircle);
		}
	}
	
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener
    {
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser)
        {
            if(fromUser)
            	setProgressBroadCast(seekBar);
           
        	// Programmatic updates from UICast always check for the end; user drags only while
        	// playing. At 99 or more, looping advances to the next attraction, otherwise the UI
        	// resets to stopped.
        	if ((tag || !fromUser) && progress >= 99) {
				if(app.hasData("isCircle") && app.getData("isCircle").equals("true")){
					tag = true;
					Log.e("doResult","progress");
					doResult(RIGHT);
				}else{
					seekBar.setProgress(0);
					tag = false;
					tvPro.setText("00:00");
					ivStatus.setImageResource(R.drawable.ic_start);
				}
        		
        	}
        }

        public void onStartTrackingTouch(SeekBar seekBar)
        {
        	Log.e("SeekBarChangeEvent", "onStartTrackingTouch");
         }

        public void onStopTrackingTouch(SeekBar seekBar)
        {
        	Log.e("SeekBarChangeEvent", "onStopTrackingTouch");
        }
    }
	
	/**
	 * Integer math, multiplying before dividing to keep precision: deraction 240, progress 50, max
	 * 100 gives 120.
	 */
	void setProgressBroadCast(SeekBar seekBar){
		Intent it = new Intent();
		int p=(deraction * seekBar.getProgress() / seekBar.getMax());
		it.putExtra("progress", p);
		it.setAction("com.progress.service");
		sendBroadcast(it);
	}
	
	
	@Override
	protected void onPause() {
		// Unregisters both receivers registered in onResume, then signals 0.
		unregisterReceiver(myCast);
		
		unregisterReceiver(uiCast);
		openOrCloseCast(0);
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		// Resets the count and arms the resync, so the next onResume sets the count to 1 and
		// UICast realigns the pager.
		super.onRestart();
		onStartCount=0;
		isUiNeedChanged=true;
	}
	
}
