/*
 * Recognises a card by selecting two applications by name in turn. When both selects succeed, it
 * reads the balance into a new instance through parseBalance. If either select fails, the result
 * is null.
 */
package com.example.vfuchonglib.cpucard.util;

import com.example.vfuchonglib.cpucard.util.Iso7816.Response;
import com.example.vfuchonglib.cpucard.util.Iso7816.Tag;

final class ChanganTong extends PbocCard {

    private final static byte[] DFN_SRV = { (byte) 0xa0, 0x00, 0x00, 0x00,
            0x03, (byte) 0x86, (byte) 0x98, 0x07, 0x01 };

    private ChanganTong(Tag tag) {
        super(tag);
    }

    final static ChanganTong load(Tag tag) {
        Response r = tag.selectByName(DFN_PSE);
        if (r.isOkey()) {
            r = tag.selectByName(DFN_SRV);
            if (r.isOkey()) {
                tag.readBinary(0x15);
                Response b = tag.getBalance(true);
                readLog(tag, 0x18);
                ChanganTong ct = new ChanganTong(tag);
                ct.parseBalance(b);
                return ct;
            }
        }
        return null;
    }

}
