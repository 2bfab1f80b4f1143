/*
 * Mutable value pairing a boolean flag with an integer position.
 */
package com.wellelia.irita.entity.event

data class CardBagEvent (var boolean: Boolean,var pos:Int)
