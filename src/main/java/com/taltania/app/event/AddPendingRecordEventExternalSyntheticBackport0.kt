/*
 * Declares an empty class with no fields, constructor parameters or members.
 */
package com.taltania.app.event

class AddPendingRecordEventExternalSyntheticBackport0
