/*
 * Serves as a general-purpose list row. ServerAdapter reads only its name and image, while the
 * other fields hold trip summaries, daily totals, events, alerts, service records and device data.
 * Fields are package-private, so classes in com.cyvatec.model could reach them directly, but every
 * field also has a public getter and setter. The four constructors fill at most name, image and
 * value; every other field keeps its default of null, 0, 0.0 or false until a setter runs. No
 * method checks or converts its input.
 */
package com.cyvatec.model;

public class ServerItem {

    String name;
    /**
     * ServerAdapter passes this int to Credentials.SaveServerId when the row is clicked, so in
     * that list its value is what gets stored as the server id.
     */
    int image;
    int value;
    int status_value;
    String type;
    String serviceName;
    String servicehour;
    String serviceKm;
    String serviceStatus;
    String angle;
    String altitude;
    String speed;
    String imei;
    /**
     * Selection flag read by isCheck and written by setCheck; it is false unless set.
     */
    boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * The trip summary fields are all Strings, including counts and lengths, so callers must parse
     * them before doing any arithmetic.
     */
    String route_start;
    String route_end;
    String route_length;
    String move_duration;
    String stop_duration;
    String stop_count;
    String overspeed_count;
    String overspeed_duration;
    String EventsAddress;
    String eventDriver;
    /**
     * Event coordinates are Strings, while the alert coordinates alertlat and alertlng are
     * doubles. The two pairs are separate and nothing keeps them in sync.
     */
    String eventLat;
    String eventLng;
    String eventMove;
    String eventTime;
    double alertlat;

    /**
     * event_desc is declared after its accessors, which Java allows for fields used by methods
     * above them.
     */
    public String getEvent_desc() {
        return event_desc;
    }

    public void setEvent_desc(String event_desc) {
        this.event_desc = event_desc;
    }

    String event_desc;

    /**
     * alerId defaults to 0 when no setter has run.
     */
    public int getAlerId() {
        return alerId;
    }

    public void setAlerId(int alerId) {
        this.alerId = alerId;
    }

