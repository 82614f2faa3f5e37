/*
 * Runs a WeChat app payment flow. buildUnifiedOrder builds a signed XML order body, and parseXml
 * turns a flat XML reply into a map that is kept in resultMap. buildPayRequest fills payReq from
 * resultMap and signs it, and sendPayRequest hands it to the WeChat SDK. Both signatures use the
 * same scheme: name=value& pairs in list order, then "key=" and the key, hashed with MD5 and
 * upper-cased. buildPayRequest needs resultMap to hold a parsed reply with prepay_id, and it needs
 * payReq and signLog, which onCreate creates.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.widget.Button;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.wxapi.Md5Util;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class WeixinPayActivity extends Activity {
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	TextView prepayIdView;
	Map resultMap;
	PayReq payReq;
	StringBuffer signLog;
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Hashes 16 bytes from SecureRandom through Md5Util, giving an unpredictable string. It is
	 * used for both the nonce and the trade number.
	 */
	private String randomDigest() {
		byte[] seed = new byte[16];
		RANDOM.nextBytes(seed);
		return Md5Util.digest(seed);
	}

	private String nonceStr() {
		return randomDigest();
	}

	/**
	 * The signature covers the pairs in list order, so callers add them sorted by name. For
	 * example, [appid=A, body=weixin] is signed as the MD5 of "appid=A&body=weixin&key=…",
	 * upper-cased.
	 */
	private String buildSign(List list) {
		StringBuilder args = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			args.append(((NameValuePair) list.get(i)).getName());
			args.append('=');
			args.append(((NameValuePair) list.get(i)).getValue());
			args.append('&');
		}
		args.append("key=");
		args.append("YOUR_API_KEY");
		String sign = Md5Util.digest(args.toString().getBytes())
				.toUpperCase();
		Log.e("orion", sign);
		return sign;
	}

	private long currentTimestamp() {
		// Seconds since the epoch, the unit payReq.timeStamp carries.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Same scheme as buildSign, but it also records the exact signed string in signLog, so signLog
	 * must already exist.
	 */
	private String signPayParams(List list) {
		StringBuilder args = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			args.append(((NameValuePair) list.get(i)).getName());
			args.append('=');
			args.append(((NameValuePair) list.get(i)).getValue());
			args.append('&');
		}
		args.append("key=");
		args.append("YOUR_API_KEY");

		signLog.append("sign str\n" + args.toString() + "\n\n");
		String sign = Md5Util.digest(args.toString().getBytes())
				.toUpperCase();
		Log.e("orion", sign);
		return sign;
	}

	private String generateOutTradeNo() {
		return randomDigest();
	}

	/**
	 * Wraps each pair as a child element of a single xml root. For example, one pair appid=A gives
	 * "<xml><appid>A</appid></xml>".
	 */
	private String buildXmlBody(List list) {
		StringBuilder xml = new StringBuilder();
		xml.append("<xml>");
		for (int i = 0; i < list.size(); i++) {

			xml.append("<" + ((NameValuePair) list.get(i)).getName() + ">");
			xml.append(((NameValuePair) list.get(i)).getValue());
			xml.append("</" + ((NameValuePair) list.get(i)).getName() + ">");

		}
		xml.append("</xml>");
		Log.e("orion", xml.toString());
		return xml.toString();
	}

	/**
	 * Returns null when any step throws, because the exception is swallowed.
	 */
	final String buildUnifiedOrder() {
		StringBuffer xml = new StringBuffer();
		String body = null;
		try {
			String nonceStr = nonceStr();
			xml.append("</xml>");
			List packageParams = new LinkedList();
			packageParams.add(new BasicNameValuePair("appid",
					"YOUR_WX_APP_ID"));
			packageParams.add(new BasicNameValuePair("body", "weixin"));
			packageParams.add(new BasicNameValuePair("mch_id", "YOUR_MCH_ID"));
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url",
					"http://203.0.113.10/test"));
			packageParams.add(new BasicNameValuePair("out_trade_no",
					generateOutTradeNo()));
			packageParams.add(new BasicNameValuePair("spbill_create_ip",
					"127.0.0.1"));
			packageParams.add(new BasicNameValuePair("total_fee", "1"));
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));
			// The signature is computed before the sign pair is added, so it never covers itself.
			String sign = buildSign(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));
			body = buildXmlBody(packageParams);
		} catch (Exception localException) {
		}
		return body;
	}

	/**
	 * Reads prepay_id from resultMap, so a reply must have been parsed first.
	 */
	final void buildPayRequest() {
		payReq.appId = "YOUR_WX_APP_ID";
		payReq.partnerId = "YOUR_MCH_ID";// 商户号
		payReq.prepayId = (String) resultMap.get("prepay_id");
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = nonceStr();
		payReq.timeStamp = String.valueOf(currentTimestamp());

		// The names are lower-case and sorted alphabetically, matching the order that
		// signPayParams joins.
		List params = new LinkedList();
		params.add(new BasicNameValuePair("appid", payReq.appId));
		params.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
		params.add(new BasicNameValuePair("package", payReq.packageValue));
		params.add(new BasicNameValuePair("partnerid", payReq.partnerId));
		params.add(new BasicNameValuePair("prepayid", payReq.prepayId));
		params.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
		payReq.sign = signPayParams(params);

		signLog.append("sign\n" + payReq.sign + "\n\n");
		Log.e("orion", params.toString());
	}

	final void sendPayRequest() {
		wxApi.registerApp("YOUR_WX_APP_ID");
		wxApi.sendReq(payReq);
	};

	/**
	 * Reads a flat document: the root "xml" element is skipped, and each other start tag takes its
	 * text through nextText. A repeated tag overwrites the earlier value. Any parse error,
	 * including a nested element, is logged and gives null instead of a map.
	 */
	public Map parseXml(String xml) {
		try {
			Map map = new HashMap();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:

					String nodeName = parser.getName();
					if ("xml".equals(nodeName)) {
					}// 不是一个节点，我们不需要存进 map
					else {
						String key = nodeName;
						String value = parser.nextText();
						map.put(key, value);
					}

					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
			return map;
		} catch (Exception e) {
			Log.e("orion", e.toString());
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);

		prepayIdView = (TextView) findViewById(R.id.editText_prepay_id);

		// payReq and signLog are created here, before any button listener can use them.
		payReq = new PayReq();
		signLog = new StringBuffer();
		wxApi.registerApp("YOUR_WX_APP_ID");

		((Button) findViewById(R.id.unifiedorder_btn))
				.setOnClickListener(new UnifiedOrderClickListener(this));

		((Button) findViewById(R.id.appay_btn)).setOnClickListener(new AppayClickListener(this));


		((Button) findViewById(R.id.appay_pre_btn))
				.setOnClickListener(new AppayPreClickListener(this));

	
		String temp = signLog.toString();
		Md5Util.digest(temp.getBytes())
				.toUpperCase();
	}
}
