package com.galnelin.sdk.Cos.model;

import java.util.List;

public class RecordHolder {
    private List<TradeRecord> records;

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setRecords(List<TradeRecord> records) {
        this.records = records;
    }

    public void setNotice(String notice) {
    }
}
