/*
 * Carries no state, so it has only identity-based equality.
 */
package com.taltania.app.event

class RefreshNFTListEvent
