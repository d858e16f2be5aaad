package com.lanratia.android.models

/**
 * Both fields are mutable and non-null, and unlike the other models this declares no serialized
 * names.
 */
data class RememberMeDetails(var email: String, var password: String)
