/*
 * Carries a node's integer type code together with its address string.
 */
package com.taltania.app.bean.deimos

data class AddNodeBean(
        val node_type: Int,//节点类型
        val node_address: String,
)
