/*
 * Holds one history result for a period: summary totals, a list of route points, the stops and the
 * drives, and an untyped events list. Every top-level field is public and also has a getter and
 * setter, so callers may use either. The nested Bean classes have public fields only and are
 * static, so they can be created without an outer instance. Nothing here checks or derives values,
 * and unset fields stay 0, 0.0 or null.
 */
package com.cyvatec.model;

import java.util.List;

public class AllHistoryItem {

    /**
     * route_length is the only double among the summaries; the speed, fuel and time summaries are
     * ints.
     */
    public double route_length;
    public int top_speed;
    public int avg_speed;
    public int fuel_consumption;
    public int fuel_cost;
    /**
     * Each duration comes as a pair: an int in the *_time field and a String in the matching
     * field. The two are set independently, so nothing keeps them in step.
     */
    public int stops_duration_time;
    public String stops_duration;
    public int drives_duration_time;
    public String drives_duration;
    public int engine_work_time;
    public int engine_idle_time;
    public String engine_work;
    public String engine_idle;
    public List<RouteBean> route;
    public List<StopsBean> stops;
    public List<DrivesBean> drives;
    /**
     * The element type is left open, so callers must cast each element themselves.
     */
    public List<?> events;

    /**
     * The accessors below do no copying or checks. The list getters return the stored reference,
     * so edits made through it change this object.
     */
    public double getRoute_length() {
        return route_length;
    }

    public void setRoute_length(double route_length) {
        this.route_length = route_length;
    }

    public int getTop_speed() {
        return top_speed;
    }

    public void setTop_speed(int top_speed) {
        this.top_speed = top_speed;
    }

    public int getAvg_speed() {
        return avg_speed;
    }

    public void setAvg_speed(int avg_speed) {
        this.avg_speed = avg_speed;
    }

    public int getFuel_consumption() {
        return fuel_consumption;
    }

    public void setFuel_consumption(int fuel_consumption) {
        this.fuel_consumption = fuel_consumption;
    }

    public int getFuel_cost() {
        return fuel_cost;
    }

    public void setFuel_cost(int fuel_cost) {
        this.fuel_cost = fuel_cost;
    }

    public int getStops_duration_time() {
        return stops_duration_time;
    }

    public void setStops_duration_time(int stops_duration_time) {
        this.stops_duration_time = stops_duration_time;
    }

    public String getStops_duration() {
        return stops_duration;
    }

    public void setStops_duration(String stops_duration) {
        this.stops_duration = stops_duration;
    }

    public int getDrives_duration_time() {
        return drives_duration_time;
    }

    public void setDrives_duration_time(int drives_duration_time) {
        this.drives_duration_time = drives_duration_time;
    }

    public String getDrives_duration() {
        return drives_duration;
    }

    public void setDrives_duration(String drives_duration) {
        this.drives_duration = drives_duration;
    }

    public int getEngine_work_time() {
        return engine_work_time;
    }

    public void setEngine_work_time(int engine_work_time) {
        this.engine_work_time = engine_work_time;
    }

    public int getEngine_idle_time() {
        return engine_idle_time;
    }

    public void setEngine_idle_time(int engine_idle_time) {
        this.engine_idle_time = engine_idle_time;
    }

    public String getEngine_work() {
        return engine_work;
    }

    public void setEngine_work(String engine_work) {
        this.engine_work = engine_work;
    }

    public String getEngine_idle() {
        return engine_idle;
    }

    public void setEngine_idle(String engine_idle) {
        this.engine_idle = engine_idle;
    }

    public List<RouteBean> getRoute() {
        return route;
    }

    public void setRoute(List<RouteBean> route) {
        this.route = route;
    }

    public List<StopsBean> getStops() {
        return stops;
    }

    public void setStops(List<StopsBean> stops) {
        this.stops = stops;
    }

    public List<DrivesBean> getDrives() {
        return drives;
    }

    public void setDrives(List<DrivesBean> drives) {
        this.drives = drives;
    }

    public List<?> getEvents() {
        return events;
    }

    public void setEvents(List<?> events) {
        this.events = events;
    }

    /**
     * One recorded route point. Coordinates, altitude, angle and tracker time are Strings that
     * callers must parse; only speed is an int.
     */
    public static class RouteBean {

        public String lat;
        public String lng;
        public int speed;
        public String altitude;
        public String angle;
        public String dt_tracker;
        public ParamsBean params;

        /**
         * Carries a single alarm String for the point.
         */
        public static class ParamsBean {

            public String alarm;
        }
    }

    /**
     * One stop. Unlike the summary, every measured value here, including duration, fuel and engine
     * hours, is a String, while id_start and id_end are ints.
     */
    public static class StopsBean {

        public String stop_lat;
        public String stop_lng;
        public String stop_angle;
        public String stop_altitude;
        public String stop_start;
        public String stop_end;
        public String stop_duration;
        public String stop_engine_hours;
        public String stop_fuel_consumption;
        public String stop_fuel_cost;
        public StopParamsBean stop_params;
        public int id_start;
        public int id_end;

        public static class StopParamsBean {

            public String alarm;
        }
    }

    /**
     * One drive. Speeds, engine_work and the id fields are ints; the start and end times, length,
     * duration and fuel values are Strings.
     */
    public static class DrivesBean {

        public String dt_start_s;
        public String dt_start;
        public String dt_end;
        public int top_speed;
        public int avg_speed;
        public String route_length;
        public String moving_duration;
        public int engine_work;
        public String fuel_consumption;
        public String fuel_cost;
        public int id_start_s;
        public int id_start;
        public int id_end;
    }
}
