/*
 * Stand-in for the reader host's book download service
 * (org.geometerplus.android.fbreader.network.BookDownloaderService, FBReader), which no registry serves.
 * It downloads nothing itself; it keeps the URLs being downloaded and the ids of their progress
 * notifications, builds the finished-download notification, starts the next download (nothing is
 * queued here) and stops when no download is left. It binds as BookDownloaderBinder.
 */
package org.geometerplus.android.fbreader.network;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import unnamed.BookDownloaderBinder;

public class BookDownloaderService extends Service {

	private final Set<String> downloading = new HashSet<String>();
	private final Set<Integer> notifications = new HashSet<Integer>();

	@Override
	public IBinder onBind(Intent intent) {
		return new BookDownloaderBinder(this);
	}

	public static Set<String> getDownloadingUrls(BookDownloaderService service) {
		return service.downloading;
	}

	public static Set<Integer> getNotificationIds(BookDownloaderService service) {
		return service.notifications;
	}

	@SuppressWarnings("deprecation")
	public static Notification createDownloadFinishedNotification(BookDownloaderService service, File file, String title, boolean success) {
		return new Notification.Builder(service)
				.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle(title)
				.setContentText(success ? "Downloaded to " + file.getPath() : "Download failed")
				.build();
	}

	public static void startNextDownload(BookDownloaderService service) {
	}

	public static void stopIfIdle(BookDownloaderService service) {
		if (service.downloading.isEmpty())
			service.stopSelf();
	}
}
