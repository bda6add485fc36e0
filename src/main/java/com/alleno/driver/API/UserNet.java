/*
 * Declares the Retrofit endpoints for the driver's session and trip workflow: login and logout,
 * driver and operation info, order detail, car and payment status reports, the version check, the
 * nearby passenger distribution, password change and reset, order cancel, app settings, SMS and
 * status setting. Each method maps to one GET whose arguments all become query parameters, and
 * each returns an Observable of an XML-mapped result. The request runs when the Observable is
 * subscribed. Most calls carry the token and driver id. Login, the version check, the verify code,
 * the password reset and the SMS call do not.
 */
package com.alleno.driver.API;

import com.alleno.driver.model.BeanOperationToday;
import com.alleno.driver.model.BeanOrderDetail;
import com.alleno.driver.model.DriveInfo;
import com.alleno.driver.model.DriveInfoDetail;
import com.alleno.driver.model.PasDistributionListXml;
import com.alleno.driver.model.PasScopeRadiusXml;
import com.alleno.driver.model.ResultInfo;
import com.alleno.driver.model.User.CommonXml;
import com.alleno.driver.model.User.ResultXml;
import com.alleno.driver.model.User.VersionXml;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The parameter types differ between endpoints for the same concept: apptype is an int in login
 * but a String elsewhere. Retrofit turns both into their text form, so the URL looks the same
 * either way.
 */
public interface UserNet {

    /**
     * The password is a query parameter of a GET, so it is part of the request URL. The login call
     * takes no token.
     */
    @GET("driversapp/login.xml?")
    Observable<DriveInfo> getdriverlogin(@Query("name") String name,
                                         @Query("password") String pwd,
                                         @Query("apptype") int apptype, @Query("userversion") String userVersion,
                                         @Query("termType") String termType,
                                         @Query("requestsource") String requestsource);

    /**
     * Only three keys are sent: name, driverid and token.
     */
    @GET("driversapp/driverinfo.xml")
    Observable<DriveInfoDetail> getDriverInfo(@Query("name") String name,
                                              @Query("driverid") String driverID,
                                              @Query("token") String token);

    /**
     * taxitype is an extra int filter. Otherwise the call takes the same name/driverid/token
     * triple as getDriverInfo.
     */
    @GET("driversapp/operationstatus.xml")
    Observable<BeanOperationToday> getOperationStatus(@Query("name") String name,
                                                      @Query("driverid") String driverID,
                                                      @Query("token") String token, @Query("taxitype") int taxitype);

    /**
     * The order is identified by an int orderid here, while getCancelOrder identifies it by a
     * String orderNo.
     */
    @GET("driversapp/orderdetailinfo.xml")
    Observable<BeanOrderDetail> getOrderDetailInfo(@Query("orderid") int orderid,
                                                   @Query("driverid") String driverId,
                                                   @Query("token") String token);

    /**
     * This call shares statusreport.xml with getCommitPayStatus. This variant sends status as an
     * int and no payment fields. carno is pre-encoded, so the caller must percent-encode it.
     */
    @GET("driversapp/statusreport.xml?")
    Observable<ResultInfo> getCommitCarStatus(@Query("name") String name,
                                              @Query("driverid") String driverid,
                                              @Query("token") String token,
                                              @Query(value = "carno", encoded = true) String carno,
                                              @Query("ordereid") int orderId,
                                              @Query("status") int status);

    /**
     * Retrofit leaves a null query argument out of the URL. Passing payModel = null, or a null
     * fareAmt or tipAmt, therefore drops that key rather than sending an empty value. status and
     * the amounts are strings and go out exactly as given, for example fareAmt "12.50".
     */
    @GET("driversapp/statusreport.xml?")
    Observable<ResultInfo> getCommitPayStatus(@Query("name") String name,
                                              @Query("driverid") String driverid,
                                              @Query("token") String token,
                                              @Query(value = "carno", encoded = true) String carno,
                                              @Query("ordereid") int orderId,
                                              @Query("status") String status,
                                              @Query("payModel") Integer payModel,
                                              @Query("fareAmt") String fareAmt,
                                              @Query("tipAmt") String tipAmt);


    /**
     * The current version string and termType are sent so the server can compare them.
     */
    @GET("driversapp/appversioninformation.xml")
    Observable<VersionXml> getVersion(@Query("apptype") String type, @Query("version") String nowVersion, @Query("termType") String termType);


    /**
     * latitude and longitude are written with Java's double-to-text conversion, so 24.48 goes out
     * as "24.48". distance is an int radius whose unit is set by the server.
     */
    @GET("driversapp/GetPasDistribution.xml")
    Observable<PasDistributionListXml> getPasDistribution(@Query("token") String token, @Query("latitude") double latitude,
                                                          @Query("longitude") double longitude,
                                                          @Query("apptype") String apptype,
                                                          @Query("distance") int distance);

    //修改密码
    @GET("driversapp/changepassword.xml")
    Observable<ResultXml> getChangePwd(@Query("token") String token, @Query("driverid") String driverid, @Query("name") String name,
                                       @Query("originalpassword") String pwd, @Query("newpassword") String newpwd);

    //忘记密码 获取验证码
    @GET("drivercomm/GetPhoneVerifycode.xml")
    Observable<ResultXml> getAuthCode(@Query("phone") String phone, @Query("termType") String termType);

    //忘记密码 重置密码
    @GET("drivercomm/resetpassword.xml")
    Observable<ResultXml> resetPassword(@Query("phone") String phone, @Query("verifyCode") String authCmode, @Query("newpassword") String newPwd, @Query("confirmpassword") String ensure, @Query("apptype") String apptype);

    //注销
    @GET("driversapp/logout.xml")
    Observable<ResultXml> getLogout(@Query("token") String token, @Query("driverid") String driverid, @Query("name") String name,
                                    @Query(value = "carno", encoded = true) String carno, @Query("apptype") String apptype);

    //取消订单
    @GET("driversapp/ordercancel.xml")
    Observable<ResultXml> getCancelOrder(@Query("token") String token, @Query("userType") String userType, @Query("orderNo") String orderNo,
                                           @Query("userNo") String userNo, @Query("sendTime") String sendTime, @Query("cancelTime") String cancelTime, @Query("information") String information);


    //获取司机端设置
    @GET("driversapp/GetDriverAppSeting.xml")
    Observable<PasScopeRadiusXml> getPasScopeRadius(@Query("token") String token, @Query("driverId") String driverId, @Query("phone") String phone);


    //发短信
    @GET("driversapp/intercitysendmsg.xml")
    Observable<ResultXml> getMsg(@Query("phone") String phone);

    //状态设置
    @GET("driversapp/statussetting.xml?")
    Observable<CommonXml> getstatussetting(@Query("token") String token,
                                   @Query("driverid") String driverid,
                                   @Query("phone") String phone,
                                   @Query("startflag") int startflag);
}
