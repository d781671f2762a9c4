/*
 * Value holder pairing the string found with an integer colorName.
 */
package com.example.uidemoapp

data class Chart(val found: String, val colorName: Int)
