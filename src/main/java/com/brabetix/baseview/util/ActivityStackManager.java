/*
 * Tracks activities in the order addActivity registers them, through one shared instance, so
 * callers can read the newest one and finish one activity, every activity of a class, all of them,
 * or those above a given class. Every finishing path removes the activity from the stack before
 * calling finish.
 */
package com.brabetix.baseview.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理Activity栈
 *
 */
public class ActivityStackManager {
	private static volatile ActivityStackManager instance;
	private volatile Stack<Activity> activities;	// activity栈

	private ActivityStackManager(){
		activities = new Stack<Activity>();
	}

	/**
	 * 获取activity栈管理实例
	 * @return
	 */
	public static ActivityStackManager getInstance(){
		if (instance == null){
			instance = new ActivityStackManager();
		}
		return  instance;
	}

	/**
	 * 获得当前的activity
	 *
	 * @return
	 */
	public Activity getTopActivity(){
		if (!activities.empty()){
			return activities.lastElement();
		}
		return null;
	}

	/**
	 * 删除当前activity
	 *
	 * @param activity
	 */
	public void finishActivity(Activity activity){
		if (activity != null){
			activities.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 删除栈中指定class的activity
	 *
	 * @param cls
	 */
	public void finishActivity(Class<?> cls){
		// Iterates over a copy because finishActivity removes entries from the stack during the
		// loop. Exact class equality means subclasses are not matched.
		for (Activity activity : new java.util.ArrayList<Activity>(activities)){
			if (activity.getClass() == cls){
				finishActivity(activity);
			}
		}
	}

	/**
	 * 清除整个栈
	 */
	public void finishAll(){
		Activity activity;
		// Ends only because finishActivity removes the current top on each pass.
		while (true){
			activity = getTopActivity();
			if (activity == null){
				break;
			}
			finishActivity(activity);
		}
	}

	/**
	 * 删除当前及之前的activity，直至指定class的activity
	 *
	 * @param cls
	 */
	public void finishActivitiesUntil(Class<?> cls){
		Activity activity;
		// If no activity of cls is on the stack, this finishes all of them.
		while (true){
			activity = getTopActivity();
			if (activity == null){
				break;
			}else if (activities.lastElement().getClass() == cls){
				break;
			}
			finishActivity(activity);
		}
	}

	/**
	 * 自定义的activity入栈
	 * @param activity
	 */
	public void addActivity(Activity activity){
		activities.add(activity);
	}
}
