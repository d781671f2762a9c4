/*
 * Holds one device record as an immutable value, with identifiers, position, timestamps, counters
 * and connection details.
 */
package com.cyvatec.model

/**
 * Values such as lat, speed and odometer are stored as Strings, so callers must parse them; the
 * generated equals and copy cover every field, including the untyped custom_fields list.
 */
data class Result(
    val active: String,
    val altitude: String,
    val angle: String,
    val custom_fields: List<Any>,
    val device: String,
    val dt_last_idle: String,
    val dt_last_move: String,
    val dt_last_stop: String,
    val dt_server: String,
    val dt_tracker: String,
    val engine_hours: String,
    val imei: String,
    val ip: String,
    val lat: String,
    val lng: String,
    val loc_valid: String,
    val model: String,
    val name: String,
    val net_protocol: String,
    val object_expire: String,
    val object_expire_dt: String,
    val odometer: String,
    val params: Params,
    val plate_number: String,
    val port: String,
    val protocol: String,
    val sim_number: String,
    val speed: String,
    val vin: String
)
