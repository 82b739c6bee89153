/*
 * Turns a download request from the message WebView into a system download. Before Gingerbread it
 * hands the URL to whatever activity handles a view intent. Otherwise it gets a file name and
 * destination from the app's download helper, queues a DownloadManager request with a notification
 * and network limits, and shows a toast naming the file.
 */
package com.wellaren.forum;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.wars.in.regards.world.R;

final class DownloadStartListener implements DownloadListener {
    final ForumMessageFragment fragment;

    DownloadStartListener(final ForumMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            this.fragment.startActivity(intent);
        } else {
        this.fragment.context.downloadHelper.prepare();
        DownloadManager downloadManager = (DownloadManager) this.fragment.context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The name is built from the URL and MIME type only; the contentDisposition value passed
        // to this method is not used.
        String fileName = this.fragment.context.downloadHelper.buildFileName(null, url, mimeType);
        Uri fileUri = this.fragment.context.downloadHelper.getDestinationUri(fileName);
        request.setDestinationUri(fileUri);
        // From Honeycomb the notification stays after the download completes; older platforms can
        // only show it while the download runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        else
            request.setShowRunningNotification(true);
        // On Wi-Fi the download is limited to Wi-Fi; otherwise Wi-Fi or mobile data are allowed.
        // Roaming is blocked in both cases.
        if (this.fragment.context.networkManager.isWifiConnected())
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        else
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(fileName);
        // The notification shows the file name as its title and the full source URL as its
        // description.
        request.setDescription(url);
        request.setMimeType(mimeType);
        downloadManager.enqueue(request);
        Toast.makeText(this.fragment.context, this.fragment.getString(R.string.downloading) + ": " + fileName, Toast.LENGTH_LONG).show();
        }
    }
}
