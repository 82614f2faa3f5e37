/*
 * Builds the phone and code fields and the code button, sends a code request when the button is
 * tapped, and handles the answer on mHandler: code 0 shows a sent notice and starts the button's
 * countdown, anything else goes to the app's error toast. getPhoneNumber and getVCode give the
 * trimmed field text to the hosting activity.
 */
package com.ly.hengshan.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ly.hengshan.R;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.view.VerificationCodeButton;

/**
 * Login by phone number and SMS code (page 2 of UserLoginActivity). The button here asks the
 * server for a code; UserLoginActivity reads the number and the code and logs in with them.
 */
public class FastLoginFragment extends Fragment implements View.OnClickListener {

	private EditText mEditTextPhone;
	private EditText mEditTextVCode;
	private VerificationCodeButton mBtnGetVCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fast_login, container, false);
		mEditTextPhone = (EditText) view.findViewById(R.id.phone_number);
		mEditTextVCode = (EditText) view.findViewById(R.id.verification_code);
		mBtnGetVCode = (VerificationCodeButton) view.findViewById(R.id.get_verification_code);
		mBtnGetVCode.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String phoneNumber = getPhoneNumber();
		// An empty or whitespace-only number is refused here without a request, because the text
		// is trimmed.
		if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(getActivity(), getString(R.string.phone_number_null), Toast.LENGTH_SHORT).show();
		} else {
			AppApi.getVCode(phoneNumber, mHandler, 0);
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The answer can arrive after the fragment has left its activity; getActivity is then
			// null and the message is dropped.
			if (getActivity() == null) {
				return;
			}
			Bundle data = msg.getData();
			// A bundle without code reads as 0, which is handled as success.
			int code = data.getInt("code");
			LoaderApp app = (LoaderApp) getActivity().getApplication();
			if (code == 0) {
				app.shortToast(getString(R.string.verification_code_send));
				mBtnGetVCode.startTimer();
			} else {
				app.toastError(code, data, getActivity());
			}
		}
	};

	/** Valid only after onCreateView. Whitespace at both ends is dropped. */
	public String getPhoneNumber() {
		return mEditTextPhone.getText().toString().trim();
	}

	public String getVCode() {
		return mEditTextVCode.getText().toString().trim();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending answers so none reach handleMessage after destruction.
		mHandler.removeCallbacksAndMessages(null);
	}
}
