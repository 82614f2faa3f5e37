/*
 * Presses WeixinPayActivity's three buttons in order. Signing before an order exists is refused
 * with a toast. After the order is generated, the sign step puts text containing "sign" in the
 * prepay field. After the final send, run(100) idles the main looper for about 100 ms so its
 * queued work runs.
 */
package com.ly.hengshan.orders;

import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.WeixinPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WeixinPayActivity: sign before an order is refused; the order, its signature and the send run on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeixinPayTest extends OrdersTestBase {

    @Test
    public void signingNeedsAnOrderFirstThenThePayRequestIsSigned() throws Exception {
        WeixinPayActivity a = Robolectric.buildActivity(WeixinPayActivity.class).setup().get();
        a.findViewById(R.id.appay_pre_btn).performClick();
        assertEquals("请先生成预支付订单", toast());
        a.findViewById(R.id.unifiedorder_btn).performClick();
        a.findViewById(R.id.appay_pre_btn).performClick();
        String shown = ((TextView) a.findViewById(R.id.editText_prepay_id)).getText().toString();
        assertTrue(shown, shown.contains("sign"));
        a.findViewById(R.id.appay_btn).performClick();
        run(100);
    }
}
