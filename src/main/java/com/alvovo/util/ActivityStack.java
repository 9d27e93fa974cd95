/*
 * Process-wide registry of open activities kept in a Stack, where the most recently pushed
 * activity is the top. That top serves as the context for the start helpers and as the target of
 * the finish loops. Finishing through this class removes the activity from the stack before
 * calling finish, so loops over the top end as the stack shrinks.
 */
package com.alvovo.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.alvovo.R;

import java.util.Stack;

/**
 * Activity管理类
 * Activity堆栈管理  
 */
public class ActivityStack {

	private static volatile ActivityStack instance;

	/**
	 * 用于存放生成的Activity
	 */
	private volatile Stack<Activity> activities = new Stack<Activity>();

	private ActivityStack() {
	}

	/**
	 * Creates the single instance lazily on the first call.
	 */
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 添加一个Activity到Stack
	 * @param activity
	 */
	public void pushActivity(Activity activity) {
		// Appends to the end, which getTopActivity reads as the top.
		activities.add(activity);
	}


	/**
	 * 从堆栈中获取栈顶Activity
	 * @return
	 */
	public Activity getTopActivity() {
		if (activities.empty()) {
			return null;
		}
		else  {
			Activity activity = activities.lastElement();
			return activity;
		}
	}
	
	
	/**
	 * 根据class名称关闭找到的第一个指定activity
	 * @param cls
	 */
	public void finishActivity(Class<?> cls) {
		// Iterates from the bottom, so the oldest matching instance is the one finished; the class
		// must match exactly, and a subclass does not count.
		for (Activity activity : activities) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
				// The break is required because finishActivity removes from the list being
				// iterated, and continuing would throw ConcurrentModificationException.
				break;
			}
		}
	}


	/**
	 * 从堆栈中获取底部Activity
	 * @return
	 */
	public Activity getBottomActivity() {
		if (activities.empty()) {
			return null;
		}
		else  {
			Activity activity = activities.firstElement();
			return activity;
		}
	}
	
	
	/**
	 * 获取栈的大小
	 * @return
	 */
	public int size() {
		int size = 0;
		size = activities.size();
		return size;
	}

	/**
	 * 关闭栈中指定Activity 
	 * @param activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// Removed before finish so later top lookups no longer see it.
			activities.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 结束到指定Activity
	 * <p>当然，此Activity必须存在于堆栈中的
	 * @param cls
	 */
	public void finishToActivity(Class<?> cls) {
		// Finishes top entries one by one until the top's class equals cls, leaving that activity
		// open; for example, with A, B, C pushed in that order and cls A, C and then B are
		// finished.
		while (true) {
			Activity activity = getTopActivity();
			if (activities.lastElement().getClass() == cls) {
				break;
			}
			finishActivity(activity);
		}
	}

	/**
	 * 描述:结束所有Activity并退出应用 
	 */
	public void finishAllActivities() {
		// Ends when the stack is empty, because each pass removes the current top.
		while (true) {
			Activity activity = getTopActivity();
			if (activity == null)  {
				break;
			}
			finishActivity(activity);
		}
	}

	/**
	 * @param activity
	 */
	public void startActivity(Class<?> activity) {
		Activity topAct = getTopActivity();
		Intent intent = new Intent(topAct, activity);
		topAct.startActivity(intent);
		topAct.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	public void startActivity(Class<?> activity, Bundle bundle) {
		Activity topAct = getTopActivity();
		if(topAct!=null) {
			Intent intent = new Intent(topAct, activity);
			if(bundle != null) {
				intent.putExtras(bundle);
			}
			topAct.startActivity(intent);
			topAct.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

	/**
	 * 有返回值
	 * @param activity
	 */
	public void startActivityForResult(Class<?> activity, int requestCode, Bundle bundle) {
		Activity topAct = getTopActivity();
		if(topAct!=null) {
			Intent intent = new Intent(topAct, activity);
			// A null bundle is skipped, as in startActivityForResult2, which the two-argument
			// overload goes through.
			if(bundle != null) {
				intent.putExtras(bundle);
			}
			topAct.startActivityForResult(intent, requestCode);
			topAct.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

	public void startActivityForResult(Class<?> activity, int requestCode) {
		startActivityForResult2(activity, requestCode, null);
	}

	/**
	 * The bundle is used twice, once as intent extras and once as the start options.
	 */
	public void startActivityForResult2(Class<?> activity, int requestCode, Bundle options) {
		Activity topAct = getTopActivity();
		if(topAct!=null) {
			Intent intent = new Intent(topAct, activity);
			if(options != null) {
				intent.putExtras(options);
			}
			topAct.startActivityForResult(intent, requestCode, options);
			topAct.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

	/**
	 * 调整收银台交易结果页面
	 * @param className
	 */
	public void startPayActivity(String className) {
		Activity topAct = getTopActivity();
		Intent intent = new Intent();
		// Targets an explicit component in another package, so className must be a full class name
		// inside that package.
		ComponentName componentName = new ComponentName("com.lormelia.pay", className);
		intent.setComponent(componentName);
		topAct.startActivity(intent);
		topAct.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
