/*
 * Enum of five states with lowercase names; valueOf lookups must match these names exactly.
 */
package com.facebook.kikrules.data.entities

enum class State {
    completed,
    partially_refunded,
    pending,
    refunded,
    denied
}
