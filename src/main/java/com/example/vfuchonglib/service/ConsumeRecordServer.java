/*
 * Started service that ends its own run at once, without reading the intent, and is not restarted
 * by the system afterwards.
 */
package com.example.vfuchonglib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 读卡成功后由读卡页面启动（MainActivity、MainPayActivity、ConsumeRecordHistoryActivity），不带参数。
 * 卡片的交易记录已随读卡结果（GalnelinInfo.cardTradeList）交给页面，这里没有需要再处理的数据，
 * 启动后即结束。
 */
public class ConsumeRecordServer extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf with the startId stops the service only if no newer start request has arrived.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
