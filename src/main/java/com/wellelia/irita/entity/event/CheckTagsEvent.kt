/*
 * Mutable value pairing a boolean flag with a set of strings, where equality compares the set's
 * contents.
 */
package com.wellelia.irita.entity.event

data class CheckTagsEvent (var boolean: Boolean,var str:Set<String>  )
