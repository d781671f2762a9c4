/*
 * Reply to changePassword, reduced to an integer status and a message.
 */
package com.cyvatec.customItem;

public class ChangePwdItem {

    public int status;
    public String message;
}
