/*
 * Tests the HTTP layer without a network. An OkHttp interceptor answers with a fixed XML body, and
 * Retrofit's XML converter reads it into OrdersXml. A second test checks that retryWhen with
 * RetryExceptionFunc stops after its count.
 */
package com.alleno.driver.API.retrofit;

import com.alleno.driver.model.User.OrdersXml;

import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

import static org.junit.Assert.assertEquals;

/** How answers come in: read as XML into the models, and tried again a few times when they fail. */
public class RetrofitPlumbingTest {

    interface OrdersApi {
        @GET("driversapp/ordersinfo.xml")
        Call<OrdersXml> getOrder();
    }

    @Test
    public void listAnswerIsReadWithItsInlineEntries() throws Exception {
        // Two order elements sit directly in the response with no wrapping list, and each carries
        // only some fields.
        String xml = "<response><result>0</result><message>成功</message><total>2</total>"
                + "<order><ordereid>11</ordereid><passengerphone>13800000001</passengerphone></order>"
                + "<order><ordereid>12</ordereid><origin>火车站</origin></order></response>";
        // The client answers every request itself, as the back end would.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("text/xml; charset=utf-8"), xml)).build()).build();
        // The interceptor never calls proceed, so the loopback base URL is only used to build the
        // request.
        OrdersApi api = new Retrofit.Builder().baseUrl("http://127.0.0.1/taxi/").client(client)
                .addConverterFactory(XMLConverterFactory.create("utf-8")).build().create(OrdersApi.class);

        OrdersXml orders = api.getOrder().execute().body();

        assertEquals(0, orders.getResult());
        // Both inline order elements land in the one list, in document order.
        assertEquals(2, orders.getOrder().size());
        assertEquals("13800000001", orders.getOrder().get(0).getPassengerphone());
        assertEquals("火车站", orders.getOrder().get(1).getOrigin());
    }

    @Test
    public void retryGivesUpAfterItsCount() {
        AtomicInteger tries = new AtomicInteger();
        IOException failure = new IOException("no network");

        // doOnSubscribe counts each subscription, which covers the first try and every
        // resubscription that retryWhen makes.
        Observable.error(failure).doOnSubscribe(d -> tries.incrementAndGet())
                .retryWhen(new RetryExceptionFunc(3, 1, 1))
                .test().awaitDone(5, TimeUnit.SECONDS).assertError(failure);

        // The test expects the first try plus three retries, after which the same failure reaches
        // the subscriber.
        assertEquals(4, tries.get());
    }
}
