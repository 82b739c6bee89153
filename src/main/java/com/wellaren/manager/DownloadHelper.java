/*
 * Turns a WebView download's url, disposition and MIME type into a file name and a file Uri. Both
 * point into the app's external Download folder, and prepare creates that folder first.
 */
package com.wellaren.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;

/**
 * Names the files that the forum's WebView downloads and places them in the app's download folder.
 */
public final class DownloadHelper {
	private final Context context;

	public DownloadHelper(Context context) {
		this.context = context;
	}

	private File getDownloadDir() {
		// This is app-specific external storage, so writing there needs no storage permission.
		return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
	}

	/** Makes sure the download folder exists. */
	public void prepare() {
		getDownloadDir().mkdirs();
	}

	public String buildFileName(String contentDisposition, String url, String mimeType) {
		// URLUtil takes url first, unlike this method. With no disposition, a url ending in
		// report.pdf gives report.pdf.
		return URLUtil.guessFileName(url, contentDisposition, mimeType);
	}

	public Uri getDestinationUri(String fileName) {
		// For example, report.pdf maps to a file Uri ending in /Download/report.pdf.
		return Uri.fromFile(new File(getDownloadDir(), fileName));
	}
}
