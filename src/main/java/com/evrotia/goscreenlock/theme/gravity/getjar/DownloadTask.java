/*
 * Downloads one file into the service's download directory on a worker thread, shows progress in
 * an ongoing notification, and reports the result to GoDownloadService's handler. The constructor
 * posts the starting notification at once. run prepares the target file and calls downloadFile,
 * then sends a message with what 0 when at least one byte arrived, and 1 on zero bytes or any
 * exception. The task itself travels as obj, so DownloadHandler can read apkFile, appName,
 * notificationId and pendingIntent.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;

final class DownloadTask implements Runnable {

	/** Value of the service. */
	final GoDownloadService service;

	/** Value of the url. */
	String url = null;
	/** Value of the app name. */
	String appName = null;
	/** Value of the downloaded apk file. */
	File apkFile = null;
	/** Value of the notification id. */	
	int notificationId = (int) SystemClock.elapsedRealtime();
	/** Value of the notification. */
	Notification notification = null;
	/** Value of the notification intent. */
	Intent intent = null;
	/** Value of the notification pending intent. */
	PendingIntent pendingIntent = null;

	/**
	 * @param serv
	 *            GoDownloadService
	 * @param u
	 *            下载地址
	 * @param n
	 *            程序名称
	 */
	public DownloadTask(GoDownloadService serv, String u, String n) {
		this.service = serv;

		this.url = u;
		this.appName = n;

		// 设置消息属性
		intent = new Intent();
		// Wraps an empty Intent. This one PendingIntent is reused for every progress update and
		// for the failure notice.
		pendingIntent = PendingIntent.getActivity(serv, 0, intent, 0);
		String tickerText = service.getResources().getString(R.string.server_begin_download);
		notification = new Notification(R.drawable.icon, tickerText, System.currentTimeMillis());
		notification.setLatestEventInfo(serv, n, "0%", pendingIntent);
		// Plain assignment replaces any default flags and leaves only FLAG_ONGOING_EVENT, so the
		// user cannot swipe the notice away while the download runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		// 启动时通知相应的界面
		service.notificationManager.notify(notificationId, notification);
	}

	@Override
	public final void run() {
		// The message is obtained before any work, so every exit path sends this same message with
		// the task attached.
		Message m = service.handler.obtainMessage();
		m.obj = this;

		try {
			// 通过程序名称创建新的文件
			apkFile = new File(service.downloadDir, appName + ".apk");
			if (!apkFile.exists()) {
				apkFile.createNewFile();
			} else {// 文件已经存在时，做下处理
				try {
					// When the old file can't be deleted, the notification id is appended to the
					// name, for example "Theme12345.apk".
					if (!apkFile.delete()) {// 删除旧文件失败时，改用带通知id的文件名
						apkFile = new File(service.downloadDir, appName + notificationId + ".apk");
					}
					apkFile.createNewFile();
				} catch (SecurityException e) {
					e.printStackTrace();
					apkFile = new File(service.downloadDir, appName + notificationId + ".apk");
					apkFile.createNewFile();
				}
			}
			long time = downloadFile(url, apkFile);
			// Only a positive byte count counts as success, so a 200 response with an empty body
			// sends a failure message.
			if (0 < time) {
				m.what = 0;
				service.handler.sendMessage(m);
			} else {
				// 没有下载到数据，发送失败消息
				m.what = 1;
				service.handler.sendMessage(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 出现异常，发送失败消息
			m.what = 1;
			service.handler.sendMessage(m);
		}
	}

	/**
	 * 下载文件
	 * 
	 * @param urlString
	 *            下载地址
	 * @param file
	 *            本地文件
	 * @return 下载的字节数
	 * @throws Exception
	 *             请求失败或读写出错
	 */
	private long downloadFile(String urlString, File file) throws Exception {
		long completeSize = 0;
		InputStream in = null;
		HttpURLConnection conn = null;
		FileOutputStream out = null;

		try {
			URL url = new URL(urlString);
			// 判断是用10.0.0.200还是10.0.0.172代理
			int networkType = NetworkType.getNetworkType(service.getApplicationContext());
			boolean useCmwap = false;
			String address = null;
			// Network types 1 and 3 route through a fixed HTTP proxy host on port 80 with
			// 60-second timeouts; any other type connects directly with 45-second timeouts.
			if (1 == networkType) {
				useCmwap = true;
				address = "10.0.0.172";
			} else if (3 == networkType) {
				useCmwap = true;
				address = "10.0.0.200";
			}
			if (-1 != networkType && useCmwap) {
				Proxy proxy = null;
				SocketAddress sa = new InetSocketAddress(address, 80);
				proxy = new Proxy(Proxy.Type.HTTP, sa);
				conn = (HttpURLConnection) url.openConnection(proxy);
				conn.setConnectTimeout(60 * 1000);
				conn.setReadTimeout(60 * 1000);
				conn.setChunkedStreamingMode(4096);
			} else {
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(45 * 1000);
				conn.setReadTimeout(45 * 1000);
			}
			conn.setDoInput(true);
			// 判断请求结果并下载
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("fail!");
			}
			in = conn.getInputStream();
			// 定义文件总大小
			int totalSize = conn.getContentLength();

			// 定义缓存信息及下载百分比信息
			byte[] buff = new byte[4096]; 
			int percent = 0;
			int lastPercent = 0;
			String downloading = service.getResources().getString(R.string.server_downloading);
			out = new FileOutputStream(file, false);
			int size = 0;
			while ((size = in.read(buff)) > 0) {
				out.write(buff, 0, size); // 往本地文件中写数据
				completeSize += size; // 累计下载的总数据
				// 计算下载百分比
				percent = (int) (completeSize * 100 / totalSize);
				// 达到每5%更新一次界面，其它则直接跳过
				if (percent <= lastPercent && lastPercent < 100) {
					continue;
				} else {
					// 设置UI界面的文件加载百分比
					lastPercent += 5;
					notification.setLatestEventInfo(service, downloading + " - " + appName, percent + "%", pendingIntent);	
					// 提供下载进度通知
					service.notificationManager.notify(notificationId, notification);
				}
			}
		} catch (Exception e) {
			// 把对应的错误显示出来
			e.printStackTrace();
			// The exception is rethrown after printing so that run sends a failure message.
			throw e;
		} finally {
			// 释放相应资源文件
			if (conn != null) {
				conn.disconnect();
			}
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
		return completeSize;
	}
}
