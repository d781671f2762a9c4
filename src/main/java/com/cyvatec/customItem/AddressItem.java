/*
 * Holds the reply of getAddress, which maps only a name string.
 */
package com.cyvatec.customItem;

public class AddressItem {

    public String name;
}
