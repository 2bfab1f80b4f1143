/*
 * Holds a boolean flag and an integer position, yet is never equal to a CardBagEvent with the same
 * values because it is a separate class.
 */
package com.wellelia.irita.entity.event

data class HomepageEvent (var boolean: Boolean,var pos:Int)
