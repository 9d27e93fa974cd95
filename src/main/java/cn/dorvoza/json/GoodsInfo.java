/*
 * Describes one goods line with id, description, quantity and price, all kept as strings. Any
 * arithmetic on num or price needs parsing by the caller, and empty or non-numeric text is not
 * rejected here.
 */
package cn.dorvoza.json;

/**
 * 商品信息
 */
public class GoodsInfo {
	private String goodsId;
	private String goodsDesc;
	private String num;
	private String price;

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
