/*
 * Exercises the list screens opened from home's side menu: orders, takings, points, messages and
 * ratings. Each test checks the rows shown and the parameters of the latest request Host.backend
 * recorded for a path. open logs driver 1001 in and waits for first rows; rows and row count only
 * data rows, leaving out list headers and footers. Holding Host.backend's lock keeps the back end
 * from answering, which lets the tests delay replies or make the app give up on a call. answers
 * counts adapter change notices, so a refresh that leaves the row count unchanged is still seen.
 */
package com.alleno.driver.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alleno.driver.Host;
import com.alleno.driver.R;
import com.alleno.driver.model.BeanOrderDetail;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-22: the list screens that home's side menu opens, against the back-end stand-in. */
public class ListScreensTest extends JobTest {

    /**
     * The home screen of the last log-in, set by logIn; the notification test reads its services.
     */
    private Activity home;

    /** Logs the driver in on the log-in screen, as the going-out tests do. */
    private void logIn(String name, String password) {
        // Going through GoingOutTest.home also grants the permissions and waits for the driver's
        // name.
        home = GoingOutTest.home(name, password);
    }

    /** Logs driver 1001 in, opens a list screen from home's side menu and waits for its first rows. */
    private Activity open(int menuItem, int list) {
        logIn("13805920001", "abc12345");
        home.findViewById(menuItem).performClick();
        Activity screen = Host.next();
        // Waits for the first rows, not a given count, since each list's page size differs.
        Host.until("the first rows", () -> rows(screen, list) > 0);
        return screen;
    }

