package com.galnelin.sdk.Cos.util;

import android.content.Context;
import android.text.TextUtils;

import card.callback.CardCleaner;
import card.hce.HceCardManager;
import card.storage.CardFileStore;
import card.storage.CardState;
import card.storage.SessionManager;

public class CleanHelper implements CardCleaner {

    private static CleanHelper instance = null;
    private static Context appContext;

    /**
     * Creates the singleton once under a class lock. HceCardManager is built only at that point
     * and is not kept.
     */
    public static CleanHelper getInstance(Context context) {
        if (CleanHelper.instance == null) {
            synchronized (CleanHelper.class) {
                if (CleanHelper.instance == null) {
                    CleanHelper.instance = new CleanHelper();
                    new HceCardManager(context);
                }
            }
        }
        CleanHelper.appContext = context;
        ensureInit(context);
        return CleanHelper.instance;
    }

    private static void ensureInit(Context context) {
        if (TextUtils.isEmpty(CardState.cardData)) {
            runCleanup();
        }
    }

    private static int runCleanup() {
        SessionManager sessionManager = new SessionManager();
        int loadResult = sessionManager.loadAndApply(appContext);
        int configResult = sessionManager.applyStoredConfig(appContext);
        // Both steps always run. The first non-zero code is returned, load before config.
        return loadResult != 0 ? loadResult : (configResult != 0 ? configResult : 0);
    }

    @Override
    public int vClean(Context context, String packageName) {
        // A null context returns 1 and clears nothing.
        if (context == null) return 1;
        CardFileStore fileStore = new CardFileStore(context);
        fileStore.clearCardFiles();
        CardState.reset();
        // Dropping the instance makes the next getInstance build a new one, along with a new
        // HceCardManager.
        CleanHelper.instance = null;
        return 0;
    }
}
