package com.brabetix.baseview.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The trade-record filter asks for a month as "first day,last day" (yyyyMMdd). */
public class CommonUtilTest {

    @Test
    public void monthRangeEndsOnTheMonthsLastDay() {
        assertEquals("20240201,20240229", CommonUtil.getMonthRange(2024, 2));
        assertEquals("20230201,20230228", CommonUtil.getMonthRange(2023, 2));
        assertEquals("20230401,20230430", CommonUtil.getMonthRange(2023, 4));
        assertEquals("20231201,20231231", CommonUtil.getMonthRange(2023, 12));
    }
}
