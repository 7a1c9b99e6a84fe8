package com.mapstreet.net.net;

import android.app.Activity;
import android.text.TextUtils;

import com.mapstreet.net.net.common.CommonApiService;
import com.mapstreet.net.net.common.dto.CreateOrderDto;
import com.mapstreet.net.net.common.dto.LoginDto;
import com.mapstreet.net.net.common.vo.LoginVO;
import com.mapstreet.net.net.common.vo.OrderVO;
import com.mapstreet.net.net.common.vo.ProductVO;
import com.mapstreet.net.net.constants.PayTypeEnum;
import com.mapstreet.net.net.event.AutoLoginEvent;
import com.mapstreet.net.net.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The module's server jobs; each runs off the main thread and answers with an EventBus event.
 */
public class InterfaceManager {

    private static CommonApiService api() {
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    public static class LoginInterface {

        /** Logs in (a new name is registered), saves the account and login data, posts AutoLoginEvent. */
        public static void Login(String userName, String password) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<LoginVO> response = api().login(new LoginDto(userName, password));
                if (response.success() && response.getData() != null) {
                    CacheUtils.setUserPassword(userName, password);
                    CacheUtils.setLoginData(response.getData());
                }
                EventBus.getDefault().post(new AutoLoginEvent(response.success()));
            });
        }

        /** Loads the server's configs into the login data, posts AutoLoginEvent. */
        public static void loadConfigs() {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<Map<String, String>> response = api().configs(new BaseDto());
                if (response.success()) {
                    LoginVO loginData = CacheUtils.getLoginData();
                    loginData.setConfigs(response.getData());
                    CacheUtils.setLoginData(loginData);
                }
                EventBus.getDefault().post(new AutoLoginEvent(response.success()));
            });
        }

        /** Reloads the login data of the saved user, or only the configs when nobody is saved. */
        public static void resetLoginData() {
            CacheUtils.UserPassword saved = CacheUtils.getUserPassword();
            if (TextUtils.isEmpty(saved.getUserName())) {
                loadConfigs();
            } else {
                Login(saved.getUserName(), saved.getPassword());
            }
        }
    }

    public static class PayInterface {

        /** Posts the products as an ArrayList&lt;ProductVO&gt;, empty when the request fails. */
        public static void getProductList() {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<List<ProductVO>> response = api().products(new BaseDto());
                ArrayList<ProductVO> products = new ArrayList<>();
                if (response.success() && response.getData() != null) {
                    products.addAll(response.getData());
                }
                EventBus.getDefault().post(products);
            });
        }

        /** Creates the order on the server and pays it through PayDao; a failed order posts PayEvent. */
        public static void pay(Activity activity, ProductVO product, PayTypeEnum payType, String attach, String remark) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<OrderVO> response = api().createOrder(
                        new CreateOrderDto(product.getId(), payType.name(), attach, remark));
                if (response.success() && response.getData() != null) {
                    PayDao.getInstance().setActivity(activity).pay(response.getData(), payType);
                } else {
                    EventBus.getDefault().post(new PayEvent(false, null,
                            TextUtils.isEmpty(response.getMessage()) ? "创建订单失败" : response.getMessage()));
                }
            });
        }
    }
}
