package com.cyvatec.model

/** A device's sensor readings, as the server sends them with each object; none is read. */
class Params
