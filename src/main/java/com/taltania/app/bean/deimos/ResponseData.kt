/*
 * Holds a node address, an integer node type and a Long timestamp.
 */
package com.taltania.app.bean.deimos

data class ResponseData(
        val node_address : String,
        val node_type : Int,
        val timestamp : Long
)
