/*
 * Carries the contents of the public files 1A and 1E as strings split into numbered slots, plus
 * one separate value named updata1A. State is private and reached only through plain getter and
 * setter pairs, so an instance is a container that one caller fills and another reads. Slots are
 * independent: setting one never touches another, and a slot that was never set reads back as
 * null.
 */
package com.galnelin.sdk.Cos.model;

/**
 * 公共记录文件 1A / 1E
 */
public class CardRecordInfo {
    /**
     * 1A is held in eighteen slots, numbered 0 to 17 in the field name. The numbering has no array
     * form, so a loop over the slots has to call each accessor by name.
     */
    private String publicBinFile1A0;
    private String publicBinFile1A1;
    private String publicBinFile1A2;
    private String publicBinFile1A3;
    private String publicBinFile1A4;
    private String publicBinFile1A5;
    private String publicBinFile1A6;
    private String publicBinFile1A7;
    private String publicBinFile1A8;
    private String publicBinFile1A9;
    private String publicBinFile1A10;
    private String publicBinFile1A11;
    private String publicBinFile1A12;
    private String publicBinFile1A13;
    private String publicBinFile1A14;
    private String publicBinFile1A15;
    private String publicBinFile1A16;
    private String publicBinFile1A17;
    /**
     * 1E is held in thirty slots, numbered 0 to 29, which is more than the 1A group. Code that
     * walks both groups needs a separate upper bound for each.
     */
    private String publicBinFile1E0;
    private String publicBinFile1E1;
    private String publicBinFile1E2;
    private String publicBinFile1E3;
    private String publicBinFile1E4;
    private String publicBinFile1E5;
    private String publicBinFile1E6;
    private String publicBinFile1E7;
    private String publicBinFile1E8;
    private String publicBinFile1E9;
    private String publicBinFile1E10;
    private String publicBinFile1E11;
    private String publicBinFile1E12;
    private String publicBinFile1E13;
    private String publicBinFile1E14;
    private String publicBinFile1E15;
    private String publicBinFile1E16;
    private String publicBinFile1E17;
    private String publicBinFile1E18;
    private String publicBinFile1E19;
    private String publicBinFile1E20;
    private String publicBinFile1E21;
    private String publicBinFile1E22;
    private String publicBinFile1E23;
    private String publicBinFile1E24;
    private String publicBinFile1E25;
    private String publicBinFile1E26;
    private String publicBinFile1E27;
    private String publicBinFile1E28;
    private String publicBinFile1E29;
    /**
     * A single value kept apart from the numbered 1A slots. Setting it changes none of them, and
     * setting them does not change it.
     */
    private String updata1A;

    /**
     * Returns the stored reference as it is, with no copy or conversion. The result is null until
     * the setter has run.
     */
    public String getPublicBinFile1A0() {
        return publicBinFile1A0;
    }

    /**
     * Stores the argument with no check on length, format or null, replacing the previous value.
     * Passing null clears the slot.
     */
    public void setPublicBinFile1A0(String publicBinFile1A0) {
        this.publicBinFile1A0 = publicBinFile1A0;
    }

    public String getPublicBinFile1A1() {
        return publicBinFile1A1;
    }

    public void setPublicBinFile1A1(String publicBinFile1A1) {
        this.publicBinFile1A1 = publicBinFile1A1;
    }

    public String getPublicBinFile1A2() {
        return publicBinFile1A2;
    }

    public void setPublicBinFile1A2(String publicBinFile1A2) {
        this.publicBinFile1A2 = publicBinFile1A2;
    }

    public String getPublicBinFile1A3() {
        return publicBinFile1A3;
    }

    public void setPublicBinFile1A3(String publicBinFile1A3) {
        this.publicBinFile1A3 = publicBinFile1A3;
    }

    public String getPublicBinFile1A4() {
        return publicBinFile1A4;
    }

    public void setPublicBinFile1A4(String publicBinFile1A4) {
        this.publicBinFile1A4 = publicBinFile1A4;
    }

    public String getPublicBinFile1A5() {
        return publicBinFile1A5;
    }

    public void setPublicBinFile1A5(String publicBinFile1A5) {
        this.publicBinFile1A5 = publicBinFile1A5;
    }

    public String getPublicBinFile1A6() {
        return publicBinFile1A6;
    }

    public void setPublicBinFile1A6(String publicBinFile1A6) {
        this.publicBinFile1A6 = publicBinFile1A6;
    }

    public String getPublicBinFile1A7() {
        return publicBinFile1A7;
    }

    public void setPublicBinFile1A7(String publicBinFile1A7) {
        this.publicBinFile1A7 = publicBinFile1A7;
    }

    public String getPublicBinFile1A8() {
        return publicBinFile1A8;
    }

    public void setPublicBinFile1A8(String publicBinFile1A8) {
        this.publicBinFile1A8 = publicBinFile1A8;
    }

