/*
 * Holds one attraction's visitor figures, all as strings; the snake_case field names follow the
 * keys of the traffic response, which fastjson maps onto these setters.
 */
package com.ly.hengshan.activity.basic.wdp;

import java.io.Serializable;

public class VisitorsFlowrateBean implements Serializable{
    private String attraction_name;
    private String people_num;
    /**
     * Congestion value, which the adapter displays with a percent sign appended.
     */
    private String yjd;

    private String max_num;

    public String getAttraction_name() {
        return attraction_name;
    }

    public void setAttraction_name(String attraction_name) {
        this.attraction_name = attraction_name;
    }

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public String getYjd() {
        return yjd;
    }

    public void setYjd(String yjd) {
        this.yjd = yjd;
    }

    public String getMax_num() {
        return max_num;
    }

    public void setMax_num(String max_num) {
        this.max_num = max_num;
    }
}
