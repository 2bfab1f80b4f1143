/*
 * Carries two fee amounts, stored as strings, in one data class.
 */
package com.wellelia.irita.model.send

/**
 * Both fields are var, so either fee can change after construction.
 */
data class TestInfo(
    var offSaleFee: String,
    var buyFee: String
)
