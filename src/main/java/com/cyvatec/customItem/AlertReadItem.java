/*
 * Reply to getReadAlert: a status, a message and three integer counters.
 */
package com.cyvatec.customItem;

public class AlertReadItem {

    public int status;
    public String message;
    public int total;
    public int stats;
    public int alert_count;
}
