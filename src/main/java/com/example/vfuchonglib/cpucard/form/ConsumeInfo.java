/*
 * Mutable holder pairing a card number and city with a list of CardBaseConsumeInfo records, plus
 * token, txncode, username, responsecode and responsedesc strings. Each setter stores its argument
 * as given and each getter returns it, with no checks. In particular, txncode is not tied to the
 * TXNCODE names in CommonParamInfo, and the list is kept by reference.
 */
package com.example.vfuchonglib.cpucard.form;

import com.belvaNix.Galnelin.CardBaseConsumeInfo;

import java.util.List;

public class ConsumeInfo {

    private String card_no;
    private String city;
    /**
     * Null until setList is called; getList then returns the same list object the caller passed.
     */
    private List<CardBaseConsumeInfo> list;
    private String token;
    private String txncode ;
    private String username ;
    private String responsecode ;
    private String responsedesc ;

    public String getCard_no() {
        return card_no;
    }

    public String getCity() {
        return city;
    }

    public List<CardBaseConsumeInfo> getList() {
        return list;
    }

    public String getResponsecode() { return responsecode;  }

    public String getResponsedesc() { return responsedesc;  }

    public String getToken() {
        return token;
    }

    public String getTxncode() {
        return txncode;
    }

    public String getUsername() {
        return username;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setList(List<CardBaseConsumeInfo> list) {
        this.list = list;
    }

    public void setResponsecode(String responseode) { this.responsecode = responseode ; }

    public void setResponsedesc(String responsedesc) { this.responsedesc = responsedesc ; }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints all eight fields, token and username included, with strings in single quotes so
        // unset ones show as 'null', and the list through its own toString.
        return "ConsumeInfo{" +
                "card_no='" + card_no + '\'' +
                ", city='" + city + '\'' +
                ", list=" + list +
                ", token='" + token + '\'' +
                ", txncode='" + txncode + '\'' +
                ", username='" + username + '\'' +
                ", responsecode='" + responsecode + '\'' +
                ", responsedesc='" + responsedesc + '\'' +
                '}';
    }
}
