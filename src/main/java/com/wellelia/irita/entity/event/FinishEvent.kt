/*
 * Wraps one mutable boolean, so the generated equals compares only that flag.
 */
package com.wellelia.irita.entity.event

data class FinishEvent (var boolean: Boolean)
