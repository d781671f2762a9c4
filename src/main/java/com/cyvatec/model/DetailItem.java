/*
 * Holder of one drive of a trip: text fields as received, plus two int indexes into the route. day
 * has a setter but no getter. The two indexes default to 0 when unset.
 */
package com.cyvatec.model;

/** A drive of a trip: its times, length, moving time, following stop and route indexes. */
public class DetailItem {

    private String name;
    private String day;
    private String start;
    private String end;
    private String distance;
    private String move;
    private String stop;
    /**
     * Both ints start at 0, so an item never given them looks the same as one whose indexes are
     * truly 0.
     */
    private int id_start_s;
    private int id_end;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMove() {
        return move;
    }

    public void setMove(String move) {
        this.move = move;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public int getId_start_s() {
        return id_start_s;
    }

    public void setId_start_s(int id_start_s) {
        this.id_start_s = id_start_s;
    }

    public int getId_end() {
        return id_end;
    }

    public void setId_end(int id_end) {
        this.id_end = id_end;
    }
}
