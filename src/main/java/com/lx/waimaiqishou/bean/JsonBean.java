package com.lx.waimaiqishou.bean;

import java.util.List;

/**
 * One province of assets/province.json for the region picker: its cities, each with its areas.
 */
public class JsonBean {

    private String name;// 省名称
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * The text the picker shows for this province.
     */
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;// 城市名称
        private List<String> area;// 区县

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
