/*
 * A mutable pair of a float value and an integer index. Both fields are package-private and are
 * read through the getters.
 */
package com.cyvatec.customItem;

public class DataSetModel {

    float val;

    public void setVal(float val) {
        this.val = val;
    }
    int xIndex;

    public void setxIndex(int xIndex) {
        this.xIndex = xIndex;
    }

    /**
     * Leaves val at 0.0f and xIndex at 0 until the setters are called.
     */
    public DataSetModel(){

    }

    public DataSetModel(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getxIndex() {
        return xIndex;
    }
}
