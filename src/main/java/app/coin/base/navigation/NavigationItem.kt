package app.coin.base.navigation

import com.google.gson.annotations.SerializedName

/**
 * One link of the navigation grid: its address (which a tap opens), name and icon.
 */
data class NavigationItem(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("image_url") val imageUrl: String?
)
