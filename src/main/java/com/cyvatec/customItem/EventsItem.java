/*
 * Models the getReportEvents reply: one ResultBean per object, holding the period, an event total,
 * the name and imei, and a list of events with their positions.
 */
package com.cyvatec.customItem;

import java.util.List;

public class EventsItem {

    public int status;
    public String message;
    public List<ResultBean> result;

    public static class ResultBean {

        public PeriodsBean periods;
        public TotalEventsBean total_events;
        public String name;
        public String imei;
        public List<DataBean> data;

        public static class PeriodsBean {

            public String from;
            public String end;
        }

        /**
         * Maps only one count, from the key Move, which is capitalized as written.
         */
        public static class TotalEventsBean {

            public int Move;
        }

        /**
         * Each event carries its tracker time, driver name, description and a nested position
         * whose coordinates and address are strings.
         */
        public static class DataBean {

            public String dt_tracker;
            public EventPositionBean event_position;
            public String driver_name;
            public String event_desc;

            public static class EventPositionBean {

                public String lat;
                public String lng;
                public String address;
            }
        }
    }
}
