/*
 * Uploads the crash log galnelin/log/galnelinLog.txt from external storage and deletes it once the
 * server confirms receipt. onStartCommand calls loadLog, which scans that directory and passes a
 * matching file to uploadLog. uploadLog sends one multipart request holding a signed JSON
 * description of the device and app, together with the file itself. The response callback checks
 * the reply's signature and result code, deletes the file on "000000", and stops the service in
 * its finally block; loadLog stops the service directly when no file matched.
 */
package com.lormelia.pay.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import cn.melberio.json.LogInfo;
import cn.dorvoza.util.HttpClientUtil;
import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.ServerUrls;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lormelia.pay.model.CommonParams;
import com.lormelia.pay.model.DataJson2;

import pay.signing.SignRequestBuilder;

import app.homepage.ResponseCallback;

import java.io.File;

import org.xutils.http.RequestParams;

public class  SendLogServer  extends Service {

	private static final String	 TAG=SendLogServer.class.getSimpleName();
	/**取出所有需要上传的日志文件*/
	private void loadLog(){
		
		// This tracks whether a request was started, because in that case the response callback,
		// not loadLog, stops the service.
		boolean uploading=false;
		//如果SD卡是可用的
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			//获取SD卡的路径
			String path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"galnelin"+"/"+"log"+"/";
			//获得文件夹
			File dir=new File(path);
			if(!dir.exists())
			{
				// Creating the directory means a first run finds an empty folder and stops at
				// once.
				dir.mkdirs();
			}
			File[] files = dir.listFiles();
			//取出所有文件夹非空
			if(files != null)
			{
				for(int i =0;i<files.length;i++)
				{
					// At most one entry can match, since names within one directory are unique.
					if(files[i].isFile() && "galnelinLog.txt".equals(files[i].getName()))
					{
						uploading=true;
						//上传日志文件
						uploadLog(files[i]); 
					}
				}
			}
		}
		if(!uploading){
			stopSelf();
		}
	}
	
	/** 获取版本号 */
	private String getAppVersionName() throws Exception {
		String verName = "";
		verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "";
		int verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		// For example, versionName "2.1" and versionCode 15 give "2.1.15"; a null versionName
		// becomes "null" through string concatenation.
		verName = verName+"."+verCode;
		return verName;
	}
	
	/***上传日志
	 * @param file*/
	public void uploadLog(final File file){
		try {
			RequestParams params=new RequestParams(ServerUrls.userUrl); 
			LogInfo info=new LogInfo();
			Gson gson= new GsonBuilder().disableHtmlEscaping().create();
			info.setTxncode("Collapse");
			info.setSys_type("1");
			//获取机型信息
			String mobileType= Build.MODEL;
			if (!TextUtils.isEmpty(mobileType)) {
				info.setMobile_type(mobileType);
			}
			//获取系统版本号
			String sysVersion= Build.VERSION.RELEASE;
			if (!TextUtils.isEmpty(sysVersion)) {
				info.setSys_version(sysVersion);
			}
			//获取版本号
			info.setVersion(getAppVersionName());

			String txnInfo=gson.toJson(info);
			String signcode=SignRequestBuilder.signPayload(txnInfo);
			DataJson2 dataJson=new DataJson2();
			// Serialising the same unchanged object with the same Gson yields the string that was
			// signed above, so txninfo and signcode correspond.
			dataJson.setTxninfo(gson.toJson(info));
			dataJson.setSigncode(signcode);
			//user上传日志线上
			params.addBodyParameter("data", gson.toJson(dataJson));
			// The signed JSON travels in the "data" field and the log file in the "collapse" field
			// of the same request body.
			params.addBodyParameter("collapse", file);
			LogUtil.logErrorLong(TAG, "崩溃日志上传 dataJson="+dataJson);

			HttpClientUtil clientUtil=new HttpClientUtil(this);
			clientUtil.uploadParams(this,params,ServerUrls.userUrl,new ResponseCallback<String>(this){
				@Override
				public void onResult(String url, String result) {
					super.onResult(url, result);
				}

				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					try {
						Gson decoder=new Gson();
						DataJson2 data= decoder.fromJson(result, DataJson2.class);
						//提交成功
						String resultCodeStr=data.getTxninfo();
						// The result code is read only when the reply's signcode verifies against
						// its txninfo with sign type "2"; otherwise the file is kept and the
						// service still stops.
						if (SignRequestBuilder.isValidSignType(data.getTxninfo(), data.getSigncode(), "2")) {
							CommonParams info= decoder.fromJson(resultCodeStr, CommonParams.class);
							if (info.getValue().equals("000000")) {
								//删除文件
								deleteFile(file.getPath());
							}
						}
					}catch (Exception e){
						e.printStackTrace();
					} finally {
						stopSelf();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***删除文件
	 * @param filePath*/
	@Override
	public boolean deleteFile(String filePath)
	{
		File file =new File(filePath);
		if (file.isFile() && file.exists()) {
			boolean deleteFlag=file.delete();
			return deleteFlag;
		}
		return false;
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// A null intent skips the scan entirely.
		if (intent != null) {
			
			//发送日志
			loadLog();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
