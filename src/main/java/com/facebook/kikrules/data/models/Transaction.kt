package com.facebook.kikrules.data.models

data class Transaction(
        var id: String,
        var state: State
) {
    /**
     * Constant names are lower-case, so valueOf matches only that exact spelling.
     */
    enum class State {
        completed, // A payment successfully completed without error
        partially_refunded, // The payment amount has been partially refunded
        pending, // The payment is pending
        refunded, // The payment has been fully refunded
        denied // The payment was denied
    }
}
