package com.cyvatec.model

/** A device's sensor readings, as the server sends them with each object. */
data class Params(
    val gpslev: String? = null,
    val hdop: String? = null,
    val acc: String? = null
)