    public String getPublicBinFile1A9() {
        return publicBinFile1A9;
    }

    public void setPublicBinFile1A9(String publicBinFile1A9) {
        this.publicBinFile1A9 = publicBinFile1A9;
    }

    /**
     * Two-digit slot numbers start here. Names are not zero-padded, so 1A1 and 1A10 are different
     * fields.
     */
    public String getPublicBinFile1A10() {
        return publicBinFile1A10;
    }

    public void setPublicBinFile1A10(String publicBinFile1A10) {
        this.publicBinFile1A10 = publicBinFile1A10;
    }

    public String getPublicBinFile1A11() {
        return publicBinFile1A11;
    }

    public void setPublicBinFile1A11(String publicBinFile1A11) {
        this.publicBinFile1A11 = publicBinFile1A11;
    }

    public String getPublicBinFile1A12() {
        return publicBinFile1A12;
    }

    public void setPublicBinFile1A12(String publicBinFile1A12) {
        this.publicBinFile1A12 = publicBinFile1A12;
    }

    public String getPublicBinFile1A13() {
        return publicBinFile1A13;
    }

    public void setPublicBinFile1A13(String publicBinFile1A13) {
        this.publicBinFile1A13 = publicBinFile1A13;
    }

    public String getPublicBinFile1A14() {
        return publicBinFile1A14;
    }

    public void setPublicBinFile1A14(String publicBinFile1A14) {
        this.publicBinFile1A14 = publicBinFile1A14;
    }

    public String getPublicBinFile1A15() {
        return publicBinFile1A15;
    }

    public void setPublicBinFile1A15(String publicBinFile1A15) {
        this.publicBinFile1A15 = publicBinFile1A15;
    }

    public String getPublicBinFile1A16() {
        return publicBinFile1A16;
    }

    public void setPublicBinFile1A16(String publicBinFile1A16) {
        this.publicBinFile1A16 = publicBinFile1A16;
    }

    /**
     * Last slot of the 1A group. Unlike 1E, the 1A group has no slot 18.
     */
    public String getPublicBinFile1A17() {
        return publicBinFile1A17;
    }

    public void setPublicBinFile1A17(String publicBinFile1A17) {
        this.publicBinFile1A17 = publicBinFile1A17;
    }

    /**
     * First slot of the 1E group, numbered from 0 like the 1A slots.
     */
    public String getPublicBinFile1E0() {
        return publicBinFile1E0;
    }

    public void setPublicBinFile1E0(String publicBinFile1E0) {
        this.publicBinFile1E0 = publicBinFile1E0;
    }

    public String getPublicBinFile1E1() {
        return publicBinFile1E1;
    }

    public void setPublicBinFile1E1(String publicBinFile1E1) {
        this.publicBinFile1E1 = publicBinFile1E1;
    }

    public String getPublicBinFile1E2() {
        return publicBinFile1E2;
    }

    public void setPublicBinFile1E2(String publicBinFile1E2) {
        this.publicBinFile1E2 = publicBinFile1E2;
    }

    public String getPublicBinFile1E3() {
        return publicBinFile1E3;
    }

    public void setPublicBinFile1E3(String publicBinFile1E3) {
        this.publicBinFile1E3 = publicBinFile1E3;
    }

    public String getPublicBinFile1E4() {
        return publicBinFile1E4;
    }

    public void setPublicBinFile1E4(String publicBinFile1E4) {
        this.publicBinFile1E4 = publicBinFile1E4;
    }

    public String getPublicBinFile1E5() {
        return publicBinFile1E5;
    }

    public void setPublicBinFile1E5(String publicBinFile1E5) {
        this.publicBinFile1E5 = publicBinFile1E5;
    }

    public String getPublicBinFile1E6() {
        return publicBinFile1E6;
    }

    public void setPublicBinFile1E6(String publicBinFile1E6) {
        this.publicBinFile1E6 = publicBinFile1E6;
    }

    public String getPublicBinFile1E7() {
        return publicBinFile1E7;
    }

    public void setPublicBinFile1E7(String publicBinFile1E7) {
        this.publicBinFile1E7 = publicBinFile1E7;
    }

    public String getPublicBinFile1E8() {
        return publicBinFile1E8;
    }

    public void setPublicBinFile1E8(String publicBinFile1E8) {
        this.publicBinFile1E8 = publicBinFile1E8;
    }

    public String getPublicBinFile1E9() {
        return publicBinFile1E9;
    }

    public void setPublicBinFile1E9(String publicBinFile1E9) {
        this.publicBinFile1E9 = publicBinFile1E9;
    }

    /**
     * Like 1A, the 1E names switch to two digits here without padding, so 1E1 and 1E10 are
     * distinct.
     */
    public String getPublicBinFile1E10() {
        return publicBinFile1E10;
    }

