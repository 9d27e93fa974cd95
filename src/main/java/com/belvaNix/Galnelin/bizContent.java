package com.belvaNix.Galnelin;

/**
 * bizContent
 */

public class bizContent {

    /**
     * Every field is null until set. The names here are all lowercase, such as cardno and
     * cardserial, where GalnelinInfo uses cardNo and cardSerial, so copying between the two
     * classes must map each field by hand.
     */
    private String cardchnl;
    private String cardinnerno;
    private String cardno;
    private String cardserial;
    private String city;
    private String mobiletype;
    private String systemver;

    public String getCardchnl() {
        return cardchnl;
    }

    public String getCardinnerno() {
        return cardinnerno;
    }

    public String getCardno() {
        return cardno;
    }

    public String getCardserial() {
        return cardserial;
    }

    public String getCity() {
        return city;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public String getSystemver() {
        return systemver;
    }

    public void setCardchnl(String cardchnl) {
        this.cardchnl = cardchnl;
    }

    public void setCardinnerno(String cardinnerno) {
        this.cardinnerno = cardinnerno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setCardserial(String cardserial) {
        this.cardserial = cardserial;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }

    public void setSystemver(String systemver) {
        this.systemver = systemver;
    }

}
