/*
 * Pairs a cardinfo string with a keys string in a mutable bean; both are null until set and stored
 * unchanged.
 */
package cn.telmetix.model;

public class DardInfo {
    private String cardinfo;
    private String keys;

    public String getCardinfo() {
        return cardinfo;
    }

    public String getKeys() {
        return keys;
    }

    public void setCardinfo(String cardinfo) {
        this.cardinfo = cardinfo;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }
}
