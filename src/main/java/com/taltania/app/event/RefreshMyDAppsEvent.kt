/*
 * Carries no data; two instances are equal only when identical.
 */
package com.taltania.app.event

class RefreshMyDAppsEvent
