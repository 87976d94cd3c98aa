/*
 * Background service that either starts one URL download on a worker thread or, when the start
 * intent carries INSTALL_GOLOCKER, hands the work to InstallHelper. The isDownloading flag gates
 * downloads: it is set once a DownloadTask thread starts and cleared only through
 * resetDownloading, so start requests in between are ignored. Files go to a folder on external
 * storage that onCreate creates, and deleteOldFiles keeps only the newest file there.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import java.io.File;

/**
 * <br>
 * Description: 下载服务
 */
public class GoDownloadService extends Service {
    private final int STATE_IDLE = 0;

    private final int STATE_DOWNLOADING = 1;

    /**
     * Ends with a slash so file names can be appended directly.
     */
    final String downloadDir = Environment.getExternalStorageDirectory() + "/GoLocker/download/";

    boolean isDownloading = false;

    NotificationManager notificationManager = null;

    Handler handler = new DownloadHandler(this);

    /**
     * Clears the flag so the next start request can begin a download; it always returns false.
     */
    static boolean resetDownloading(GoDownloadService service) {
        service.isDownloading = false;
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            File dir = new File(downloadDir);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders.
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int superState = 0;
        // The system can restart a sticky service with a null intent; in that case nothing is
        // started.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        boolean isInstalllocker = intent.getBooleanExtra("INSTALL_GOLOCKER", false);
        if(!isInstalllocker){
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String downloadUrl = intent.getStringExtra("downloadUrl");
            String downloadFileName = intent.getStringExtra("downloadFileName");

            // Both the URL and the file name must be non-blank, otherwise the request is dropped
            // and the flag stays false.
            if (!isDownloading) {
                if (downloadUrl != null && !"".equals(downloadUrl.trim())) {
                    if (downloadFileName != null && !"".equals(downloadFileName.trim())) {
                        //线程做下载任务
                        new Thread(new DownloadTask(this, downloadUrl, downloadFileName)).start();
                        isDownloading = true;
                    }
                }
            }
        } else {
            InstallHelper installHelper = new InstallHelper(getApplicationContext());
            installHelper.install();
        }
        superState = super.onStartCommand(intent, flags, startId);
        return superState;
    }

    /**
     * Deletes the packages earlier downloads left behind, keeping the newest file (the one just
     * downloaded).
     */
    void deleteOldFiles() {
        // listFiles returns null when the folder is missing or unreadable; with fewer than two
        // entries there is nothing to remove.
        File[] files = new File(downloadDir).listFiles();
        if (files == null || files.length < 2) {
            return;
        }
        // Linear scan for the latest lastModified. On a tie the earlier listed file wins, since
        // only a strictly greater time replaces it.
        File newest = files[0];
        for (File file : files) {
            if (file.lastModified() > newest.lastModified()) {
                newest = file;
            }
        }
        for (File file : files) {
            // Identity comparison is enough because newest is one of the array's elements;
            // directories are skipped.
            if (file != newest && file.isFile()) {
                file.delete();
            }
        }
    }
}
