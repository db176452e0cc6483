/*
 * Has no properties; every instance is distinct under equals.
 */
package com.taltania.app.event

class RemoveTokenEvent
