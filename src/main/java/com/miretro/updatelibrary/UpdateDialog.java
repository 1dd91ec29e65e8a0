/*
 * Shows an update prompt with the caller's message and, if the user accepts, requests
 * external-storage write permission before downloading. Below Android O, the system
 * DownloadManager saves the file to the public Downloads folder. From O on, the url is handed to
 * another app through an ACTION_VIEW intent. Declining the dialog, or a denied permission, does
 * nothing.
 */
package com.miretro.updatelibrary;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.miretro.utilslibrary.PermissionUtils;

import java.util.List;

public class UpdateDialog {

    /**
     * Kept for the dialog's lifetime and reused later for the permission request, system services
     * and startActivity.
     */
    private Context context;
    private String message;
    private String downloadUrl;

    public UpdateDialog(Context context, String message, String downloadUrl) {
        this.context = context;
        this.message = message;
        this.downloadUrl = downloadUrl;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(UpdateResources.Strings.newUpdateAvailable);
        builder.setMessage(message);

        builder.setPositiveButton(UpdateResources.Strings.dialogPositiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDownload();
            }
        }).setNegativeButton(UpdateResources.Strings.dialogNegativeButton, new DialogInterface.OnClickListener() {
            // Left empty, because the button already closes the dialog on its own.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    private void startDownload() {
        PermissionUtils.requestPermissions(context, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(boolean suc) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // Names the file after the current millisecond count, so repeated downloads
                    // get distinct names in Downloads.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, System.currentTimeMillis() + ".apk");
                    request.setTitle(context.getResources().getString(UpdateResources.Strings.update_title));
                    request.setDescription(context.getResources().getString(UpdateResources.Strings.click_after_download));
                    // Marks the download as an Android package archive.
                    request.setMimeType("application/vnd.android.package-archive");
                    DownloadManager manager = (DownloadManager) (context.getSystemService(Context.DOWNLOAD_SERVICE));
                    manager.enqueue(request);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    // NEW_TASK is needed because context may not be an Activity, and starting an
                    // activity from a non-activity context without it throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onDenied(List<String> failedPermissions, boolean isForever) {

            }
        }, UpdateResources.Strings.need_file_permission, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }
}
