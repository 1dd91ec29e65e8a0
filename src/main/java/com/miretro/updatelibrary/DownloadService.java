/*
 * Downloads the file named by the url extra on the IntentService worker thread into the app's
 * download directory, keeping one notification (id 0) updated with progress. onHandleIntent first
 * sets up the manager and builder that updateProgress reuses. When the stream ends, it reposts
 * that same notification as a success message whose tap launches the install intent for the saved
 * file.
 */
package com.miretro.updatelibrary;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.miretro.utilslibrary.ApkUtils;
import com.miretro.utilslibrary.FileUtils;
import com.miretro.utilslibrary.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 传入参数 url
 */
public class DownloadService extends IntentService{

    private final static String TAG = "DownloadService";

    /**
     * Both are set at the start of onHandleIntent; updateProgress needs them, so it must only run
     * after that setup.
     */
    private NotificationManager mNotifyManager;

    private NotificationCompat.Builder mBuilder;

    private final static int BUFFER_SIZE = 10 * 1024; // 10KB

    public DownloadService() {
        super("DownloadService");
    }

    private void updateProgress(int progress) {
        LogUtils.log(TAG, "下载进度: " + progress);
        mBuilder.setContentText(getString(UpdateResources.Strings.download_progress, progress))
                .setProgress(100, progress, false);
        mNotifyManager.notify(0, mBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        String appName = getString(getApplicationInfo().labelRes);
        int icon = getApplicationInfo().icon;
        mBuilder.setContentTitle(appName);//设置通知栏标题
        mBuilder.setSmallIcon(icon); //设置通知栏图标
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), icon));
        mBuilder.setOngoing(false);

        String url = intent.getStringExtra("url");
        String raw = intent.getStringExtra("raw");
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL durl = new URL(url);
            conn = (HttpURLConnection)durl.openConnection();
            conn.connect();
            // This is -1 when no length is sent; as a long, total * 100 cannot overflow int for
            // files past about 21 MB.
            long length = conn.getContentLength();
            long total = 0;
            int loadProgress = 0;
            is = conn.getInputStream();
            File file = FileUtils.getDownloadDir(this);
            // A url ending in /files/app.apk saves app.apk, and an existing file of that name is
            // overwritten.
            String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            file = new File(file, fileName);
            fos = new FileOutputStream(file);
            int len = 0;
            byte[] bytes = new byte[BUFFER_SIZE];
            while ((len = is.read(bytes)) != -1) {
                total += len;
                fos.write(bytes, 0, len);
                // Example: length 2,000,000 and total 614,400 give 30.
                int progress = (int) (total * 100 / length);
                //加入几条限制 可以是 length是负数，progress操作100的情况。如果大于90也不publish了留到后面处理
                if (progress - loadProgress >= 5 && progress <= 90) {
                    updateProgress(progress);
                    loadProgress = progress;
                }
            }
            LogUtils.log(TAG, getString(UpdateResources.Strings.download_success));

            // setProgress(0, 0, false) removes the bar, and auto-cancel dismisses the notification
            // when tapped.
            mBuilder.setAutoCancel(true);
            mBuilder.setContentText(getString(UpdateResources.Strings.download_success))
                    .setProgress(0, 0, false);

            // With request code 0 and FLAG_UPDATE_CURRENT, a later download reuses this
            // PendingIntent with its install intent replaced by the newest file.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    ApkUtils.getInstallIntent(file, this), PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
            Notification notification = mBuilder.build();
            mNotifyManager.notify(0, notification);
        } catch (Exception e) {
            LogUtils.logError(TAG, "download apk file error", e);
        } finally {
            if (conn != null) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
