/*
 * Holds a single mutable boolean, the same shape as FinishEvent but a separate type.
 */
package com.wellelia.irita.entity.event

data class SetPushEvent (var boolean: Boolean)
