/*
 * Keeps a count beside a read-only Node list; the count is never checked against the list size.
 */
package com.taltania.app.bean.deimos

data class NodesAggregate(
        val count : Int,
        val list : List<Node>
)
