/*
 * Reply to postLogin: status, message, session key, user id, timezone, alert count and
 * notification flag.
 */
package com.cyvatec.customItem;

public class LoginItem {

    public int status;
    public String message;
    public String key;
    public String user_id;
    public int total;
    public String timezone;
    public int count_alerts;
    public String is_notification_enabled;
}
