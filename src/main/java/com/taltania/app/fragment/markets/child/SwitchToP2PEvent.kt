package com.taltania.app.fragment.markets.child

/**
 * Asks the markets screen to switch to its P2P trading tab. Carries no data.
 */
class SwitchToP2PEvent
