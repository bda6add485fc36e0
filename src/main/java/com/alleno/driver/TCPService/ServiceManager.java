package com.alleno.driver.TCPService;

import android.content.Context;
import android.content.Intent;

import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.model.DriveInfo;

/**
 * 启停推送服务与TCP连接
 */
public class ServiceManager {
    private Context context;

    public ServiceManager(Context context) {
        this.context = context;
    }

    public void startService() {
        context.startService(new Intent(context, NotificationService.class));
    }

    /**
     * (Re)connects to the dispatch server the log-in answer names; the service keeps the session
     * up until stopSocket.
     */
    public void connect() {
        DriveInfo user = TaxiApplication.getInstance().getUser_2();
        NotificationService.connect(user.getFrontendserverip(), Integer.parseInt(user.getFrontendserverport()));
    }

    /**
     * Sends what is queued, then closes the socket.
     */
    public void stopSocket() {
        NotificationService.stopSocket();
    }

    public void stopService() {
        context.stopService(new Intent(context, NotificationService.class));
    }
}
