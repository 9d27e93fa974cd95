/*
 * Downloads an APK from the "url" extra into galnelin/download on external storage on a worker
 * thread and records progress in the "download" preference. When started with updataState 1, it
 * also shows progress, failure and tap-to-install notifications. onStartCommand prepares the
 * target file and the pending intent, then starts DownloadTask, which calls downloadFile and sends
 * message 2 (finished) or 1 (failed) to handler. The handler updates notifications or flags
 * MainActivity to check for updates again, then stops the service through the saved start intent.
 */
package com.lormelia.pay.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import cn.dorvoza.util.CardConstants;
import cn.dorvoza.util.FileUtils;
import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.PreferenceStore;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.business.UpdateBusiness;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	
	private String downloadUrl;
	private String TAG = "UpdateService";
	public NotificationManager notificationManager;
	/**
	 * The progress notification and the install notification share id 18 (showInstallNotification
	 * uses the literal 18), so the install prompt replaces the progress bar; failures use id 20.
	 */
	private int downloadNotificationId = 18;
	private int successNotificationId = 20;
	private File updateDir = null;
	private File updateFile = null;
	/**通知进度*/
	public NotificationCompat.Builder progressBuilder;
	/**
	 * Only the value 1 shows notifications; any other value downloads without them.
	 */
	private int updateState;/**更新状态*/
	//附带消息的主界面intent
	private Intent mainIntent = null; 
	private Intent serviceIntent = null; 
	//待处理的附带消息的主界面intent
	private PendingIntent mainPendingIntent = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**更新之后立刻安装*/ 
	private Intent buildInstallIntent() {
		// This builds the same path that onStartCommand uses for updateFile, so the intent points
		// at the downloaded APK.
		File fileDir = new File(Environment.getExternalStorageDirectory(), "/galnelin/download/");
		File fileName	= new File(fileDir.getPath(), UpdateBusiness.apkFileName);
		Intent installAppIntent = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  
	        installAppIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  
	        Uri uri = FileProvider.getUriForFile(this, "com.lormelia.pay.fileprovider", fileName);  
	        installAppIntent.setDataAndType(uri, "application/vnd.android.package-archive");  
	    } else {  
	        installAppIntent.setDataAndType(Uri.fromFile(fileName), "application/vnd.android.package-archive");  
	        installAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	    }  
		return installAppIntent;
	}
	
	private void sendDownloadCompleteBroadcast() {
		LogUtil.logDebugLong(TAG, "下载完成发出广播");
		Intent intent = new Intent();
		// Receivers of the "update" action get type "1" to signal that the download finished.
		intent.setAction("update");
		intent.putExtra("type", "1");
		sendBroadcast(intent);// 发送广播
		showInstallNotification();
	}
	
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 means failure: the status becomes "error", and the failure notification
			// appears only in notification mode.
			case 1:
				reportStatus("error");
				CardConstants.loaded = false;

				if (1 == updateState ) {
					showErrorNotification();
				}
				// serviceIntent is the last non-null start intent; passing it to stopService ends
				// this service once the outcome has been handled.
				if(serviceIntent!=null)
					stopService(serviceIntent);
				break;

			case 2:
				reportStatus("finish");
				CardConstants.loaded = false;
				if(1 == updateState) {
					CardConstants.loaded = false;
					notificationManager.cancel(downloadNotificationId);
					sendDownloadCompleteBroadcast();
				}else {
					// In silent mode nothing is shown; MainActivity.shouldCheckUpdate is set
					// instead.
					MainActivity.shouldCheckUpdate = true;
				}
				if(serviceIntent != null)
					stopService(serviceIntent);
				break;

			default:
				break;
			}
		}
	};
	
	class DownloadTask implements Runnable{
		/**
		 * The message is obtained when the task is created and defaults to what 2 (finished); it
		 * becomes 1 when the download yields no bytes or throws.
		 */
		Message message = handler.obtainMessage();
		@Override
		public void run() {
			message.what = 2;
			try {
				// If external storage was not mounted, updateDir is still null; the resulting
				// exception is caught below and reported as a failure.
				if(!updateDir.exists()){
					updateDir.mkdirs();
				}
				if (!updateFile.exists()) {
					try {
						updateFile = new File(updateDir.getPath(), UpdateBusiness.apkFileName);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Log.e(TAG, "updateDir="+updateDir.getPath());
				Log.e(TAG, "updateFile="+updateFile.getPath());
				reportStatus("downloading");
				// downloadFile returns the number of bytes written, so an empty body (0) counts as
				// failure.
				long fileSize=downloadFile(downloadUrl, updateFile);
				if(fileSize>0){
					handler.sendMessage(message);
				} else {
					message.what = 1;
					handler.sendMessage(message);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}

	private void reportStatus(String status) {
		// The "download" key moves through "downloading" and then to "error" or "finish".
		PreferenceStore preferenceStore = new PreferenceStore(this);
		preferenceStore.putString("download", status);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent!=null) {
			serviceIntent = intent;
			downloadUrl = intent.getStringExtra("url");
			// The extra key is spelled "updataState"; a missing extra gives 0, which is silent
			// mode.
			updateState = intent.getIntExtra("updataState", 0);
			LogUtil.logDebugLong("UpdateService", "updataState="+updateState);
		}
		//获取通知管理器对象
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		//下载用的线程,apk用的异步来更新
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			updateDir = new File(Environment.getExternalStorageDirectory(), "/galnelin/download/");
			FileUtils.ensureDir(updateDir);
			updateFile = new File(updateDir.getPath(), UpdateBusiness.apkFileName);
		}
		mainIntent = new Intent(this, MainActivity.class);
		mainIntent.putExtra("update", "1");
		mainPendingIntent = PendingIntent.getActivity(
				UpdateService.this, 0, mainIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
		new Thread(new DownloadTask()).start();
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**下载失败的通知*/
	@SuppressLint("InlinedApi")
	private void showErrorNotification() {
		
		NotificationCompat.Builder builder	= new NotificationCompat.Builder(UpdateService.this,updateSuccessChannel());
		builder.setChannelId(updateSuccessChannel());
		Bitmap icon 	= BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		builder.setWhen(System.currentTimeMillis());
		builder.setPriority(0);
		builder.setOngoing(false);
		//必须设置icon ,否则无效
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setLargeIcon(icon);
		builder.setTicker(getString(R.string.labeltxt_error_down));
		builder.setContentTitle(getString(R.string.labeltxt_error_down));
		notificationManager.notify(successNotificationId, builder.build());
	}
		
	// 这个响应进度
	private void showProgressNotification(final int percent,long readSize,int totallSize) {

		Bitmap icon 	= BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		// The builder is created once and then reused: later calls change only the text and
		// progress, and showInstallNotification relies on it existing.
		if (progressBuilder == null) {
			
			progressBuilder	= new NotificationCompat.Builder(UpdateService.this,updateSuccessChannel());
			// The builder is constructed with the "updateSuccess" channel but switched to "update"
			// here; on Android 8 (O) and above both calls register their channel.
			progressBuilder.setChannelId(createUpdateChannel());
			progressBuilder.setWhen(System.currentTimeMillis());
			progressBuilder.setContentIntent(mainPendingIntent);
			progressBuilder.setOngoing(false);
			progressBuilder.setPriority(0);
			//必须设置icon ,否则无效
			progressBuilder.setSmallIcon(R.drawable.ic_launcher);
			progressBuilder.setLargeIcon(icon);
			progressBuilder.setContentTitle(getString(R.string.labeltxt_updateing));
			progressBuilder.setContentText(getString(R.string.settingAppDown) + percent + "%");
			progressBuilder.setTicker(getString(R.string.labeltxt_update));
			// An unknown size (a content length of -1) makes the bar indeterminate.
			progressBuilder.setProgress(totallSize,(int) readSize,totallSize <= 0);
		}		    
		else {
			if (progressBuilder!=null) {
				progressBuilder.setContentText(getString(R.string.settingAppDown) + percent + "%");
				progressBuilder.setProgress(totallSize,(int) readSize,totallSize <= 0);
			}
		}
		Notification notification = progressBuilder.build();		
	    notificationManager.notify("update",downloadNotificationId, notification);
		
	}
	
	// 下载完成的通知
	private void showInstallNotification() {
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, buildInstallIntent(),
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
		// This requires progressBuilder to have been built during the download. Reusing it turns
		// the existing notification into the install prompt, which now opens the package
		// installer.
		progressBuilder.setContentIntent(pendingIntent);
		progressBuilder.setContentTitle("下载完成，点击安装");
		progressBuilder.setTicker("下载完成，点击安装");
		Notification notification = progressBuilder.build();		
	    // Tag "update" and id 18 match the progress notification, so this notification replaces
	    // it.
	    notificationManager.notify("update", 18, notification);
	}
	
	public String createUpdateChannel()
	{
		// Channels exist only from Android 8 (O); below that null is returned and the builders
		// work without a channel id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
		{
			NotificationChannel channel = new NotificationChannel("update","微付充", NotificationManager.IMPORTANCE_LOW);
			channel.setDescription("微付充更新");
			channel.enableVibration(false);
			channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			notificationManager.createNotificationChannel(channel);
			return "update";
		}
		return null;
	}
	
	public String updateSuccessChannel()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
		{
			// Registering an existing channel id again is accepted by NotificationManager, so this
			// can run on every notification.
			NotificationChannel channel = new NotificationChannel("updateSuccess","微付充", NotificationManager.IMPORTANCE_LOW);
			channel.setDescription("微付充更新");
			channel.enableVibration(false);
			channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			notificationManager.createNotificationChannel(channel);
			return "updateSuccess";
		}
		return null;
	}
	
	/**
	 * 下载文件
	 */
	
	public  long downloadFile(String url, File file) throws Exception{
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		long size = 0;
		try {
			connection = (HttpURLConnection)new URL(url).openConnection();
			connection.setRequestProperty("User-Agent", "PacificHttpClient");
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			int fileSize = connection.getContentLength();//根据响应获取文件大小  
			// Only a 404 is rejected here; other error statuses fail when getInputStream throws.
			if(connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)	throw new Exception("fail!");
			inputStream = connection.getInputStream();
			// With append set to false, any older or partial APK is truncated before writing.
			outputStream = new FileOutputStream(file, false);//文件存在则覆盖掉
			byte buffer[] = new byte[4096];
			int readsize = 0;
			int readSizeTemp = 0;
			while((readsize = inputStream.read(buffer)) > 0){
				// This is set true as soon as bytes arrive; the handler resets it to false on
				// either outcome.
				CardConstants.loaded = true;
				outputStream.write(buffer, 0, readsize);		
				size += readsize;
				// 显示通知进度
				if (1 == updateState) {
					int percent = fileSize > 0 ? (int) (size * 100 / fileSize) : 0;
					// This throttles notifications. The first chunk always shows and raises
					// readSizeTemp to 2; the next shows above 7%, then readSizeTemp is 4 and the
					// next above 9%, so after the start one shows roughly every 2%. Because
					// readSizeTemp grows by only 2 per update, a fast jump shows one per chunk
					// until it catches up. With an unknown size the percent stays 0, so only the
					// first notification appears.
					if (readSizeTemp==0||percent-5>readSizeTemp) {
						readSizeTemp+=2;
						showProgressNotification(percent, size, fileSize);//获取通知持续更新
					}
				}
			}
		} finally {
			if(connection != null)	connection.disconnect();
			if(inputStream != null)	inputStream.close();
			if(outputStream != null)	outputStream.close();
		}

		return size;
	}
	
}
