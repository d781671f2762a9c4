/*
 * Models the getDailyDistance reply as a list of result blocks. Each block carries its named
 * period with start and end, a set of totals, and one DataBean row per record.
 */
package com.cyvatec.customItem;

import java.util.List;

public class DailyDistanceItem {

    public int status;
    public String message;
    public List<ResultBean> result;

    public static class ResultBean {

        public PeriodsBean periods;
        public TotalRecordsBean total_records;
        public List<DataBean> data;

        public static class PeriodsBean {

            public String name;
            public String start;
            public String end;
        }

        /**
         * The totals mix types: total_fuel_cost binds as a double, while the other totals are
         * strings the caller must parse.
         */
        public static class TotalRecordsBean {

            public String total_start;
            public String total_end;
            public String total_route_length;
            public String total_fuel_consumption;
            public double total_fuel_cost;
            public String total_time;
        }

        /**
         * The fuel values are doubles, but the fuel-consumption field is named fule_consumption,
         * and that exact name is the key it binds to.
         */
        public static class DataBean {

            public String time;
            public String start;
            public String end;
            public String route_length;
            public double fule_consumption;
            public double fuel_cost;
            public String imei;
            public String name;
        }
    }
}
