package com.brabetix.hcelib.retain;

import java.util.List;

/**
 * 服务端应答：应答码、应答描述，以及虚拟卡查询的默认城市和卡列表。
 */
public class PledgePayInfo {

    private String responsecode;
    private String responsedesc;
    private String defaultcity;
    private List<VfcCardInfo> querylist;

    public String getResponsecode() {
        return responsecode;
    }

    public String getResponsedesc() {
        return responsedesc;
    }

    public String getDefaultcity() {
        return defaultcity;
    }

    public List<VfcCardInfo> getQuerylist() {
        return querylist;
    }
}
