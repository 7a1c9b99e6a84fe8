/*
 * Shows the VIP product list, lets the user pick WeChat or Alipay, starts the payment and then
 * polls the server until the order is settled. Setup runs from initViewObservable into initView,
 * which registers with EventBus and requests the products. The list comes back through
 * productListEvent. The Pay button goes through payVip to PayInterface.pay, whose result arrives
 * as a PayEvent. A successful PayEvent starts a worker thread in getOrderStatus that posts a
 * PayResultEvent, which is handled on the main thread. The shouldLoading flag is shared by that
 * thread and onDestroy.
 */
package com.caltano.mapstreet.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.platform.comapi.util.NetworkUtil;
import com.bumptech.glide.Glide;
import com.kelin.banner.BannerEntry;
import com.kelin.banner.transformer.ScrollPaintingPageTransformer;
import com.mapstreet.ad.interfaceimpl.RoundedCornerTransform;
import com.mapstreet.net.net.BaseDto;
import com.mapstreet.net.net.CacheUtils;
import com.mapstreet.net.net.DataResponse;
import com.mapstreet.net.net.HttpUtils;
import com.mapstreet.net.net.InterfaceManager.LoginInterface;
import com.mapstreet.net.net.InterfaceManager.PayInterface;
import com.mapstreet.net.net.PayDao;
import com.mapstreet.net.net.common.CommonApiService;
import com.mapstreet.net.net.common.dto.OrderStatusDto;
import com.mapstreet.net.net.common.vo.LoginVO;
import com.mapstreet.net.net.common.vo.OrderVO;
import com.mapstreet.net.net.common.vo.ProductVO;
import com.mapstreet.net.net.common.vo.UserFeatureVO;
import com.mapstreet.net.net.constants.FeatureEnum;
import com.mapstreet.net.net.constants.PayTypeEnum;
import com.mapstreet.net.net.event.AutoLoginEvent;
import com.mapstreet.net.net.event.PayEvent;
import com.mapstreet.net.net.event.PayResultEvent;
import com.caltano.mapstreet.dialog.ConfirmDialog;
import com.caltano.mapstreet.adapter.PayVipAdapter;
import com.caltano.mapstreet.base.BaseActivity;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.databinding.ActivityPayVipBinding;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yfzy.sdgqjj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayVipActivity extends BaseActivity<ActivityPayVipBinding, BaseViewModel> implements View.OnClickListener , IWXAPIEventHandler {

    /**
     * Holds the product list and the current selection; productListEvent presets the selection and
     * payVip reads it back.
     */
    private PayVipAdapter payVipAdapter;
    private IWXAPI api;
    /**
     * Written on the main thread and read by the polling thread, so it is atomic; getOrderStatus
     * sets it, and terminal statuses, failed replies and onDestroy clear it.
     */
    private AtomicBoolean shouldLoading = new AtomicBoolean();


    /**
     * Three fixed drawables, one banner page each, in this order.
     */
    private List<BannerEntry> getData() {
        List<BannerEntry> entries = new ArrayList<>();
        entries.add(getSimpleBannerEntry(R.drawable.viewpager1));
        entries.add(getSimpleBannerEntry(R.drawable.viewpager2));
        entries.add(getSimpleBannerEntry(R.drawable.viewpager3));
        return entries;
    }

    /**
     * Each entry builds a full-width ImageView on demand. The Glide load is skipped once the
     * activity is finishing or destroyed, because Glide refuses to start a load for a destroyed
     * activity.
     */
    private BannerEntry getSimpleBannerEntry(int id) {
        return new BannerEntry() {
            @Override
            public @NonNull
            String getTitle() {
                return null;
            }

            @Override
            public @NonNull
            View onCreateView(ViewGroup parent) {
                ImageView view = new ImageView(PayVipActivity.this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);
                if (!isFinishing() && !isDestroyed()) {
                    Glide.with(PayVipActivity.this).load(getDrawable(id)).transform(new RoundedCornerTransform(10)).into(view);
                }
                return view;
            }

        };
    }





    /**
     * Order matters: listeners and payment rows are set up first, then the list and banner, and
     * the product request goes last so its reply finds the adapter ready.
     */
    protected void initView() {
        showBack();
        // Registered before the product request so productListEvent can receive the list; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        setTitle("支付");
        viewBinding.ivBack.setOnClickListener(this);
        viewBinding.btPay.setOnClickListener(this);
        viewBinding.llWechat.setOnClickListener(this);
        viewBinding.llAliy.setOnClickListener(this);

        initWechatPay();
        initCheckState();


        initRecyclerView();
        initViewPager();
        getRootVipList();


        // A user who already has the MAP_VR feature only gets a warning; the empty cancel text
        // leaves just the confirm button, and buying is still allowed.
        if (CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            ConfirmDialog dialog=new ConfirmDialog(this);
            dialog.setContent("当前已是VIP，请谨慎购买。");
            dialog.setConfirmText("知道了");
            dialog.setCancelText("");
            dialog.show();
        }

    }

    private void initViewPager() {
        viewBinding.banner.setPageTransformer(true, new ScrollPaintingPageTransformer());
        List<BannerEntry> entries = getData();
        viewBinding.banner.setEntries(entries);
    }

    /**
     * The app id comes from the cached login config and defaults to empty. The api built here is
     * handed to PayDao in payVip. handleIntent routes to onReq and onResp, which do nothing.
     */
    private void initWechatPay() {
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        api.handleIntent(getIntent(), this);
        api.registerApp(CacheUtils.getLoginData().getConfig("wxappId", ""));
    }

    /**
     * Builds a separate IWXAPI on each call, only to ask whether WeChat is installed.
     */
    public boolean isWxInstall() {
        return WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", "")).isWXAppInstalled();
    }

    /**
     * Picks which payment rows show and which is pre-checked. With an app id, WeChat installed and
     * Alipay enabled, both rows show and WeChat is checked. Without WeChat, Alipay is checked.
     */
    private void initCheckState() {
        boolean wxAppIdEmpty = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));
        boolean aliUsable = !CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);
        viewBinding.llWechat.setVisibility(View.GONE);
        viewBinding.llAliy.setVisibility(View.GONE);
        // wxUsable is true when an app id is configured and WeChat is installed. aliUsable is
        // true when Alipay is not disabled in config.
        boolean wxUsable = !wxAppIdEmpty && isWxInstall();
        viewBinding.llWechat.setVisibility(wxUsable ? View.VISIBLE : View.GONE);
        viewBinding.cbWechat.setChecked(wxUsable);
        viewBinding.llAliy.setVisibility(aliUsable ? View.VISIBLE : View.GONE);
        viewBinding.cbAliy.setChecked(!wxUsable && aliUsable);

        // When neither method qualifies, the Alipay row is still shown and checked, so payVip
        // always finds a checked method.
        if (!wxUsable && !aliUsable) {
            viewBinding.llAliy.setVisibility(View.VISIBLE);
            viewBinding.cbAliy.setChecked(true);
        }
    }

    private void initRecyclerView() {
        payVipAdapter = new PayVipAdapter(this);
        // The callback is empty; payVip reads the adapter's selected product directly when paying.
        payVipAdapter.setOnProductSelectListener(new PayVipAdapter.OnProductSelectListener() {
            @Override
            public void onSelect(ProductVO product) {

            }
        });
        viewBinding.gv.setAdapter(payVipAdapter);
        viewBinding.gv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }


    /**
     * The progress shown here is hidden in productListEvent or loginEvent. The retry dialog calls
     * this again.
     */
    private void getRootVipList() {
        showProgress();
        PayInterface.getProductList();

    }


    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay_vip;
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        initView();
    }

    @Override
    public void onClick(View v) {
        // The two method rows act as a radio pair: tapping one checks it and unchecks the other.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llWechat:
                viewBinding.cbWechat.setChecked(true);
                viewBinding.cbAliy.setChecked(false);
                break;
            case R.id.llAliy:
                viewBinding.cbWechat.setChecked(false);
                viewBinding.cbAliy.setChecked(true);
                break;
            case R.id.btPay:
                payVip();
                break;
            default:
                break;

        }

    }


    /**
     * Checks the network, gives PayDao this activity and the WeChat api, and resolves the method
     * and product. Then PayInterface.pay starts the payment, whose outcome comes back as a
     * PayEvent.
     */
    private void payVip() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        PayDao.getInstance().setActivity(this).setApi(api);
        //获取选择的支付方式
        PayTypeEnum payTypeEnum = null;
        // Alipay is tested first, so it wins if both boxes were somehow checked.
        if (viewBinding.cbAliy.isChecked()) {
            payTypeEnum = PayTypeEnum.ALIPAY_APP;
        } else if (viewBinding.cbWechat.isChecked()) {
            payTypeEnum = PayTypeEnum.WXPAY_APP;
        }
        if (payTypeEnum == null) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        //获取选择的商品
        ProductVO payVip = payVipAdapter.getSelectedProduct();
        if (payVipAdapter != null && payVip != null) {
            //支付
            PayInterface.pay(this, payVip, payTypeEnum, "", "");
        } else {
            Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
        }
    }


    // 获取列表数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void productListEvent(ArrayList<ProductVO> payVips) {
        // Preselects the last product. With three products, index 2 is both the selected product
        // and the selected position. A null or empty list opens the retry dialog unless the
        // activity is finishing. Progress is hidden either way.
        if (payVips != null && payVips.size() > 0) {
            int preIndex = payVips.size() - 1;
            payVipAdapter.setSelectedProduct(payVips.get(preIndex));
            payVipAdapter.setSelectedPosition(preIndex);
            setData(payVips);
        } else {
            if (!isFinishing()) {
                showGetDataFail();
            }
        }
        hideProgress();
    }


    private void showGetDataFail() {
        // Back can dismiss it but an outside touch cannot. Retry repeats the request and shows
        // progress again.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("初始化数据失败，请重试！")
                .setCancelable(true)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getRootVipList();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    private void setData(List<ProductVO> data) {
        // Replaces the adapter's rows; the selection was already set by the caller.
        if (payVipAdapter != null) {
            payVipAdapter.setData(data);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent e) {
        // A failed or null auto-login closes the screen. A successful one requests the product
        // list again.
        hideProgress();
        if (e == null || !e.isSuccess()) {
            Toast.makeText(this, "登录失败，请退出重新进入！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        PayInterface.getProductList();

    }


    /**
     * Shows progress for the whole poll. The progress is hidden by payResultEvent once a
     * PayResultEvent arrives.
     */
    private void getOrderStatus(String orderNo) {
        showProgress();
        shouldLoading.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonApiService apiService = HttpUtils.getInstance().getService(CommonApiService.class);
                // Polls on a worker thread until a terminal status, a failed reply or onDestroy
                // clears shouldLoading. PENDING waits 3000 ms before the next request, so an order
                // that turns PAID on the fourth check costs four requests and about 9 s of sleeping.
                while (shouldLoading.get()) {
                    DataResponse<OrderVO> statusData = apiService.orderStatus(new OrderStatusDto(orderNo));
                    OrderVO order = statusData.getData();
                    if (statusData.success()) {
                        switch (order.getPayStatus()) {
                            case PENDING:
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case PAID:
                                // The flag is cleared before the follow-up work so the loop ends
                                // after this pass.
                                shouldLoading.set(false);
                                // Refreshes the feature list into the cached login data, so
                                // CacheUtils.canUse reflects the purchase. If that call fails, the
                                // result is reported as a failure with its own message.
                                DataResponse<List<UserFeatureVO>> userFeatures = apiService.userFeatures(new BaseDto());
                                if (userFeatures.success()) {
                                    LoginVO loginData = CacheUtils.getLoginData();
                                    loginData.setUserFeatures(userFeatures.getData());
                                    CacheUtils.setLoginData(loginData);

                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                                } else {
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("支付成功,获取信息出错,请重启软件"));
                                }

                                break;
                            case REFUNDED:
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("已退款"));
                                break;
                            case CLOSED:
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("交易已关闭"));
                                break;
                        }
                    } else {
                        shouldLoading.set(false);
                        EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult(statusData.getMessage()));
                    }
                }
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        // Success starts polling with the returned order number. On failure, concatenating with an
        // empty string lets a null message show as "null" instead of throwing.
        if (event.isSucceed()) {
            getOrderStatus(event.getOrderNo());
        } else {
            Toast.makeText(this, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent event) {
        // Ends the progress started in getOrderStatus. Success opens the confirm dialog; anything
        // else shows the event's message.
        hideProgress();
        if (event != null) {
            if (event.isSuccess()) {
                showPaySuccessDialog();
            } else {
                Toast.makeText(this, "" + event.getResult(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 支付成功弹框
     */
    private void showPaySuccessDialog() {
        // Not cancelable, so the user must press confirm. Confirming resets the login data,
        // returns RESULT_OK to the caller and closes the screen.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("支付成功")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LoginInterface.resetLoginData();
                        setResult(RESULT_OK);
                        finish();

                    }
                })
                .show();

    }


    /**
     * Required by IWXAPIEventHandler because initWechatPay passes this activity to handleIntent.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar home arrow behaves like the back button.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onDestroy() {
        // The PayDao singleton holds this activity from payVip on, so the reference is dropped
        // before teardown. An order status poll still running ends after its current request.
        PayDao.getInstance().setActivity(null);
        shouldLoading.set(false);
        super.onDestroy();
        // Unregistering here, after the rest of teardown, stops any late PayResultEvent from
        // reaching this activity.
        EventBus.getDefault().unregister(this);
    }


}
