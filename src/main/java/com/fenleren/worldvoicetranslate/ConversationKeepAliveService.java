package com.fenleren.worldvoicetranslate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import unnamed.Task;

/**
 * Keeps a Live conversation alive while the app is in the background: a foreground service with
 * an ongoing notification that holds a partial wake lock while it is in the foreground. The
 * activity starts it with ACTION_START_LIVE_BACKGROUND when Live runs with background allowed,
 * and stops it with stopService when the conversation stops, fails or the activity is destroyed.
 */
public final class ConversationKeepAliveService extends Service {
    public static final String ACTION_START_LIVE_BACKGROUND = "com.fenleren.worldvoicetranslate.action.START_LIVE_BACKGROUND";
    public static final String CHANNEL_ID = "wvt_live_conversation";
    public static final int NOTIFICATION_ID = 7103;

    public static final int STATE_STOPPED = 0;
    public static final int STATE_STARTING = 1;
    public static final int STATE_FOREGROUND = 2;

    /**
     * The wake lock is taken for 10 minutes at a time and renewed a minute before it runs out, so
     * a process that dies without onDestroy cannot hold it for long.
     */
    public static final long WAKE_LOCK_TIMEOUT_MS = 10 * 60 * 1000L;
    public static final long WAKE_LOCK_RENEW_MS = 9 * 60 * 1000L;

    /**
     * One of the STATE_ values: the state of the running service, read by the activity.
     */
    public static volatile int STATE = STATE_STOPPED;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean isForeground;
    public PowerManager.WakeLock wakeLock;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        STATE = STATE_STARTING;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A restart without an intent has no conversation to keep alive, and an unknown action is
        // not ours: both end the service.
        String action = intent != null ? intent.getAction() : null;
        if (!ACTION_START_LIVE_BACKGROUND.equals(action)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        try {
            ensureNotificationChannel();
            Notification notification = buildNotification();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
            isForeground = true;
            STATE = STATE_FOREGROUND;
        } catch (Throwable throwable) {
            // A service that cannot enter the foreground would be killed by the system; it stops
            // itself instead and the conversation goes on without it.
            isForeground = false;
            STATE = STATE_STOPPED;
            stopSelf();
            return START_NOT_STICKY;
        }
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(new Task(0, this));
        // Not sticky: after the process dies, the conversation is gone and nothing restarts it.
        return START_NOT_STICKY;
    }

    /**
     * Takes (or renews) the partial wake lock and schedules the next renewal. Task case 0 calls it
     * only while isForeground.
     */
    public final void acquireWakeLock() {
        PowerManager.WakeLock lock = wakeLock;
        if (lock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (powerManager == null) {
                return;
            }
            lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WorldVoiceTranslate:LiveConversation");
            lock.setReferenceCounted(false);
            wakeLock = lock;
        }
        lock.acquire(WAKE_LOCK_TIMEOUT_MS);
        mainHandler.postDelayed(new Task(0, this), WAKE_LOCK_RENEW_MS);
    }

    public final void releaseWakeLock() {
        PowerManager.WakeLock lock = wakeLock;
        wakeLock = null;
        if (lock != null && lock.isHeld()) {
            try {
                lock.release();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void onDestroy() {
        isForeground = false;
        STATE = STATE_STOPPED;
        mainHandler.removeCallbacksAndMessages(null);
        releaseWakeLock();
        try {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } catch (Throwable ignored) {
        }
        super.onDestroy();
    }

    public final void ensureNotificationChannel() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    getString(R.string.keep_alive_channel_name),
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setDescription(getString(R.string.keep_alive_channel_description));
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            manager.createNotificationChannel(channel);
        }
    }

    public final Notification buildNotification() {
        // A tap brings the conversation back to the front.
        Intent openIntent = new Intent(this, MainActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(
                this,
                0,
                openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        return new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_mic)
                .setContentTitle(getString(R.string.keep_alive_notification_title))
                .setContentText(getString(R.string.keep_alive_notification_text))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
    }
}
