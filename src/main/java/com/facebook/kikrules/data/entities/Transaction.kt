package com.facebook.kikrules.data.entities

/**
 * Gson fills state from the sale's "state" key; a value that is no State constant leaves it null.
 */
data class Transaction(
        var id: String,
        var state: State
)
