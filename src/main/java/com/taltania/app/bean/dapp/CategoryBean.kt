/*
 * Wraps a list of CategoryInfo entries in one value object.
 */
package com.taltania.app.bean.dapp

data class CategoryBean(val list: List<CategoryInfo>)
