/*
 * Holds a boolean flag with a search key string, and both can be changed.
 */
package com.wellelia.irita.entity.event

data class SearchTxtEvent (var boolean: Boolean,var searchKey:String)
