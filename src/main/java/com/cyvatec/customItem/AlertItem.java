/*
 * Models one page of alerts returned by getAlert: status, message, the total and records counts,
 * the page echoed as a string, and one ResultBean per alert.
 */
package com.cyvatec.customItem;

import java.util.List;

public class AlertItem {

    public int status;
    public String message;
    public int total;
    public int records;
    public String page;
    public List<ResultBean> result;

    /**
     * Position, speed, angle and is_seen all arrive as strings, so callers must parse them before
     * any arithmetic or test.
     */
    public static class ResultBean {

        public String id;
        public String imei;
        public String dt_tracker;
        public String lat;
        public String lng;
        public String altitude;
        public String angle;
        public String speed;
        public String type;
        public String event_desc;
        public String name;
        public String is_seen;
    }
}
