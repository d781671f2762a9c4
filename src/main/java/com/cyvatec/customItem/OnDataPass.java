/*
 * A callback that hands a single int from whoever calls onDataPass to the implementer.
 */
package com.cyvatec.customItem;

public interface OnDataPass {
    public void onDataPass(int data);
}
