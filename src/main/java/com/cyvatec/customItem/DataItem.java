/*
 * Models the getLocation reply: a status, a message, an alert count and one ResultBean per tracked
 * object. The result list also has a getter and a setter, but the field itself is public too, so
 * both routes touch the same list.
 */
package com.cyvatec.customItem;

import java.util.List;

public class DataItem {

    public int status;
    public String message;
    public int alert_count;

    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Here lat and lng are doubles, which can be passed straight into a LatLng, unlike the string
     * coordinates in AlertItem.
     */
    public static class ResultBean {
        public String loc_valid;
        public String name;
        public String imei;
        public String dt_server;
        public String dt_tracker;
        public double lat;
        public double lng;
        public int angle;
        public String altitude;
        public ParamsBean params;
        /**
         * Carries both an integer status and the string ststr, each bound from its own key.
         */
        public int status;
        public String ststr;
        public int alert_count;
        public String active;
        public String sim_number;
        public String odometer;
        public int speed;



        /**
         * The field names are kept exactly as the keys they bind to, including case, so RPM and
         * can_RPM are separate keys. Every value is a string.
         */
        public static class ParamsBean {
            public String gpslev;
            public String hdop;
            public String ai1;
            public String ai2;
            public String do1;
            public String do2;
            public String do3;
            public String di1;
            public String di2;
            public String di3;
            public String di4;
            public String acc;
            public String can_ect;
            public String RPM;
            public String can_RPM;
            public String can_odo;
            public String can_fcr;
            public String can_flev;
            public String can_flev2;
            public String can_accs;
        }


    }

}
