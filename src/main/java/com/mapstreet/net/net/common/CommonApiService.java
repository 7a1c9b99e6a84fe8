/*
 * Declares each backend call the app makes: every method takes a BaseDto or a subclass of it as
 * the request body and returns its result wrapped in a DataResponse. The map from configs and the
 * list from userFeatures have the shapes LoginVO keeps, and the OrderVO from createOrder is what
 * PayDao hands to the payment app.
 */
package com.mapstreet.net.net.common;

import com.mapstreet.net.net.BaseDto;
import com.mapstreet.net.net.DataResponse;
import com.mapstreet.net.net.PagedList;
import com.mapstreet.net.net.common.dto.CreateOrderDto;
import com.mapstreet.net.net.common.dto.LoginDto;
import com.mapstreet.net.net.common.dto.OrderStatusDto;
import com.mapstreet.net.net.common.dto.PageDto;
import com.mapstreet.net.net.common.vo.LoginVO;
import com.mapstreet.net.net.common.vo.OrderVO;
import com.mapstreet.net.net.common.vo.Panorama;
import com.mapstreet.net.net.common.vo.ProductVO;
import com.mapstreet.net.net.common.vo.StreetView;
import com.mapstreet.net.net.common.vo.UserFeatureVO;

import java.util.List;
import java.util.Map;

/**
 * The backend's API; each method is a blocking call to api/&lt;method name&gt; (see HttpUtils).
 */
public interface CommonApiService {

    /** Logs in, registering the name on its first login. */
    DataResponse<LoginVO> login(LoginDto dto);

    DataResponse<Map<String, String>> configs(BaseDto dto);

    DataResponse<List<UserFeatureVO>> userFeatures(BaseDto dto);

    DataResponse<List<ProductVO>> products(BaseDto dto);

    DataResponse<OrderVO> createOrder(CreateOrderDto dto);

    DataResponse<OrderVO> orderStatus(OrderStatusDto dto);

    /**
     * Both list calls take the same PageDto, and PagedList returns one page plus the whole list's
     * total, so comparing (page + 1) times size with totalElements tells whether more pages
     * remain.
     */
    DataResponse<PagedList<StreetView>> streetViews(PageDto dto);

    DataResponse<PagedList<Panorama>> panoramas(PageDto dto);

    DataResponse<Object> deleteUser(BaseDto dto);
}
