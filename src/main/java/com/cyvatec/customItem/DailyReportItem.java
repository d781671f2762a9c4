/*
 * Models the getDailyReport reply as a single result object rather than a list. It holds one
 * TotalBean across the whole range and a DataBean row per object for that range. Numbers arrive
 * partly as typed numbers and partly as strings, so each field must be read with its declared
 * type.
 */
package com.cyvatec.customItem;

import java.util.List;

public class DailyReportItem {

    public int status;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        public TotalBean total;
        public List<DataBean> data;

        /**
         * Every total here is numeric: the route length and the fuel values are doubles, and the
         * durations, counts and speeds are ints.
         */
        public static class TotalBean {

            public double total_route_length;
            public int total_stops_duration;
            public int total_drives_duration;
            public int total_stop_count;
            public int total_top_speed;
            public int total_overspeed_count;
            public int total_avg_speed;
            public double total_fuel_consumption;
            public double total_fuel_cost;
        }

        /**
         * Speeds and counts are ints and the fuel values are doubles, but position, odometer,
         * route length and the durations stay strings that must be parsed before use.
         */
        public static class DataBean {

            public String name;
            public String imei;
            public String dt_tracker;
            public String odometer;
            public int speed;
            public String angle;
            public int stop_count;
            public int top_speed;
            public int overspeed_count;
            public int avg_speed;
            public ParamsBean params;
            public String lat;
            public String lng;
            public String altitude;
            public String route_length;
            public String move_duration;
            public String route_start;
            public String route_end;
            public String stop_duration;
            public double fuel_consumption;
            public double fuel_cost;

            /**
             * Maps only the alarm and acc parameters, both as strings.
             */
            public static class ParamsBean {

                public String alarm;
                public String acc;
            }
        }
    }
}
