/*
 * Receives the outcome of a DownloadTask on the service's handler and turns it into a final
 * notification. what 0 posts a success notice whose tap opens the package installer for the
 * downloaded file, and also launches the installer at once; what 1 replaces the progress notice
 * with a failure notice. For any message carrying a task, the handler then stops the service and
 * kills the current process. A message without a task returns early with no effect.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class DownloadHandler extends Handler {
	/** Value of the service. */
	final GoDownloadService service;
	/**
	 * 将构造函数声明为私有,只能通过GoDownloadService实例化该类.
	 * 
	 * @param serv
	 *            GoDownloadService对象
	 */
	DownloadHandler(GoDownloadService serv) {
		super();
		this.service=serv;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		int msg_wht = msg.what;
		// obj must be a DownloadTask or null; any other object type throws ClassCastException
		// here.
		DownloadTask task = (DownloadTask) msg.obj;
		Intent intent = null;
		if (task == null) {
			return;
		}
		switch (msg_wht) {
		// 下载完成，安装程序
		case 0:
			service.deleteOldFiles();
			// 程序安装界面的intent
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(task.apkFile), "application/vnd.android.package-archive");
			// 动作处理
			PendingIntent pIntent = PendingIntent.getActivity(service.getApplicationContext(), 0, intent, 0);
			// The ongoing progress notice uses the same notificationId, so cancelling it and then
			// notifying under that id swaps it for a dismissible one.
			service.notificationManager.cancel(task.notificationId);
			// 提供成功下载消息通知
			String tickerText = service.getResources().getString(R.string.server_download_finish);			
			Notification notification = new Notification(R.drawable.icon, tickerText, System.currentTimeMillis());
			notification.setLatestEventInfo(service, task.appName, service.getResources().getString(R.string.server_download_finish), pIntent);
			// FLAG_AUTO_CANCEL removes the notice once the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			service.notificationManager.notify(task.notificationId, notification);
			File apkFile = task.apkFile;
			// 弹出程序安装界面
			Intent installIntent = new Intent();
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setAction(android.content.Intent.ACTION_VIEW);
			installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			
			service.startActivity(installIntent);
			break;
		// 下载失败，提供提示
		case 1:
			service.deleteOldFiles();
			service.notificationManager.cancel(task.notificationId);
			// 提供失败下载消息通知
			String tickerText_fail = service.getResources().getString(R.string.server_download_fail);
			Notification notific_fail = new Notification(R.drawable.icon, tickerText_fail, System.currentTimeMillis());
			// The failure notice reuses the task's pendingIntent, which wraps the empty Intent
			// built in the DownloadTask constructor.
			notific_fail.setLatestEventInfo(service, task.appName, service.getResources().getString(R.string.server_download_fail), task.pendingIntent);
			notific_fail.flags |= Notification.FLAG_AUTO_CANCEL;
			service.notificationManager.notify(task.notificationId, notific_fail);
			break;
		default:
			break;
		}
		// Runs for every message that carries a task, including unknown what codes handled by
		// default.
		service.stopSelf();
		// 结束当前进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
