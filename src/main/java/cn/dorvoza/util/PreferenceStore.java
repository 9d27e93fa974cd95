/*
 * Persists account and app settings in the private "galnelin" SharedPreferences, encrypting each
 * non-empty value with a CipherUtil keyed from ConfigProvider. prefs, editor, context and cipher
 * are static, so every instance shares them and each constructor call replaces them.
 * getAccountInfo and saveAccountInfo rebuild the cipher before they touch values. Booleans are
 * stored as strings too. Each put commits synchronously, one disk write per key.
 */
package cn.dorvoza.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.dorvoza.json.AccountInfo;
import core.security.cipher.CipherUtil;
import pay.signing.ConfigProvider;

public class PreferenceStore {

    private static SharedPreferences prefs;
    /**
     * A single shared Editor, so puts from any instance go through it.
     */
    private static SharedPreferences.Editor editor;
    public static Context context;
    public static CipherUtil cipher;

    private static PreferenceStore instance;

    public PreferenceStore(Context ctx) {
        // The application context is kept, so the static field does not hold on to an Activity.
        context = ctx.getApplicationContext();
        // MODE_PRIVATE limits the "galnelin" file to this app.
        prefs = ctx.getSharedPreferences("galnelin", Context.MODE_PRIVATE);
        editor = prefs.edit();
        try {
            cipher = new CipherUtil();
            ConfigProvider m = new ConfigProvider();

            String k = m.getSecret();
            cipher.setKey(k);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not synchronized, so the first call must not race. The first instance is kept for the life
     * of the process, and later ctx arguments are ignored.
     */
    public static PreferenceStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new PreferenceStore(ctx);
        }

        return instance;
    }

    /**
     * Replaces the shared cipher with a new one keyed the same way as in the constructor.
     */
    private void reinitCipher() {
        try {
            cipher = new CipherUtil();
            ConfigProvider m = new ConfigProvider();

            String k = m.getSecret();
            cipher.setKey(k);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes twelve keys with one commit, including user_id, height and weight, which
     * getAccountInfo does not read back.
     */
    public void clearAccount() {
        if (editor != null) {
            editor.remove("cur_account_phone");
            editor.remove("cur_account_nickname");
            editor.remove("cur_account_gender");
            editor.remove("cur_account_birthday");
            editor.remove("cur_account_token");
            editor.remove("cur_account_head_url");
            editor.remove("twice_confirm");
            editor.remove("pay_password_status");
            editor.remove("password_status");
            editor.remove("user_id");
            editor.remove("cur_account_height");
            editor.remove("cur_account_weight");
            editor.commit();
        }
    }

    /**
     * Fields with no stored value come back as "". user_id, height and weight are not loaded.
     */
    public AccountInfo getAccountInfo() {
        reinitCipher();

        AccountInfo info = new AccountInfo();
        info.setPhone(getString("cur_account_phone", ""));
        info.setNickname(getString("cur_account_nickname", ""));
        info.setGender(getString("cur_account_gender", ""));
        info.setBirthday(getString("cur_account_birthday", ""));
        info.setToken(getString("cur_account_token", ""));
        info.setHeadUrl(getString("cur_account_head_url", ""));
        info.setTwice_confirm(getString("twice_confirm", ""));
        info.setPay_password_status(getString("pay_password_status", ""));
        info.setPassword_status(getString("password_status", ""));

        return info;
    }

    /**
     * A missing key, an empty stored value or null prefs returns defaultValue unchanged; a value
     * that fails to decrypt gives "".
     */
    public String getString(String key, String defaultValue) {
        String value = defaultValue;
        if (prefs != null) {
            // Reading with a null default shows when the key is absent. An empty stored value also
            // falls through to defaultValue.
            String stored = prefs.getString(key, null);
            if (!TextUtils.isEmpty(stored)) {
                try {
                    value = cipher.decrypt(stored);
                } catch (Exception e) {
                    e.printStackTrace();
                    value = "";
                }
            }
        }
        return value;
    }

    /**
     * Accepts plain "true" or "false", which covers the missing-key default, as well as encrypted
     * text. A decryption failure keeps defaultValue. A decrypted string other than "true",
     * ignoring case, gives false.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        boolean value = defaultValue;

        if (prefs != null) {
            try {
                String defaultVal = Boolean.toString(defaultValue);
                String result = prefs.getString(key, defaultVal);

                if ("false".equals(result) || "true".equals(result)) {
                    value = Boolean.parseBoolean(result);
                } else {
                    result = cipher.decrypt(result);
                    value = Boolean.parseBoolean(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return value;
    }

    public void saveAccountInfo(String birthday, String gender, String headUrl, String height, String nickname, String token, String pay_password_status, String password_status, String user_id, String phone, String twice_confirm, String weight, String inviteCode, String isInvite) {
        reinitCipher();

        putString("cur_account_phone", phone);
        // The nickname passes through NicknameFormatter.format before it is stored, and each of
        // the twelve puts commits on its own.
        putString("cur_account_nickname", NicknameFormatter.format(nickname));
        putString("cur_account_gender", gender);
        putString("cur_account_birthday", birthday);
        putString("cur_account_token", token);
        putString("cur_account_head_url", headUrl);
        putString("twice_confirm", twice_confirm);
        putString("pay_password_status", pay_password_status);
        putString("password_status", password_status);
        putString("user_id", user_id);
        putString("cur_account_height", height);
        putString("cur_account_weight", weight);
    }

    public void putString(String key, String value) {
        if (editor != null) {
            try {
                String cipherText = value;

                // Null or empty values skip encryption. A null value removes the key, and an empty
                // one is stored as "", which getString reads back as its default.
                if (!TextUtils.isEmpty(cipherText)) {
                    cipherText = cipher.encrypt(cipherText);
                }

                editor.putString(key, cipherText);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void putBoolean(String key, boolean flag) {
        if (editor != null) {
            try {
                // Always encrypts, so putBoolean never writes plain "true" or "false".
                String cipherText = cipher.encrypt(Boolean.toString(flag));
                editor.putString(key, cipherText);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void saveAppVersionCode() {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stores the versionCode as an encrypted decimal string under "store_app_version".
        String store_app_version = "" + packageInfo.versionCode;
        putString("store_app_version", store_app_version);
    }
}
