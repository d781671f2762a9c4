/*
 * Models the getReportService reply: one ResultBean per object with its period and a list of
 * service rows. Each row carries status as a string and status_status as an int, bound from
 * separate keys, plus its last-service values as strings.
 */
package com.cyvatec.customItem;

import java.util.List;

public class ServiceReportItem {

    public int status;
    public String message;
    public List<ResultBean> result;

    public static class ResultBean {

        public String imei;
        public String name;
        public PeriodBean period;
        public List<DataBean> data;

        public static class PeriodBean {

            public String from;
            public String end;
        }

        public static class DataBean {

            public String name;
            public String status;
            public int status_status;
            public String last_service_km;
            public String last_service_hour;
            public String days_last;
        }
    }
}
