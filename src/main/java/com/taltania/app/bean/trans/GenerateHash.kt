package com.taltania.app.bean.trans

/**
 * The block hash the backend hands out for signing an offline transfer.
 */
data class GenerateHash(val hash: String)
