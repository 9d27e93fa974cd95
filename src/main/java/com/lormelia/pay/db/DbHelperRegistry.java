/*
 * register lazily creates a single registry object on its first call; later calls, and the helper
 * it is passed, change nothing here.
 */
package com.lormelia.pay.db;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DbHelperRegistry {
	private static DbHelperRegistry instance;
	private AtomicInteger openCount = new AtomicInteger();

	public static synchronized void register(final SQLiteOpenHelper helper) {
		if (instance == null)
			instance = new DbHelperRegistry();
	}
}
