/*
 * Builds and posts status-bar notifications that use the launcher icon, vibrate, and disappear
 * once tapped. The notify method attaches a tap action chosen by flag: one opens the
 * system-message screen, the other opens the main screen carrying an order. The notifyTXT method
 * posts without a tap action. Both methods post under random ids, so successive messages normally
 * stack instead of replacing one another.
 */
package com.alleno.driver.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.alleno.driver.R;
import com.alleno.driver.activity.MainActivity;
import com.alleno.driver.activity.SysMsgActivity;
import com.alleno.driver.model.tcp.TBeanGrabOrder;

import java.util.Random;

public class Notifier {

    private Context                    context;
    private NotificationManager        notificationManager;
    /**
     * Shared by every instance, so ids drawn by separate Notifier objects come from one sequence.
     */
    private final static Random        random = new Random( System
                                                      .currentTimeMillis() );

    public Notifier(Context context) {
        this.context = context;
        notificationManager = ( NotificationManager ) context
                .getSystemService( Context.NOTIFICATION_SERVICE );
    }

    /**
     * @param flag 指定跳转类型 
     * @param order 订单实体，订单类型跳转消息用
     */
    public void notify(int flag, String title, String content,
            TBeanGrabOrder order) {

        // The launcher resource is read as a bitmap drawable so that its bitmap can serve as the
        // large icon.
        BitmapDrawable bt = ( BitmapDrawable ) context.getResources()
                .getDrawable( R.mipmap.ic_launcher );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context );
        builder.setContentTitle( title )
                .setContentText( content )
                .setTicker( "您有一条新消息~" )
                .setWhen( System.currentTimeMillis() )
                .setPriority( Notification.PRIORITY_LOW )
                .setAutoCancel( true )
                .setOngoing( false )
                .setDefaults( Notification.DEFAULT_VIBRATE )
                .setLargeIcon( bt.getBitmap() )
                .setSmallIcon( R.mipmap.ic_launcher );
        // Any flag other than 1 or 2 builds the notification with no content intent.
        if ( flag == 1 ) {
            // 跳转到消息界面
            builder.setContentIntent( getDefalutIntent( 16 ) );
        } else if ( flag == 2 ) {
            // 跳转到订单界面
            builder.setContentIntent( getDefalutIntent2(
                    PendingIntent.FLAG_UPDATE_CURRENT, order ) );
        }

        Notification nf = builder.build(); // 将Builder对象转为普通的notification
        // A fresh random id per post means only an exact id repeat would overwrite an earlier
        // notification.
        notificationManager.notify( random.nextInt(), nf );
    }

    /**
     * Same as notify but at default priority and with no content intent.
     */
    public void notifyTXT(String businessType, String title, String content) {

        BitmapDrawable bt = ( BitmapDrawable ) context.getResources()
                .getDrawable( R.mipmap.ic_launcher );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context );
        builder.setContentTitle( title )
                .setContentText( content )
                .setTicker( "您有一条新消息~" )
                .setWhen( System.currentTimeMillis() )
                .setPriority( Notification.PRIORITY_DEFAULT )
                .setAutoCancel( true )
                .setOngoing( false )
                .setDefaults( Notification.DEFAULT_VIBRATE )
                .setLargeIcon( bt.getBitmap() )
                .setSmallIcon( R.mipmap.ic_launcher );
        Notification nf = builder.build(); // 将Builder对象转为普通的notification
        notificationManager.notify( random.nextInt(), nf );

    }

    public PendingIntent getDefalutIntent(int flags) {

        Intent i = new Intent( context, SysMsgActivity.class );
        // NEW_TASK lets the activity start from a non-activity context. CLEAR_TOP brings back an
        // existing instance by removing activities stacked above it.
        i.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK );
        i.putExtra( "NOTIFIER", true );
        // Request code 1 and the intent's target identify this pending intent. Extras are not part
        // of that match, so the flags passed in decide whether a matching pending intent's extras
        // are replaced.
        PendingIntent pendingIntent = PendingIntent.getActivity( context, 1, i,
                flags );
        return pendingIntent;
    }

    public PendingIntent getDefalutIntent2(int flags, TBeanGrabOrder order) {

        Bundle ob = new Bundle();
        // The order is nested twice, inside the bundle under "key_order" and then in the intent
        // under "KEY_ORDER". The receiver must unwrap both levels.
        ob.putSerializable( "key_order", order );
        Intent i = new Intent( context, MainActivity.class );
        i.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK );

        i.putExtra( "NOTIFIER", true );
        i.putExtra( "KEY_ORDER", ob );
        // When called with FLAG_UPDATE_CURRENT, as notify does, the matching pending intent takes
        // the newest order. Earlier order notifications then open that same order.
        PendingIntent pendingIntent = PendingIntent.getActivity( context, 1, i,
                flags );
        return pendingIntent;
    }

}
