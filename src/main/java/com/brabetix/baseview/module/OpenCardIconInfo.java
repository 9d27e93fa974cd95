/*
 * Mutable bean for a card's image set: an id, a url, three image strings and an array of LittleImg
 * items, with accessors and a toString.
 */
package com.brabetix.baseview.module;

import java.util.Arrays;

public class OpenCardIconInfo {

    private String id;
    private String guide_image;

    /**
     * LittleImg declares no members, so each element carries no data of its own, and
     * Arrays.toString prints it in the default Object form of class name plus hash.
     */
    private LittleImg[] little_img;

    public String getBackground_guide_image() {
        return background_guide_image;
    }

    public void setBackground_guide_image(String background_guide_image) {
        this.background_guide_image = background_guide_image;
    }

    public String getCard_image() {
        return card_image;
    }

    public void setCard_image(String card_image) {
        this.card_image = card_image;
    }

    private String url;
    private String card_image;
    private String background_guide_image;

    public OpenCardIconInfo() {
    }

    /**
     * Arrays.toString lists the array's elements, and prints null when little_img was never set,
     * instead of the array's identity string.
     */
    @Override
    public String toString() {
        return "OpenCardIconInfo{"
                + "id='" + id + '\''
                + ", guide_image='" + guide_image + '\''
                + ", little_img=" + Arrays.toString(little_img)
                + ", url='" + url + '\''
                + ", card_image='" + card_image + '\''
                + ", background_guide_image='" + background_guide_image + '\''
                + '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGuide_image() {
        return guide_image;
    }

    public void setGuide_image(String guide_image) {
        this.guide_image = guide_image;
    }

    public LittleImg[] getLittle_img() {
        return little_img;
    }

    /**
     * Stores the given array itself, so later edits to it by the caller show up here.
     */
    public void setLittle_img(LittleImg[] little_img) {
        this.little_img = little_img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * little_img 数组的一项。
     */
    public static class LittleImg {
    }
}
