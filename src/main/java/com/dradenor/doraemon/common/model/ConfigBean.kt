/*
 * Holds a configuration record that Gson fills from the JSON keys fileName, md5, conVersion and
 * tactics.
 */
package com.dradenor.doraemon.common.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves its property null.
 */
data class ConfigBean(
    @SerializedName("fileName") val fileName: String?,
    @SerializedName("md5") val md5: String?,
    @SerializedName("conVersion") val conVersion: String?,
    @SerializedName("tactics") val tactics: Tactics?,
)
