package com.taltania.app.bean.choose

/**
 * 选择链的
 */
data class ChooseChainBean(
    var chainType: String,// it链的类型
    var chainFullName: String,// it链的全称
    var isSelect: Boolean = true,//默认全部选中链
    var isEnable: Boolean = true,//默认全部可选中链
)
