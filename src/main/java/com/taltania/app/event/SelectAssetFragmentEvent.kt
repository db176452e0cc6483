package com.taltania.app.event

/**
 * 选择地址
 */
class SelectAssetFragmentEvent