    private static int rows(Activity screen, int list) {
        ListView view = screen.findViewById(list);
        // The adapter's count includes header and footer views, so both are subtracted; e.g. 10
        // rows with one header and one footer give a count of 12.
        return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    /** The shown texts of row n (0 = the first row under the headers). */
    private static String row(Activity screen, int list, int n) {
        ListView view = screen.findViewById(list);
        // Passing null as the convert view builds a fresh row view; as the assertions show, each
        // shown text ends with a newline.
        return Host.texts(view.getAdapter().getView(view.getHeaderViewsCount() + n, null, view));
    }

    /** Taps the list's footer ("load more") and waits for the rows to grow. */
    private static void loadMore(Activity screen, int list) {
        ListAdapter adapter = ((ListView) screen.findViewById(list)).getAdapter();
        int before = rows(screen, list);
        // The last adapter position is the footer, so building its view and clicking it acts as
        // the "load more" tap.
        adapter.getView(adapter.getCount() - 1, null, screen.findViewById(list)).performClick();
        // The wait ends when any rows are added, not when a given count is reached.
        Host.until("the next page", () -> rows(screen, list) > before);
    }

    /** Counts, from now on, the answers that change the list's rows (even to the same number of rows). */
    private static int[] answers(Activity screen, int list) {
        // A one-element array lets the observer raise a count that the caller reads.
        int[] answers = {0};
        ((ListView) screen.findViewById(list)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        return answers;
    }

    /** Pulls the list down from its first row, as a finger does, and lets go. */
    private static void pull(ListView list) {
        // The touch starts in the middle of the first row under the headers.
        View row = list.getChildAt(list.getHeaderViewsCount());
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 30 px, 10 ms apart, take the finger 300 px down over 100 ms before it is
        // lifted at 110 ms.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + 300, 0));
    }

    private static Map<String, String> last(String path) {
        List<Map<String, String>> calls = Host.backend.requests(path);
        // The latest request for the path; it fails if the path was never requested.
        return calls.get(calls.size() - 1);
    }

    /** Makes a call while holding the back end, until the app has given up on it (a network that drops it). */
    private static void dropped(String path, Runnable call) {
        // The count is taken before the call so the late request can be recognised as the only new
        // one.
        int calls = Host.backend.requests(path).size();
        synchronized (Host.backend) {
            // While the lock is held the back end cannot answer, so the app's own timeout produces
            // the failure toast.
            call.run();
            Host.until("the failed call", () -> "服务器正在开小差，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Once the lock is released the held request is served, so the count rises by exactly one.
        Host.until("the late call", () -> Host.backend.requests(path).size() == calls + 1);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersTabsPagesAndOpenOrders() {
        Activity screen = open(R.id.tv_menu_orderlist, R.id.orderList);
        // The first page holds 10 orders.
        assertEquals(10, rows(screen, R.id.orderList));
        // A pull that starts on a row refreshes page 1 and is no tap on that row.
        int[] answers = answers(screen, R.id.orderList);
        synchronized (Host.backend) {
            // The back end answers once a tap's delay has passed, as a network does.
            pull(screen.findViewById(R.id.orderList));
            // Idling 200 ms under the lock lets any pending tap fire before the refresh can be
            // answered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        Host.until("the refreshed page", () -> answers[0] > 0);
        assertEquals(10, rows(screen, R.id.orderList));
        assertEquals("1", last("driversapp/ordersinfo.xml").get("pagenum"));
        // No order-detail request and no started screen show that the pull was not taken as a tap
        // on the row.
        assertTrue(Host.backend.requests("driversapp/orderdetailinfo.xml").isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());
        loadMore(screen, R.id.orderList);
        // 13 rows means page 2 added 3 orders to the first 10.
        assertEquals(13, rows(screen, R.id.orderList));
        assertEquals("2", last("driversapp/ordersinfo.xml").get("pagenum"));

        screen.findViewById(R.id.tv_head_finish).performClick();
        // The finished tab reloads from page 1 with orderstatus 1 and shows 9 orders.
        Host.until("the finished orders", () -> rows(screen, R.id.orderList) == 9);
        assertTrue(row(screen, R.id.orderList, 0).contains("已完成"));
        assertEquals("1", last("driversapp/ordersinfo.xml").get("orderstatus"));
        assertEquals("1", last("driversapp/ordersinfo.xml").get("pagenum"));

        screen.findViewById(R.id.tv_head_unfinish).performClick();
        // The open tab shows two orders: one to be run, then one awaiting payment.
        Host.until("the open orders", () -> rows(screen, R.id.orderList) == 2);
        assertTrue(row(screen, R.id.orderList, 0).contains("待执行\n乘客：\n杨先生"));
        assertTrue(row(screen, R.id.orderList, 1).contains("待支付\n乘客：\n郑女士"));
        assertTrue(row(screen, R.id.orderList, 1).endsWith("￥ 28.00\n"));

        ListView list = screen.findViewById(R.id.orderList);
        // The second row, order 20013 awaiting payment, opens the payment screen with receivestate
        // 2.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Activity pay = Host.next();
        assertEquals(ReceiveMoneyActivity.class, pay.getClass());
        assertEquals(2, pay.getIntent().getIntExtra("receivestate", 0));
        assertEquals("20013", last("driversapp/orderdetailinfo.xml").get("orderid"));

        // The first row, order 20012, opens the map screen with status 1 and the order detail as a
        // serializable extra.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity map = Host.next();
        assertEquals(MapActivity.class, map.getClass());
        assertEquals(1, map.getIntent().getIntExtra("status", 0));
        assertEquals(20012, ((BeanOrderDetail) map.getIntent().getSerializableExtra("key_order_detail")).getOrdereid());
    }

    @Test
    public void anOrderThatOpensNothingLeavesTheOrdersListEnabled() {
        Activity screen = open(R.id.tv_menu_orderlist, R.id.orderList);
        screen.findViewById(R.id.tv_head_unfinish).performClick();
        Host.until("the open orders", () -> rows(screen, R.id.orderList) == 2);
        synchronized (Host.backend) {   // the passenger cancels the booked order meanwhile
            OrderTest.order("20012").put("orderstatus", "2");
        }
        ListView list = screen.findViewById(R.id.orderList);
        // With the order now cancelled in the back end, the tap fetches its detail but starts no
        // screen.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The list is awaited to be enabled again, so a further row can be tapped.
        Host.until("the list enabled again", list::isEnabled);
        assertEquals("20012", last("driversapp/orderdetailinfo.xml").get("orderid"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void takingsByDayAndMonthWithStepAndCashFilter() {
        Activity screen = open(R.id.tv_menu_yingshou, R.id.listView1);
        LocalDate today = LocalDate.now();
        assertEquals(4, rows(screen, R.id.listView1));
        assertEquals("￥ 110.50", text(screen, R.id.tv_total));
        // The day view asks for today in ISO form, e.g. 2024-05-31.
        assertEquals(today.toString(), last("driversapp/driverrevenue.xml").get("payDate"));

        // imgv_left steps back one day, which brings in yesterday's three rows.
        screen.findViewById(R.id.imgv_left).performClick();
        Host.until("yesterday's takings", () -> text(screen, R.id.tv_total).equals("￥ 129.00"));
        assertEquals(3, rows(screen, R.id.listView1));
        assertEquals(today.minusDays(1).toString(), last("driversapp/driverrevenue.xml").get("payDate"));

        // The cash filter sends payType 1 and leaves one of yesterday's rows.
        screen.findViewById(R.id.cashpay).performClick();
        Host.until("yesterday's cash", () -> text(screen, R.id.tv_total).equals("￥ 22.00"));
        assertEquals(1, rows(screen, R.id.listView1));
        assertEquals("尾号5555现金支付\n" + today.minusDays(1) + " 08:20\n￥ 22.00\n已到账\n", row(screen, R.id.listView1, 0));
        assertEquals("1", last("driversapp/driverrevenue.xml").get("payType"));

        // The month keeps the cash filter: this month's cash orders of 20001, 20004 and 20007 (today, -1, -2).
        String month = today.toString().substring(0, 7);
        long cash = 0;
        int n = 0;
        // Each pair is days back and an amount in cents. Only orders still in this month count:
        // mid-month, 1800 + 2200 + 1900 gives "￥ 59.00" and n = 3, but on the 1st only today's "￥
        // 18.00" and n = 1 remain.
        for (int[] o : new int[][]{{0, 1800}, {1, 2200}, {2, 1900}}) {
            if (today.minusDays(o[0]).toString().startsWith(month)) {
                cash += o[1];
                n++;
            }
        }
        String total = String.format("￥ %.2f", cash / 100.0);
        // A load more first (a short page hides the footer's, so its listener is called as the footer does);
        // the month then starts again at page 1.
        int[] answers = answers(screen, R.id.listView1);
        ((RevenueActivity) screen).onLoadMore();
        Host.until("page 2", () -> answers[0] > 0);
        // The load more asked for page 2 before the switch to the month.
        assertEquals("2", last("driversapp/driverrevenue.xml").get("pagenum"));
        screen.findViewById(R.id.tv_head_month).performClick();
        // Both the month request and the new total are awaited, since the day's total could
        // otherwise match first.
        Host.until("the month's cash", () -> "2".equals(last("driversapp/driverrevenue.xml").get("revenueType"))
                && text(screen, R.id.tv_total).equals(total));
        assertEquals(n, rows(screen, R.id.listView1));
        assertEquals(month, last("driversapp/driverrevenue.xml").get("payDate"));
        // Switching to the month starts again at page 1 and keeps payType.
        assertEquals("1", last("driversapp/driverrevenue.xml").get("pagenum"));
    }

    @Test
    public void takingsPageThatFailedIsAskedForAgain() {
        Activity screen = open(R.id.tv_menu_yingshou, R.id.listView1);
        // The first load more is dropped; the next call below must ask for page 2 again rather
        // than move past it.
        dropped("driversapp/driverrevenue.xml", ((RevenueActivity) screen)::onLoadMore);
        int[] answers = answers(screen, R.id.listView1);
        ((RevenueActivity) screen).onLoadMore();
        Host.until("the next page", () -> answers[0] > 0);
        assertEquals("2", last("driversapp/driverrevenue.xml").get("pagenum"));
    }

    @Test
    public void pointsShowTotalAndRows() {
        Activity screen = open(R.id.tv_menu_jifen, R.id.pointList);
        // The total comes with the first page.
        assertEquals("470", text(screen, R.id.totalPoint));
        assertEquals(10, rows(screen, R.id.pointList));
        assertTrue(row(screen, R.id.pointList, 0).startsWith("消费赠送\n" + LocalDate.now() + " 12:40\n+ 28"));
        loadMore(screen, R.id.pointList);
        // 14 rows means page 2 added 4 entries to the first 10.
        assertEquals(14, rows(screen, R.id.pointList));
        assertTrue(row(screen, R.id.pointList, 13).contains("注册赠送"));
        // The points request carries the driver's account number.
        assertEquals("JF1001", last("driversapp/integraldetail.xml").get("accountNo"));
    }

    @Test
    public void pointsPageThatFailedIsAskedForAgain() {
        Activity screen = open(R.id.tv_menu_jifen, R.id.pointList);
        ListView list = screen.findViewById(R.id.pointList);
        dropped("driversapp/integraldetail.xml",
                () -> list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick());
        loadMore(screen, R.id.pointList);
        assertEquals(14, rows(screen, R.id.pointList));
        // The repeated tap still asks for page 2, and its rows are added once.
        assertEquals("2", last("driversapp/integraldetail.xml").get("pagenum"));
    }

    @Test
    public void messagesPage() {
        Activity screen = open(R.id.tv_menu_sysmessage, R.id.xListView);
        assertEquals(10, rows(screen, R.id.xListView));
        assertTrue(row(screen, R.id.xListView, 0).contains("公司通知\n" + LocalDate.now() + " 07:30:00\n今日公司例会"));
        loadMore(screen, R.id.xListView);
        // Page 2 adds two messages to the first 10.
        assertEquals(12, rows(screen, R.id.xListView));
        assertTrue(row(screen, R.id.xListView, 11).contains("您的积分已到账"));
        assertEquals("2", last("driversapp/msginforecently.xml").get("pagenum"));
    }

    @Test
    public void ratingsShowSummaryAndComments() {
        Activity screen = open(R.id.tv_menu_server_comment, R.id.evaluateList);
        // The summary comes in its own reply, so it is awaited apart from the rows.
        Host.until("the summary", () -> text(screen, R.id.tv_order_nums).equals("9"));
        assertEquals("4", text(screen, R.id.tv_average_star));
        // Star counts run from five stars down to one, with four spaces between them.
        assertEquals("五星 4    四星 2    三星 1    二星 1    一星 0", text(screen, R.id.tv_star_counts));
        assertTrue(text(screen, R.id.tv_label_counts).startsWith("准时到达(2)    车内整洁(2)"));
        // Eight comments are shown, the second with a label and time but no text.
        assertEquals(8, rows(screen, R.id.evaluateList));
        assertEquals("车内整洁\n" + LocalDate.now() + " 10:30\n", row(screen, R.id.evaluateList, 1));
        // The comments request sends evaluationDescStatus 0.
        assertEquals("0", last("driversapp/driverevaluationinfo.xml").get("evaluationDescStatus"));
    }

    @Test
    public void dispatchTextNotificationOpensMessages() throws Exception {
        // Driver 1002 has an order under way, so home connects to the dispatch at once.
        logIn("13805920002", "xm888888");
        Host.until("the car on the dispatch", () -> Host.dispatch.carStatus("18805920002") != -1);
        // Kind 0, not to be spoken; sent while home is open.
        Host.dispatch.text("前方道路施工，请绕行。", 0, false);
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.until("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        // The notification for this text is titled 中心通知.
        assertEquals("中心通知", shadowOf(n).getContentTitle().toString());

        // The intent saved in the notification's PendingIntent is started directly, as a tap on
        // the notification would.
        Activity screen = Host.start(shadowOf(n.contentIntent).getSavedIntent());
        assertEquals(SysMsgActivity.class, screen.getClass());
        // The messages screen loads its own first page of 10 rows from the back end.
        Host.until("the messages", () -> rows(screen, R.id.xListView) == 10);
        assertTrue(row(screen, R.id.xListView, 0).contains("今天有雨"));
    }
}
