/*
 * Single-field data class, so equality and copy() cover only recommendPage.
 */
package com.wellelia.irita.model.send

data class HomeInfo(
    var recommendPage: String,
)
