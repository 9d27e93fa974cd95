/*
 * Groups coupons into usable and unusable lists. Both are null until set, and the getters return
 * the stored list itself, not a copy.
 */
package cn.dorvoza.json;

import java.util.List;

public class CouponInfos {
	private List<CouponInfo> usable;
	private List<CouponInfo> unusable;

	public List<CouponInfo> getUnusable() {
		return unusable;
	}

	public List<CouponInfo> getUsable() {
		return usable;
	}

	public void setUnusable(List<CouponInfo> unusable) {
		this.unusable = unusable;
	}

	public void setUsable(List<CouponInfo> usable) {
		this.usable = usable;
	}

}
