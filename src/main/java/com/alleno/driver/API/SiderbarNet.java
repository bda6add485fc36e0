/*
 * Declares the Retrofit GET endpoints under driversapp/ behind the sidebar screens: the order
 * list, account info, recent system messages, the service evaluation summary and its paged detail
 * list, points detail and revenue. Each method returns an RxJava Observable of an XML-mapped
 * model, and a Retrofit instance (such as the one HttpControl builds) supplies the implementation.
 * Every argument is sent as a query parameter. Paged calls take a pagesize/pagenum pair.
 */
package com.alleno.driver.API;

import com.alleno.driver.model.User.DriverAccountInfoXml;
import com.alleno.driver.model.User.EvaluateOtherXml;
import com.alleno.driver.model.User.EvaluateXml;
import com.alleno.driver.model.User.OrdersXml;
import com.alleno.driver.model.User.PointListXml;
import com.alleno.driver.model.User.RevenueXml;
import com.alleno.driver.model.User.SysMsgListXml;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SiderbarNet {

    /**
     * The server matches query keys exactly, and their casing varies: this call sends driverId
     * while getDriverAccountinfo sends driverid. Keep each key as written.
     */
    @GET("driversapp/ordersinfo.xml")
    Observable <OrdersXml> getOrder(@Query("token") String token,
                                    @Query("driverId") String driverId,
                                    @Query("name") String name,
                                    @Query("ordertype") int ordertype,
                                    @Query("pagesize") int pagesize,
                                    @Query("pagenum") int pagenum,
                                    @Query("orderstatus") int orderstatus);
    @GET("driversapp/driveraccountinfo.xml")
    Observable <DriverAccountInfoXml> getDriverAccountinfo(@Query("token") String token,
                                                 @Query("driverid") String driverId);

    /**
     * carno is marked encoded, so Retrofit puts the value into the URL unchanged instead of
     * percent-encoding it. A car number with spaces or non-ASCII characters must be encoded by the
     * caller first.
     */
    @GET("driversapp/msginforecently.xml")
    Observable <SysMsgListXml> getSysMsg(@Query("token") String token, @Query("driverId") String driverId,
                                    @Query("name") String name,
                                    @Query(value = "carno",encoded = true) String carno, @Query("apptype") int apptype,
                                    @Query("searchtype") int searchtype, @Query("pagesize") int pagesize,
                                    @Query("pagenum") int pagenum);

    @GET("driversapp/serviceevaluation.xml")
    Observable<EvaluateXml> getEvaluate(@Query("token") String token, @Query("driverid") String driverid,
                                        @Query("name") String name);

    /**
     * The int filter evaluationDescStatus is passed straight through. Paging works as in getOrder.
     */
    @GET("driversapp/driverevaluationinfo.xml")
    Observable<EvaluateOtherXml> getEvaluateOther(@Query("token") String token, @Query("driverid") String driverid,
                                                   @Query("evaluationDescStatus") int evaluationDescStatus,
                                                   @Query("pagesize") int pagesize, @Query("pagenum") int pagenum);

    /**
     * Unlike the other calls here, this one is keyed by accountNo rather than a driver id.
     */
    @GET("driversapp/integraldetail.xml")
    Observable<PointListXml> getMyPoing(@Query("token") String token, @Query("accountNo") String accountNo,
                                         @Query("pagesize") int pagesize, @Query("pagenum") int pagenum);

    /**
     * carNo is pre-encoded, as in getSysMsg. payDate is sent as a plain string, so the caller's
     * formatting decides what the server receives. revenueType, payType and paymodel are int
     * filters sent as decimal text.
     */
    @GET("driversapp/driverrevenue.xml")
    Observable<RevenueXml> getRevenue(@Query("token") String token, @Query("driverId") String driverId,
                                      @Query(value = "carNo",encoded = true) String carNo, @Query("revenueType") int revenueType,
                                      @Query("payDate") String payDate, @Query("payType") int payType,
                                      @Query("pagesize") int pagesize, @Query("pagenum") int pagenum,
                                      @Query("paymodel") int paymodel);
}
