/*
 * Describes one coupon as a String-only bean: category code and name, amounts, validity window,
 * description and title. Each is read and written through plain accessors with no parsing.
 */
package com.belvaNix.Galnelin;

/**
 * <p/>
 * 优惠券结构体
 */

public class CouponInfo {
    private String category;//类别
    private String categoryName;//类别名称
    private String couponId;//couponId
    private String desc;//优惠券描述
    private String discountAmt;//折扣金额
    /**
     * startTime and endTime are neither parsed nor ordered by this class, so an end before the
     * start is stored as given.
     */
    private String endTime;//抵用券结束时间
    /**
     * fullAmt and discountAmt are stored as text and not compared here; whether an order reaches
     * fullAmt, and how discountAmt applies, is decided by the caller.
     */
    private String fullAmt;//满额金额
    private String rebate;//返利
    private String startTime;//抵用券开始时间
    private String title;


    public String getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFullAmt() {
        return fullAmt;
    }

    public String getRebate() {
        return rebate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFullAmt(String fullAmt) {
        this.fullAmt = fullAmt;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Like the other setters, setTitle stores null or empty values unchanged.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
