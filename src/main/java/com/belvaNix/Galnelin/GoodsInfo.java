/*
 * Describes one goods line of an order as Strings: id, description, quantity, price, discount and
 * an optional coupon id.
 */
package com.belvaNix.Galnelin;

/**
 * <p/>
 * 商品信息
 */

public class GoodsInfo {
    private String couponId;//couponId
    private String discountFee;//折扣金额
    private String goodsDesc;//商品描述
    private String goodsId;//商品id
    /**
     * num, price and discountFee are kept as text and no total is derived here; a caller computing
     * price times num minus discountFee must parse each value first.
     */
    private String num;//数量
    private String price;//商品金额

    public String getCouponId() {
        return couponId;
    }

    public String getDiscountFee() {
        return discountFee;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDiscountFee(String discountFee) {
        this.discountFee = discountFee;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
