/*
 * Forwards user identity and in-app message triggers to the OneSignal SDK, logging each call
 * through Logger under one fixed tag before it reaches the SDK. applyUserInfo logs the user in and
 * attaches an email, the trigger methods set or clear message triggers, and clearUserInfo logs
 * out. Every override starts with the same brand guard.
 */
package app.user

import android.content.Context

import com.onesignal.OneSignal

import app.session.core.Logger

import account.AccountInfo

class UserTriggerRepositoryImpl(
    private val appContext: Context,
) : TriggerRepository {



    override fun applyUserInfo(userInfo: AccountInfo?) {
        // Only active for the brandBee brand
        if (!"mobProfit".contains("brandBee")) {
            return
        }
        val uid = userInfo?.accountId
        val email = userInfo?.getEmail()


        Logger.e("Apply user info. uid $uid, email $email", "OneSignalRepositoryImpl")

        // A null or blank id returns before login, so no email is added without a login.
        if (uid.isNullOrBlank()) {
            return
        }

        OneSignal.login(uid)

        if (email != null) {
            OneSignal.User
                .addEmail(email)
        }
    }

    override fun addTrigger2(key: String, value: String) {
        if (!"mobProfit".contains("brandBee")) {
            return
        }
        Logger.e("Add trigger: key $key to value $value", "OneSignalRepositoryImpl")
        OneSignal.InAppMessages.addTrigger(
            key, value
        )
    }

    /**
     * Sends the whole map in one SDK call, and TriggerSync passes one entry per trigger key.
     */
    override fun addTriggers(triggers: Map<String, String>) {
        if (!"mobProfit".contains("brandBee")) {
            return
        }
        Logger.e("Add triggers: ${triggers.entries.joinToString()}", "OneSignalRepositoryImpl")
        OneSignal.InAppMessages.addTriggers(triggers)
    }

    override fun clearTriggers() {
        if (!"mobProfit".contains("brandBee")) {
            return
        }
        Logger.e("Clear triggers", "OneSignalRepositoryImpl")
        OneSignal.InAppMessages.clearTriggers()
    }

    /** Ends the messaging SDK's login, so the signed-out user gets no more messages. */
    override fun clearUserInfo() {
        if (!"mobProfit".contains("brandBee")) {
            return
        }
        Logger.e("Clear user info", "OneSignalRepositoryImpl")
        OneSignal.logout()
    }
}
