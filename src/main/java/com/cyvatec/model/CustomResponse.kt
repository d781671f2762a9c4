/*
 * Value holder pairing a message and an integer status with a Result list.
 */
package com.cyvatec.model

data class CustomResponse(
    val message : String,
    val result : List<Result>,
    val status : Int
)
