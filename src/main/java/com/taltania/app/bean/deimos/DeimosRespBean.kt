/*
 * Pairs an integer code and message with a non-null data value of any type.
 */
package com.taltania.app.bean.deimos

data class DeimosRespBean(
        val code : Int,
        val msg : String,
        val data : Any
)
