/*
 * Carries one coupon's details as strings and lets Android pass it between components as a
 * Parcelable. writeToParcel writes ten fields in a fixed order. CREATOR hands the parcel to the
 * protected constructor, which reads them back in that same order. Fields outside those ten are
 * not written, so after a round trip they are null.
 */
package cn.dorvoza.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All values, amounts and dates included, are held as strings, so no parsing or arithmetic happens
 * in this class.
 */
public class CouponInfo implements Parcelable {
	private String CouponSubtitle;
	private String startTime;
	private String endTime;
	private String category;
	private String status;
	private String title;
	private String couponId;
	private String desc;
	private String categoryName;
	private String discountAmt;
	private String fullAmt;
	private String rebate;
	private String couponTitle;
	private String startDate;
	private String endDate;
	private String productCategory;
	private String discountRule;

	public String getCategory() {
		return category;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCouponId() {
		return couponId;
	}

	public String getCouponSubtitle() {
		return CouponSubtitle;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public String getDesc() {
		return desc;
	}

	public String getDiscountAmt() {
		return discountAmt;
	}

	public String getDiscountRule() {
		return discountRule;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getFullAmt() {
		return fullAmt;
	}

	public String getProductCategory() {
		return productCategory;
	}

	public String getRebate() {
		return rebate;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStatus() {
		return status;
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

	/**
	 * The field name starts with a capital letter, so this plain assignment needs no this prefix
	 * to avoid the parameter.
	 */
	public void setCouponSubtitle(String couponSubtitle) {
		CouponSubtitle = couponSubtitle;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDiscountAmt(String discountAmt) {
		this.discountAmt = discountAmt;
	}

	public void setDiscountRule(String discountRule) {
		this.discountRule = discountRule;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFullAmt(String fullAmt) {
		this.fullAmt = fullAmt;
	}

	public void setProductCategory(String productCategory) {
		this.productCategory = productCategory;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	/**
	 * Reads strings in exactly the order writeToParcel wrote them. Adding, removing or reordering
	 * a field on one side without the other shifts every later value into the wrong field.
	 */
	protected CouponInfo(Parcel in) {
		couponId = in.readString();
		title = in.readString();
		category = in.readString();
		categoryName = in.readString();
		discountAmt = in.readString();
		fullAmt = in.readString();
		rebate = in.readString();
		startTime = in.readString();
		endTime = in.readString();
		desc = in.readString();
	}

	/**
	 * Android uses CREATOR to rebuild instances. createFromParcel delegates to the protected
	 * constructor, and newArray returns an array of the given size filled with nulls.
	 */
	public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
		@Override
		public CouponInfo createFromParcel(Parcel in) {
			return new CouponInfo(in);
		}

		@Override
		public CouponInfo[] newArray(int size) {
			return new CouponInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Writes ten of the seventeen fields. CouponSubtitle, status, couponTitle, startDate,
		// endDate, productCategory and discountRule are left out, so a copy rebuilt from the
		// parcel has them null. The flags argument i is not used.
		parcel.writeString(couponId);
		parcel.writeString(title);
		parcel.writeString(category);
		parcel.writeString(categoryName);
		parcel.writeString(discountAmt);
		parcel.writeString(fullAmt);
		parcel.writeString(rebate);
		parcel.writeString(startTime);
		parcel.writeString(endTime);
		parcel.writeString(desc);
	}

}
