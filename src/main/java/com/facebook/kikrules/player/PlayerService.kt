package com.facebook.kikrules.player

private const val CHANNEL_ID = "car_player_channel"
private const val ID = 1982
private const val NAME = "Car Player"

private const val UPDATE_INTERVAL = 50L
private const val COMMAND_ACTION_PLAY = "ACTION_PLAY"
private const val COMMAND_ACTION_PAUSE = "ACTION_PAUSE"
private const val COMMAND_ACTION_NEXT = "ACTION_NEXT"
private const val COMMAND_ACTION_PREV = "ACTION_PREV"
