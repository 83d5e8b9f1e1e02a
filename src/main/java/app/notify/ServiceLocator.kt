/*
 * Holds one OneSignalImp, created on first access and returned by both getters; initialize passes
 * the context to its initWithContext with null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.notify

import android.content.Context
import com.onesignal.internal.OneSignalImp

object ServiceLocator {
    private val serviceProviderLazy = lazy { OneSignalImp() }

    fun requireServiceProvider(): OneSignalImp {
        return getServiceProvider()
    }

    fun initialize(context: Context): Boolean {
        return (getServiceProvider() as com.onesignal.IOneSignal).initWithContext(context, null)
    }

    fun getServiceProvider(): OneSignalImp {
        return serviceProviderLazy.value
    }
}
