package app.cardsync;

/**
 * HCE服务统一配置管理类
 * 用于存储HCE卡服务相关的配置参数和状态信息
 */
public class HceConfig {
    /** 
     * 机构ID
     */
    public static String instId = "10000034";
    
    /**
     * 最后一次刷卡成功的时间
     * 以yyyyMMddHHmmss格式的数字保存，用于5秒内连续刷卡限制
     * 0表示尚未记录
     */
    public static long lastScanTime = 0;
}
