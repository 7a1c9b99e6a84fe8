package com.mapstreet.net.net;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.mapstreet.net.net.common.vo.OrderVO;
import com.mapstreet.net.net.constants.PayTypeEnum;
import com.mapstreet.net.net.event.PayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Hands a server order to the payment app. Alipay answers here and PayEvent is posted at once;
 * WeChat answers later through its callback activity, so only a failed launch is posted here.
 */
public class PayDao {

    private static final PayDao INSTANCE = new PayDao();

    private Activity activity;
    private IWXAPI api;

    public static PayDao getInstance() {
        return INSTANCE;
    }

    public PayDao setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void setApi(IWXAPI api) {
        this.api = api;
    }

    /** Blocking (Alipay waits for the payment app): call it off the main thread. */
    public void pay(OrderVO order, PayTypeEnum payType) {
        if (payType == PayTypeEnum.WXPAY_APP) {
            PayReq req = new PayReq();
            req.appId = CacheUtils.getConfig("wxappId", "");
            req.partnerId = order.getPartnerId();
            req.prepayId = order.getPrepayId();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = order.getNonceStr();
            req.timeStamp = order.getTimeStamp();
            req.sign = order.getSign();
            req.extData = order.getOrderNo();
            if (api == null || !api.sendReq(req)) {
                EventBus.getDefault().post(new PayEvent(false, order.getOrderNo(), "微信支付启动失败"));
            }
            return;
        }
        Map<String, String> result = new PayTask(activity).payV2(order.getOrderInfo(), true);
        boolean paid = "9000".equals(result.get("resultStatus"));
        EventBus.getDefault().post(new PayEvent(paid, order.getOrderNo(), paid ? "支付成功" : "支付未完成"));
    }
}
