/*
 * Plain stand-in for the WeChat open SDK's WXAPIFactory (billing and sign-in), written for this project from
 * its callers; it is not the WeChat SDK. No WeChat can be reached: a sent PayReq is answered
 * unpaid, a PayResp with errCode ERR_USER_CANCEL (-2), on the main thread: like WeChat, by starting
 * the app's <package>.wxapi.WXPayEntryActivity when it has one (which takes the answer with
 * handleIntent), else through the IWXAPIEventHandler last registered with handleIntent (from any
 * IWXAPI); an answer that comes before any handler is registered waits for it. Other requests get
 * no answer.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    private static WeakReference<IWXAPIEventHandler> handler = new WeakReference<IWXAPIEventHandler>(null);
    private static final List<BaseResp> PENDING = new ArrayList<BaseResp>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    private static void answer(final BaseResp resp) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IWXAPIEventHandler target = handler.get();
                if (target != null) {
                    target.onResp(resp);
                } else {
                    PENDING.add(resp);
                }
            }
        });
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq pay = (PayReq) req;
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.errStr = "user cancelled (WeChat stand-in)";
            resp.transaction = pay.transaction;
            resp.prepayId = pay.prepayId;
            resp.extData = pay.extData;
            // like WeChat, the answer goes to the app's <package>.wxapi.WXPayEntryActivity when it
            // has one (it takes the answer waiting with handleIntent)
            Intent entry = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(entry, 0) != null) {
                PENDING.add(resp);
                context.startActivity(entry);
            } else {
                answer(resp);
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
            handler = new WeakReference<IWXAPIEventHandler>(eventHandler);
            boolean any = !PENDING.isEmpty();
            for (BaseResp resp : new ArrayList<BaseResp>(PENDING)) {
                answer(resp);
            }
            PENDING.clear();
            return any;
        }
    }
}