    public void setPublicBinFile1E10(String publicBinFile1E10) {
        this.publicBinFile1E10 = publicBinFile1E10;
    }

    public String getPublicBinFile1E11() {
        return publicBinFile1E11;
    }

    public void setPublicBinFile1E11(String publicBinFile1E11) {
        this.publicBinFile1E11 = publicBinFile1E11;
    }

    public String getPublicBinFile1E12() {
        return publicBinFile1E12;
    }

    public void setPublicBinFile1E12(String publicBinFile1E12) {
        this.publicBinFile1E12 = publicBinFile1E12;
    }

    public String getPublicBinFile1E13() {
        return publicBinFile1E13;
    }

    public void setPublicBinFile1E13(String publicBinFile1E13) {
        this.publicBinFile1E13 = publicBinFile1E13;
    }

    public String getPublicBinFile1E14() {
        return publicBinFile1E14;
    }

    public void setPublicBinFile1E14(String publicBinFile1E14) {
        this.publicBinFile1E14 = publicBinFile1E14;
    }

    public String getPublicBinFile1E15() {
        return publicBinFile1E15;
    }

    public void setPublicBinFile1E15(String publicBinFile1E15) {
        this.publicBinFile1E15 = publicBinFile1E15;
    }

    public String getPublicBinFile1E16() {
        return publicBinFile1E16;
    }

    public void setPublicBinFile1E16(String publicBinFile1E16) {
        this.publicBinFile1E16 = publicBinFile1E16;
    }

    public String getPublicBinFile1E17() {
        return publicBinFile1E17;
    }

    public void setPublicBinFile1E17(String publicBinFile1E17) {
        this.publicBinFile1E17 = publicBinFile1E17;
    }

    public String getPublicBinFile1E18() {
        return publicBinFile1E18;
    }

    public void setPublicBinFile1E18(String publicBinFile1E18) {
        this.publicBinFile1E18 = publicBinFile1E18;
    }

    public String getPublicBinFile1E19() {
        return publicBinFile1E19;
    }

    public void setPublicBinFile1E19(String publicBinFile1E19) {
        this.publicBinFile1E19 = publicBinFile1E19;
    }

    public String getPublicBinFile1E20() {
        return publicBinFile1E20;
    }

    public void setPublicBinFile1E20(String publicBinFile1E20) {
        this.publicBinFile1E20 = publicBinFile1E20;
    }

    public String getPublicBinFile1E21() {
        return publicBinFile1E21;
    }

    public void setPublicBinFile1E21(String publicBinFile1E21) {
        this.publicBinFile1E21 = publicBinFile1E21;
    }

    public String getPublicBinFile1E22() {
        return publicBinFile1E22;
    }

    public void setPublicBinFile1E22(String publicBinFile1E22) {
        this.publicBinFile1E22 = publicBinFile1E22;
    }

    public String getPublicBinFile1E23() {
        return publicBinFile1E23;
    }

    public void setPublicBinFile1E23(String publicBinFile1E23) {
        this.publicBinFile1E23 = publicBinFile1E23;
    }

    public String getPublicBinFile1E24() {
        return publicBinFile1E24;
    }

    public void setPublicBinFile1E24(String publicBinFile1E24) {
        this.publicBinFile1E24 = publicBinFile1E24;
    }

    public String getPublicBinFile1E25() {
        return publicBinFile1E25;
    }

    public void setPublicBinFile1E25(String publicBinFile1E25) {
        this.publicBinFile1E25 = publicBinFile1E25;
    }

    public String getPublicBinFile1E26() {
        return publicBinFile1E26;
    }

    public void setPublicBinFile1E26(String publicBinFile1E26) {
        this.publicBinFile1E26 = publicBinFile1E26;
    }

    public String getPublicBinFile1E27() {
        return publicBinFile1E27;
    }

    public void setPublicBinFile1E27(String publicBinFile1E27) {
        this.publicBinFile1E27 = publicBinFile1E27;
    }

    public String getPublicBinFile1E28() {
        return publicBinFile1E28;
    }

    public void setPublicBinFile1E28(String publicBinFile1E28) {
        this.publicBinFile1E28 = publicBinFile1E28;
    }

    /**
     * Last of the thirty 1E slots.
     */
    public String getPublicBinFile1E29() {
        return publicBinFile1E29;
    }

    /**
     * As with every setter here, the value is stored as given. No slot is derived from, or kept in
     * step with, another.
     */
    public void setPublicBinFile1E29(String publicBinFile1E29) {
        this.publicBinFile1E29 = publicBinFile1E29;
    }

    /**
     * Read independently of the 1A slots; it is not built from them.
     */
    public String getUpdata1A() {
        return updata1A;
    }

    /**
     * Accepts any string or null and leaves the numbered 1A fields as they are.
     */
    public void setUpdata1A(String updata1A) {
        this.updata1A = updata1A;
    }
}
