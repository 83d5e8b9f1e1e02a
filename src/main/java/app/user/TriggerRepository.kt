package app.user

import account.AccountInfo

/** In-app messaging triggers and the user info the messaging SDK (OneSignal) targets by. */
interface TriggerRepository {
    fun applyUserInfo(userInfo: AccountInfo?)

    fun addTrigger2(key: String, value: String)

    fun addTriggers(triggers: Map<String, String>)

    fun clearTriggers()

    fun clearUserInfo()
}
