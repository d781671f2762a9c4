/*
 * Models the getFilterVehicle history reply as one result object. It holds the summary figures,
 * then the drives, the stops and the route points that make up the trip. Several durations appear
 * twice, as an int and as a string, under separate keys.
 */
package com.cyvatec.customItem;

import java.util.List;

public class HistoryItem {

    public int status;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        public String name;
        /**
         * Each duration is paired: the _time int and the plain string come from separate keys and
         * are not derived from each other here.
         */
        public int drives_duration_time;
        public String drives_duration;
        public int stops_duration_time;
        public String stops_duration;
        public int top_speed;
        public int avg_speed;
        public double route_length;
        public String engine_work;
        public int engine_work_time;
        public String engine_idle;
        public int engine_idle_time;
        public double fuel_consumption;
        public List<DrivesBean> drives;
        public List<StopsBean> stops;
        /**
         * The element type of events is left unspecified, so entries must be cast or inspected
         * before use.
         */
        public List<?> events;
        public List<RouteBean> route;

        public static class DrivesBean {

            /**
             * id_start and id_end are ints bound straight from the reply.
             */
            public int id_start;
            public int id_end;
            public String moving_duration;
            public String route_length;
            public int avg_speed;
            public int top_speed;
            public int engine_work;
            public String dt_start;
            public String dt_end;
            /**
             * Splits the drive's length of time into hours, minutes and seconds ints.
             */
            public DiffBean diff;
            public int id_start_s;
            public String dt_start_s;

            public static class DiffBean {

                public int hours;
                public int minutes;
                public int seconds;
            }
        }

        public static class StopsBean {

            public int id_start;
            public int id_end;
            public String stop_start;
            public String stop_end;
            public String stop_duration;
            /**
             * Stop coordinates are doubles, while RouteBean coordinates are strings, so the two
             * lists need different handling when plotted.
             */
            public double stop_lat;
            public double stop_lng;
            public String stop_altitude;
            public String stop_angle;
            public StopParamsBean stop_params;

            public static class StopParamsBean {

                public String alarm;
            }
        }

        /**
         * Each route point has string coordinates, an int speed, a tracker time and params holding
         * only alarm.
         */
        public static class RouteBean {

            public String lat;
            public String lng;
            public String altitude;
            public String angle;
            public int speed;
            public String dt_tracker;
            public ParamsBean params;

            public static class ParamsBean {

                public String alarm;
            }
        }
    }
}
