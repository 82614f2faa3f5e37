package com.ly.hengshan.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.TourGuideActivity;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.utils.RequestCodes;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * The QR code scanner. It decodes the camera's preview frames with zxing until one holds a code.
 * Started for a result with "tag" 1 (a route's code, LinePage) it returns the text as "result"
 * with RequestCodes.SCAN_RESULT. Otherwise a spot's code (a number, or a link with a spot id)
 * opens that spot's audio guide (TourGuideActivity, through SwitchAppTool's scan flag), a web
 * link opens in the app's web page, and any other text is shown (scanning stops).
 */
public class MipcaActivityCapture extends BaseAppCompatActivity {

	private static final long FRAME_INTERVAL = 500;

	private final CameraManager mCameraManager = new CameraManager();
	private final MultiFormatReader mReader = new MultiFormatReader();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ImageView mPreview;
	private boolean mScanning;

	private final Runnable mDecodeFrame = new Runnable() {
		@Override
		public void run() {
			if (!mScanning) {
				return;
			}
			Bitmap frame = mCameraManager.takeFrame();
			String text = frame == null ? null : decode(frame);
			if (frame != null) {
				mPreview.setImageBitmap(frame);
			}
			if (text != null) {
				mScanning = false;
				handleDecode(text);
			} else {
				mHandler.postDelayed(this, FRAME_INTERVAL);
			}
		}
	};

	@Override
	protected int bindLayoutId() {
		return R.layout.activity_capture;
	}

	@Override
	protected void initTitleBar() {
		ImageView back = (ImageView) findViewById(R.id.back_arrow);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.title_scan);
	}

	@Override
	protected void initView() {
		mPreview = (ImageView) findViewById(R.id.preview_view);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		mReader.setHints(hints);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		mCameraManager.openDriver();
		mScanning = true;
		mHandler.post(mDecodeFrame);
	}

	@Override
	protected void onPause() {
		mScanning = false;
		mHandler.removeCallbacks(mDecodeFrame);
		mCameraManager.closeDriver();
		super.onPause();
	}

	/** The text of the code in the frame, or null when it holds none. */
	private String decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (NotFoundException e) {
			return null;
		} finally {
			mReader.reset();
		}
	}

	private void handleDecode(String text) {
		if (getIntent().getIntExtra("tag", 0) == 1) {
			Intent data = new Intent();
			data.putExtra("result", text);
			setResult(RequestCodes.SCAN_RESULT, data);
			finish();
			return;
		}
		int spotId = spotIdOf(text);
		if (spotId > 0) {
			SwitchAppTool.setMessageIsSaoma(true);
			SwitchAppTool.setSPOTID(spotId);
			startActivity(new Intent(this, TourGuideActivity.class));
			finish();
		} else if (text.startsWith("http://") || text.startsWith("https://")) {
			Intent intent = new Intent(this, HuoDongActivity.class);
			intent.putExtra("url", text);
			intent.putExtra("huodong", getString(R.string.title_scan_result));
			startActivity(intent);
			finish();
		} else {
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
	}

	/** The spot id of a spot's code: the code is the number itself or a link with spotId / spot_id. */
	static int spotIdOf(String text) {
		String id = text.trim();
		if (!TextUtils.isDigitsOnly(id) || id.isEmpty()) {
			Uri uri = Uri.parse(id);
			id = uri.isHierarchical() ? uri.getQueryParameter("spotId") : null;
			if (id == null && uri.isHierarchical()) {
				id = uri.getQueryParameter("spot_id");
			}
		}
		try {
			return id == null ? 0 : Integer.parseInt(id);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
