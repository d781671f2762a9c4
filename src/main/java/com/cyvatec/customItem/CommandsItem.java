/*
 * Reply to getRunCommands; here result is a single integer, not a list.
 */
package com.cyvatec.customItem;

public class CommandsItem {

    public int status;
    public String message;
    public int result;
}
