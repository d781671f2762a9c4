/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package com.cyvatec.model;

public class HistoryData {
}
