/*
 * Response body of the order query, holding the SDK's order records; the list stays null when the
 * response carries none.
 */
package com.brabetix.baseview.module;

import com.galnelin.hce.sdk.model.CloudCardOrdList;
import java.util.List;

/**
 * 订单查询（vcardOrderQuery）的应答。
 */
public class GalnelinPayInfo {

    private List<CloudCardOrdList> ordlist;

    public List<CloudCardOrdList> getOrdlist() {
        return ordlist;
    }
}
