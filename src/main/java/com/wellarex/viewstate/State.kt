/*
 * Names four view states: loading, content, empty and error.
 */
package com.wellarex.viewstate

enum class State {
    LOADING,
    CONTENT,
    EMPTY,
    ERROR
}
