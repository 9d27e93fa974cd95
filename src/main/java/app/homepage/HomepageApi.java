/*
 * Sends two home page requests, for the banner and for the ad slot, through
 * HttpClientUtil.postSecure to ServerUrls.userUrl. Each builds a RequestParamInfo, serialises it
 * with Gson without HTML escaping, and parses the reply as a DataInfo envelope whose txninfo field
 * is a JSON string carrying a responsecode. Results go back to the caller through a
 * ResponseCallback. Exceptions are printed and swallowed, so the caller hears nothing on failure.
 */
package app.homepage;

import android.content.Context;
import android.text.TextUtils;

import cn.telmetix.model.DataInfo;
import cn.dorvoza.json.RequestParamInfo;
import cn.dorvoza.util.DateUtil;
import cn.dorvoza.util.HttpClientUtil;
import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.RandomCodeUtil;
import cn.dorvoza.util.ServerUrls;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import pay.signing.SignRequestBuilder;

import org.json.JSONObject;

public class HomepageApi {

    // 轮播图
    public void loadBanner(final Context context, final String txncode, final int type, final PreferenceStore mPreferenceStore, final ResponseCallback responseCallback) {
        try {
            RequestParamInfo request = new RequestParamInfo();
            request.setTxncode(txncode);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();

            String part = gson.toJson(request);


            HttpClientUtil httpClient = new HttpClientUtil(context);
            httpClient.postSecure(context, part, ServerUrls.userUrl , null, new ResponseCallback<String>(context) {
                @Override
                public void onSuccess(final String response) {
                    super.onSuccess(response);
                    try {
                        if (TextUtils.isEmpty(response) || response == null) {
                            return;
                        }
                        LogUtil.logErrorLong("HomepageUnit", "获取轮播图 back data: " + response.toString());
                        Gson g = new GsonBuilder().disableHtmlEscaping().create();
                        DataInfo mDataInfo = g.fromJson(response, DataInfo.class);
                        String signcode = mDataInfo.getSigncode();
                        String txninfo = mDataInfo.getTxninfo();
                        // The body is used only when txninfo matches signcode under sign type "2".
                        // Otherwise the callback is not called.
                        boolean valid = SignRequestBuilder.isValidSignType(txninfo, signcode, "2");
                        if (valid) {
                            JSONObject object = new JSONObject(txninfo);
                            final String responsecode = object.getString("responsecode");
                            // Every signed reply passes its responsecode to onError first,
                            // including success.
                            responseCallback.onError(responsecode);
                            if ("000000".equals(responsecode)) {
                                // On success the banner JSON is cached under listImg, and
                                // onSuccess receives the txncode rather than the data, so callers
                                // read the images from the store.
                                mPreferenceStore.putString("listImg",txninfo);
                                responseCallback.onSuccess(txncode);
                            }else if ("500".equals(responsecode)) {

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }  // 轮播图


    // 广告位
    public void loadAd(final Context context, final  PreferenceStore mPreferenceStore, final ResponseCallback responseCallback) {
        try {
            Gson g = new GsonBuilder().disableHtmlEscaping().create();
            RequestParamInfo request = new RequestParamInfo();
            request.setTxncode("getAd");
            // Each request gets a new 20-char serial.
            request.setSyssesq(RandomCodeUtil.generateCode(20,0));
            request.setNumber("ad2020041418063956875");
            request.setInstid("10000003");//商户
            // Date and time are cut from one timestamp so both describe the same instant: the
            // first 8 chars are the date and the last 6 the time.
            String txndateTime = DateUtil.formatNow("yyyyMMddHHmmss");
            request.setTxndate(txndateTime.substring(0, 8));
            request.setTxntime(txndateTime.substring(8, 14));
            String part = g.toJson(request);


            HttpClientUtil httpClient = new HttpClientUtil(context);
            httpClient.postSecure(context, part, ServerUrls.userUrl , null, new ResponseCallback<String>(context) {
                @Override
                public void onSuccess(final String response) {
                    super.onSuccess(response);
                    try {
                        if (TextUtils.isEmpty(response) || response == null) {
                            return;
                        }
                        Gson g = new GsonBuilder().disableHtmlEscaping().create();
                        DataInfo mDataInfo = g.fromJson(response, DataInfo.class);
                        String signcode = mDataInfo.getSigncode();
                        String txninfo = mDataInfo.getTxninfo();
                        JSONObject object = new JSONObject(txninfo);
                        final String responsecode = object.getString("responsecode");

                        // Only 000000 reaches the caller, with the raw txninfo JSON. Any other
                        // code produces no callback.
                        if ("000000".equals(responsecode)) {
                            responseCallback.onSuccess(txninfo);
                        }else if ("500".equals(responsecode)) {

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }  // 广告位


}
