package app.coin.base.navigation

import com.google.gson.annotations.SerializedName

/**
 * The navigation links the coin server sends, in their order on the grid.
 */
data class NavigationResult(
    @SerializedName("items") val items: List<NavigationItem>
)
