/*
 * Holds one entry with an id, a city id, a city name and a creation time, all as strings;
 * TradeInfo keeps a list of these in its city field. Underscored names stay as they are in the
 * accessors, as in getCity_id.
 */
package cn.dorvoza.json;

/**
 * 线路信息
 */
public class LineInfo {
    private String city_id;
    private String id;
    private String cityName;
    private String create_time;

    public String getCity_id() {
        return city_id;
    }

    public String getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
