/*
 * Runs submitted tasks one at a time, in submission order, on a single shared worker thread.
 */
package com.brabetix.baseview.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 单线程后台线程池
 *
 */
public class BackgroundExecutor {

	public static ThreadPoolExecutor executor = 
			(ThreadPoolExecutor) Executors.newFixedThreadPool(1);
	
	public static void execute(Runnable runnable){
		executor.execute(runnable);
	}
}
