/*
 * Describes one node by integer confirm value, address, integer type and tag.
 */
package com.taltania.app.bean.deimos

data class Node(
        val confirm : Int,
        val node_address : String,
        val node_type : Int,
        val tag : String
)
