/*
 * Listener given to CardCosAPI.processCommandApdu. Its methods report a start, command text with a
 * session id, MAC data, success with a balance, or an error.
 */
package com.galnelin.sdk.cardCos.galnelinAPI;

import com.galnelin.sdk.cardCos.model.SocketMACInfo;
import com.galnelin.sdk.cardCos.model.UpdateRecordInfo;

public interface HceCallBack {
    void onProcessStart();

    void onCmd(String cmdInfo, String sessionId);

    void onMacSocket(SocketMACInfo mac2Info);

    void onSuccess(int updateStatus, int balance, int surfFlag, UpdateRecordInfo updateRecordInfo);

    void onError(String sessionId);
}
