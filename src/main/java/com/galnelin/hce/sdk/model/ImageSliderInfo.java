package com.galnelin.hce.sdk.model;

/**
 * 首页轮播图：图片地址与点击打开的链接
 */
public class ImageSliderInfo {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
