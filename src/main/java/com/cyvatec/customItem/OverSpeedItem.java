/*
 * Models the getOverSpeed reply: one ResultBean per overspeed episode, with its start, end,
 * duration and position as strings and its top and average speeds as ints.
 */
package com.cyvatec.customItem;

import java.util.List;

public class OverSpeedItem {

    public int status;
    public String message;
    public List<ResultBean> result;

    public static class ResultBean {

        public String imei;
        public String name;
        public int top_speed;
        public int avg;
        public String overspeed_start;
        public String overspeed_end;
        public String overspeed_duration;
        public String overspeed_lat;
        public String overspeed_lng;
    }
}
