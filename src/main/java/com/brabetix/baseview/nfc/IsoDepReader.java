/*
 * Checks an ISO-DEP card by sending one fixed command and testing the two-byte status at the end
 * of the reply. The constructor connects with a 5000 ms timeout, and readCardStatus closes the
 * connection afterwards, so each reader serves one status read.
 */
package com.brabetix.baseview.nfc;

import android.nfc.tech.IsoDep;

import java.io.IOException;

public class IsoDepReader {

    private final byte[] SELECT_COMMAND = new byte[]{
            (byte) 0x00, // CLA Class
            (byte) 0xA4, // INS Instruction
            (byte) 0x00, // P1 Parameter 1
            (byte) 0x00, // P2 Parameter 2
            (byte) 0x02, // Lc Length
            (byte) 0x3F, // Data
            (byte) 0x00  // Data
    };

    private IsoDep isoDep = null;
    /**
     * A failed connect is only printed; the reader is still built, and the failure surfaces when
     * readCardStatus transceives.
     */
    public IsoDepReader(IsoDep isoDep){
        try {
            this.isoDep = isoDep;
            isoDep.setTimeout(5000);
            isoDep.connect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 校验卡状态是否正常，最后两个字节如果是9000为正常
    private boolean checkStatusOk(byte[] msg){
        String hexString = toHex(msg);
        // Joins the last two bytes into the status word, so 0x90, 0x00 gives 0x9000, the only
        // value accepted. A reply shorter than two bytes throws ArrayIndexOutOfBoundsException,
        // which readCardStatus does not catch.
        int statusCode  = (((int)(msg[msg.length - 2]&0xff))<<8) | ((int)(msg[msg.length - 1]&0xff));
        return (statusCode == 0x9000);
    }

    private String toHex(byte[] buffer){
        StringBuffer sb = new StringBuffer();
        for(byte b : buffer){
            sb.append(Integer.toHexString(b & 0xff)).append(",");
        }
        return sb.toString();
    }

    /**
     * 读取卡状态，失败返回6A82，成功返回9000
     * @return
     */
    public String readCardStatus(){
        // The finally block closes the tag on every path, so this reader cannot be used again
        // without reconnecting.
        try {
            byte[] msg = isoDep.transceive(SELECT_COMMAND);
            boolean isOK = checkStatusOk(msg);
            if(!isOK){
                return "6A82";
            }
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            return "6A82";  // 读取失败就是无法操作了,即6A82
        } finally {
            try{
                if(isoDep != null){
                    isoDep.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "9000";   // 这里粗糙得很，只要返回成功就是9000
    }
}
