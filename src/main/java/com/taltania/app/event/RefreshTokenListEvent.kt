/*
 * Declares a class without fields; instances carry nothing beyond their type.
 */
package com.taltania.app.event

class RefreshTokenListEvent
