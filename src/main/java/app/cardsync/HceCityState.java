package app.cardsync;

/**
 * HCE城市状态类
 */
public class HceCityState {
    /**
     * 当前城市代码
     */
    public static String cityCode;
}
