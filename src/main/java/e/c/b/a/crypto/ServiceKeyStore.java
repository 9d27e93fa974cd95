package e.c.b.a.crypto;

import android.content.Context;

import com.galnelin.sdk.Cos.util.PrefsStore;

public class ServiceKeyStore {
    public ServiceKeyStore(Context context) {
        init(context);
    }

    private void init(Context context) {
        getServiceKey(context);
    }

    public String getServiceKey(Context context) {
        // Returns "" when no service key has been stored.
        return PrefsStore.getInstance(context).getSecureString("ServiceKey", "");
    }
}
