/*
 * Receives WeChat's pay result and posts it on EventBus as a PayEvent, the same event type PayDao
 * posts for Alipay, so subscribers see one shape for either pay app. handleIntent dispatches the
 * incoming intent to onResp, and the activity then finishes without showing anything.
 */
package com.yfzy.sdgqjj.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.mapstreet.net.net.CacheUtils;
import com.mapstreet.net.net.event.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/** WeChat's pay callback: hands the result on as a PayEvent for the purchase page, then closes. */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with the same cached wxappId that PayDao put into the PayReq.
        IWXAPI api = WXAPIFactory.createWXAPI(this, CacheUtils.getConfig("wxappId", ""));
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            boolean paid = resp.errCode == BaseResp.ErrCode.ERR_OK;
            // extData returns the order number PayDao stored in the request. Any error code other
            // than ERR_OK, user cancel included, posts a failed event.
            EventBus.getDefault().post(new PayEvent(paid, ((PayResp) resp).extData, paid ? "支付成功" : "支付未完成"));
        }
    }
}
