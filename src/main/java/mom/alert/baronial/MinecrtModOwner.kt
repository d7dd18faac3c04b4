/*
 * Holds one entry's text fields, which Gson fills from the JSON keys named in each SerializedName,
 * plus a boolean like flag.
 */
package mom.alert.baronial

import com.google.gson.annotations.SerializedName

/**
 * likKee has no SerializedName, so Gson reads it under its own name; affirmation then overwrites
 * it from shared preferences.
 */
data class MinecrtModOwner(
    @SerializedName("atsl8i1") var atsl8i1: String,
    @SerializedName("atsl8_5uid") var atsl85uid: String,
    @SerializedName("atsl8_mu") var atsl8Mu: String,
    @SerializedName("atsl8_jvu") var atsl8Jvu: String,
    @SerializedName("atsl8d4") var atsl8d4: String,
    @SerializedName("atsl8_h-zbw") var atsl8H_zbw: String,
    @SerializedName("atsl8_b_lfa") var atsl8BLfa: String,
    @SerializedName("atsl8f2") var atsl8f2: String,
    @SerializedName("atsl8t3") var atsl8t3: String,
    var likKee: Boolean
)
