// Stand-in for the maker's cloud-config SDK (outside SDK): com.heytap.nearx.cloudconfig.condition MatchConditions and its entity.
package com.heytap.nearx.cloudconfig.condition

data class MatchConditionEntity(
    val channelId: String = "", val appVersionCode: Int = 0, val appVersionName: String = "",
    val romVersion: String = "", val osVersion: String = "", val model: String = "",
    val androidVersion: String = "", val brand: String = "", val region: String = "",
    val deviceType: Int = 0, val userType: Int = 0, val customParams: Map<String, String>? = null
)

/** The device's match conditions, the same for every request flag. */
class MatchConditions(private val entity: MatchConditionEntity) {
    fun forFlag(flag: Int): MatchConditionEntity = entity
}
