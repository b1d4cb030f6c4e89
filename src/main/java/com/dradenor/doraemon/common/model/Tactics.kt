package com.dradenor.doraemon.common.model

/**
 * The tracking tactics part of a ConfigBean; the app reads none of its fields.
 */
class Tactics
