/*
 * Has the same fields as SearchTxtEvent but is a distinct type, so instances of the two never
 * compare equal.
 */
package com.wellelia.irita.entity.event

data class SearchTxtEvent2 (var boolean: Boolean,var searchKey:String)
