package com.mapstreet.net.net;

import com.caltano.mapstreet.MyApplication;
import com.google.gson.Gson;
import com.mapstreet.net.net.util.PublicUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds API services whose methods are blocking calls: each POSTs its argument as JSON to
 * API_BASE_URL + "api/" + method name and parses the reply into the method's return type. A
 * network or parse failure comes back as a failed DataResponse.
 */
public class HttpUtils {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final HttpUtils INSTANCE = new HttpUtils();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private final Gson gson = new Gson();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                (proxy, method, args) -> call(method, args == null || args.length == 0 ? null : args[0]));
    }

    private Object call(Method method, Object body) {
        String url = PublicUtil.metadata(MyApplication.getContext(), "API_BASE_URL") + "api/" + method.getName();
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(body == null ? "{}" : gson.toJson(body), JSON)).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new DataResponse<>(response.code(), "服务器错误" + response.code(), null);
            }
            return gson.fromJson(response.body().string(), method.getGenericReturnType());
        } catch (Exception e) {
            return new DataResponse<>(-1, "网络请求失败", null);
        }
    }
}