    int alerId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    String date;

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    /**
     * The daily fuel totals are doubles that default to 0.0, unlike the daily time and length
     * fields further down, which are Strings.
     */
    double alertlng;
    double dailyfuel_consumption;
    double dailyfuel_cost;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets only the name; image and value stay 0.
     */
    public ServerItem(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Leaves every field at its default so it can be filled through setters.
     */
    public ServerItem() {
    }

    /**
     * Fills name, image and value; all other fields stay at their defaults.
     */
    public ServerItem(String name, int image, int value) {
        this.name = name;
        this.image = image;
        this.value = value;
    }

    /**
     * Fills name and image and leaves value at 0.
     */
    public ServerItem(String name, int image) {
        this.name = name;
        this.image = image;
    }

    /**
     * The speed_start, speed_end, speed_avg and speed_top fields are Strings, so comparing them as
     * numbers needs parsing first.
     */
    public String getSpeed_end() {
        return speed_end;
    }

    public void setSpeed_end(String speed_end) {
        this.speed_end = speed_end;
    }

    String speed_end;

    public String getSpeed_start() {
        return speed_start;
    }

    public void setSpeed_start(String speed_start) {
        this.speed_start = speed_start;
    }

    String speed_start;

    public String getOverspeed_duration() {
        return overspeed_duration;
    }

    public void setOverspeed_duration(String overspeed_duration) {
        this.overspeed_duration = overspeed_duration;
    }

    public String getSpeed_avg() {
        return speed_avg;
    }

    public void setSpeed_avg(String speed_avg) {
        this.speed_avg = speed_avg;
    }

    public String getSpeed_top() {
        return speed_top;
    }

    public void setSpeed_top(String speed_top) {
        this.speed_top = speed_top;
    }

    String speed_avg;
    String speed_top;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * odometer is a String, while fuel_cost and fuel_consumption are doubles.
     */
    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    String odometer;
    double fuel_cost;

    public double getFuel_cost() {
        return fuel_cost;
    }

    public void setFuel_cost(double fuel_cost) {
        this.fuel_cost = fuel_cost;
    }

    /**
     * This setter for route_end sits apart from its getter but writes the same field.
     */
    public void setRoute_end(String route_end) {
        this.route_end = route_end;
    }

    /**
     * speed holds the current speed as a String, separate from the start, end, average and top
     * speed fields.
     */
    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getRoute_start() {
        return route_start;
    }

    public void setRoute_start(String route_start) {
        this.route_start = route_start;
    }

    public String getRoute_end() {
        return route_end;
    }

    public String getRoute_length() {
        return route_length;
    }

    public void setRoute_length(String route_length) {
        this.route_length = route_length;
    }

    public String getMove_duration() {
        return move_duration;
    }

    public void setMove_duration(String move_duration) {
        this.move_duration = move_duration;
    }

    public String getStop_duration() {
        return stop_duration;
    }

    public void setStop_duration(String stop_duration) {
        this.stop_duration = stop_duration;
    }

    public String getStop_count() {
        return stop_count;
    }

    public void setStop_count(String stop_count) {
        this.stop_count = stop_count;
    }

    public String getOverspeed_count() {
        return overspeed_count;
    }

    public void setOverspeed_count(String overspeed_count) {
        this.overspeed_count = overspeed_count;
    }

    double fuel_consumption;

    public double getFuel_consumption() {
        return fuel_consumption;
    }

    public void setFuel_consumption(double fuel_consumption) {
        this.fuel_consumption = fuel_consumption;
    }


    /**
     * Daily time, start, end and route length are Strings.
     */
    String dailyTime;


    String dailyStart;
    String dailyend;
    String dailyroute_length;

    public String getDailyTime() {
        return dailyTime;
    }

    public void setDailyTime(String dailyTime) {
        this.dailyTime = dailyTime;
    }

    public String getDailyStart() {
        return dailyStart;
    }

    public void setDailyStart(String dailyStart) {
        this.dailyStart = dailyStart;
    }

    public String getDailyend() {
        return dailyend;
    }

    public void setDailyend(String dailyend) {
        this.dailyend = dailyend;
    }

    public String getDailyroute_length() {
        return dailyroute_length;
    }

    public void setDailyroute_length(String dailyroute_length) {
        this.dailyroute_length = dailyroute_length;
    }

    public double getDailyfuel_consumption() {
        return dailyfuel_consumption;
    }

    public void setDailyfuel_consumption(double dailyfuel_consumption) {
        this.dailyfuel_consumption = dailyfuel_consumption;
    }

    public double getDailyfuel_cost() {
        return dailyfuel_cost;
    }

    public void setDailyfuel_cost(double dailyfuel_cost) {
        this.dailyfuel_cost = dailyfuel_cost;
    }

    /**
     * status_value is an int and serviceStatus is a String; neither is derived from the other.
     */
    public int getStatus_value() {
        return status_value;
    }

    public void setStatus_value(int status_value) {
        this.status_value = status_value;
    }


    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getServiceDayLast() {
        return ServiceDayLast;
    }

    /**
     * The setter assigns without this. because the capitalised field name does not clash with the
     * lowercase parameter.
     */
    public void setServiceDayLast(String serviceDayLast) {
        ServiceDayLast = serviceDayLast;
    }

    String ServiceDayLast;

    /**
     * Service name, hours and kilometres are Strings stored exactly as given.
     */
    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServicehour() {
        return servicehour;
    }

    public void setServicehour(String servicehour) {
        this.servicehour = servicehour;
    }

    public String getServiceKm() {
        return serviceKm;
    }

    public void setServiceKm(String serviceKm) {
        this.serviceKm = serviceKm;
    }

    /**
     * alertlat and alertlng default to 0.0, so an unset alert reads as the point 0,0.
     */
    public double getAlertlat() {
        return alertlat;
    }

    public void setAlertlat(double alertlat) {
        this.alertlat = alertlat;
    }

    public double getAlertlng() {
        return alertlng;
    }

    public void setAlertlng(double alertlng) {
        this.alertlng = alertlng;
    }

    /**
     * Event time, movement, driver and address are Strings passed through unchanged.
     */
    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventMove() {
        return eventMove;
    }

    public void setEventMove(String eventMove) {
        this.eventMove = eventMove;
    }

    public String getEventDriver() {
        return eventDriver;
    }

    public void setEventDriver(String eventDriver) {
        this.eventDriver = eventDriver;
    }

    public String getEventLat() {
        return eventLat;
    }

    public void setEventLat(String eventLat) {
        this.eventLat = eventLat;
    }

    public String getEventLng() {
        return eventLng;
    }

    public void setEventLng(String eventLng) {
        this.eventLng = eventLng;
    }

    public String getEventsAddress() {
        return EventsAddress;
    }

    /**
     * EventsAddress is likewise assigned without this., since the parameter name differs only in
     * case.
     */
    public void setEventsAddress(String eventsAddress) {
        EventsAddress = eventsAddress;
    }
}
