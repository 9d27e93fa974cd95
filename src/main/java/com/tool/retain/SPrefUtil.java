/*
 * Stores key/value strings in one private SharedPreferences file and encrypts most values through
 * PrefsCipher. The constructor fills static fields, so every instance shares the same preferences,
 * editor, context and cipher. getInstance keeps the first instance it creates. String, boolean and
 * int values are written as encrypted strings; reads decrypt them and return the default whenever
 * the value is empty or decryption or parsing throws. Each write commits at once.
 */
package com.tool.retain;

import app.hce.util.PrefsCipher;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SPrefUtil {
    public static final String TAG = "PrefsUtil";

    public static final String SP_NAME = "galnelin_HceSdk";

    private static SharedPreferences sprefer;
    private static SharedPreferences.Editor spEdit;

    private static SPrefUtil instance;

    public static Context context;

    private static PrefsCipher cipherUtil;

    /**
     * Every constructor call overwrites the shared static fields, including a cipher that later
     * calls use.
     */
    public SPrefUtil(Context c) {
        context = c.getApplicationContext();
        sprefer = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        spEdit = sprefer.edit();
        try {
            // If the cipher cannot be built, the error is only printed, and the setters retry
            // creating it when they run.
            cipherUtil = new PrefsCipher(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first Context passed in is used; later calls return the cached instance.
     */
    public static SPrefUtil getInstance(Context c) {
        if (instance == null) {
            instance = new SPrefUtil(c);
        }
        return instance;
    }


    //*************************************基础方法*******************************************//

    /**
     * 设置String类型值
     *
     * @param key   键
     * @param value 值
     */
    public void setStringValue(String key, String value) {
        if (spEdit != null) {
            spEdit.putString(key, value);
            // commit writes synchronously before returning.
            spEdit.commit();
        }
    }

    /**
     * 获取String类型值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 返回String值
     */
    public String getStringValue(String key, String defaultValue) {
        if (sprefer != null) {
            return sprefer.getString(key, defaultValue);
        }
        return defaultValue;
    }


    //*************************************扩展方法*******************************************//

    /**
     * 获取String类型值(安全)
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 返回String值
     */
    public String getValue(String key, String defaultValue) {
        if (sprefer != null) {
            //获得加密后的数据
            String data = sprefer.getString(key, defaultValue);
            try {
                // An empty stored value, or a missing key with an empty default, skips decryption
                // and returns defaultValue.
                if (!TextUtils.isEmpty(data)) {
                    //返回解密后的数据
                    return cipherUtil.decrypt(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 设置String类型值（安全）
     *
     * @param key   键
     * @param value 值
     */
    public void setValue(String key, String value) {
        if (spEdit != null) {
            try {
                String data = "";
                // An empty or null value is stored as "" without encryption, so getValue(String,
                // String) later returns its default.
                if (!TextUtils.isEmpty(value)) {
                    if (null == cipherUtil) {
                        cipherUtil = new PrefsCipher(context);
                    }
                    //获得加密后的数据
                    data = cipherUtil.encrypt(value);
                }
                spEdit.putString(key, data);
                spEdit.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取boolean类型值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 返回boolean值
     */
    public boolean getValue(String key, boolean defaultValue) {
        if (sprefer != null) {
            try {
                //获得加密后的数据
                String data = sprefer.getString(key, Boolean.toString(defaultValue));
                // Plain "true"/"false" is returned as is; this covers a missing key, since the
                // default is turned into that text.
                if ("false".equals(data) || "true".equals(data))
                    return Boolean.parseBoolean(data);

                //返回解密后的数据
                return Boolean.parseBoolean(cipherUtil.decrypt(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 设置boolean类型值（安全）
     *
     * @param key   键
     * @param value 值
     */
    public void setValue(String key, boolean value) {
        if (spEdit != null) {
            try {
                //获得加密后的数据
                if (null == cipherUtil) {
                    cipherUtil = new PrefsCipher(context);
                }
                String data = cipherUtil.encrypt(Boolean.toString(value));
                spEdit.putString(key, data);
                spEdit.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取Integer类型值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 返回int值
     */
    public int getValue(String key, int defaultValue) {
        if (sprefer != null) {
            try {
                String data = sprefer.getString(key, defaultValue + "");
                // Only a plain "0" skips decryption. For a missing key with default 5, "5" goes to
                // decrypt, and any exception there or in parseInt returns 5 through the catch.
                if ("0".equals(data)) {
                    return Integer.parseInt(data);
                }
                return Integer.parseInt(cipherUtil.decrypt(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 设置Integer类型值(安全)
     *
     * @param key   键
     * @param value 值
     */
    public void setValue(String key, int value) {
        if (spEdit != null) {
            try {
                if (null == cipherUtil) {
                    cipherUtil = new PrefsCipher(context);
                }
                // Integers are stored as encrypted decimal text, e.g. 42 becomes the encryption of
                // "42".
                String data = cipherUtil.encrypt(value + "");
                spEdit.putString(key, data);
                spEdit.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除数据
     *
     * @param key 键
     */
    public void deleteValue(String key) {
        if (spEdit != null) {
            spEdit.remove(key);
            spEdit.commit();
        }
    }

    /**
     * Removes a fixed set of account and card keys in one commit; other keys stay.
     */
    public void deleteAllValue() {
        if (spEdit != null) {
            spEdit.remove("cur_account_phone");    //当前用户的手机号
            spEdit.remove("cur_account_token");    //当前用户的token
            spEdit.remove("user_id");                //当前用户的id
            spEdit.remove("cityid");
            spEdit.remove("postCity");
            spEdit.remove("instid");
            spEdit.remove("Mchntid");
            spEdit.remove("vfccardNum");
            spEdit.remove("cardLogic");
            spEdit.remove("sum");
            spEdit.remove("consumeEnd");
            spEdit.remove("whiteUserFlag");
            spEdit.remove("cur_account_phone");
            spEdit.remove("cur_account_token");
            spEdit.commit();
        }
    }
}
