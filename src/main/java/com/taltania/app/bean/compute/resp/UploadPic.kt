/*
 * Pairs an account task id with the URL string of an uploaded picture.
 */
package com.taltania.app.bean.compute.resp

data class UploadPic (
	val accountTaskId: Int,
	val url: String
)
