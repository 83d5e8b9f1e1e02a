package app.notify

import android.content.Context
import com.onesignal.internal.OneSignalImp

object ServiceLocator {
    /**
     * Built on first access only; Kotlin's default lazy locks, so all threads get one instance.
     */
    private val serviceProviderLazy = lazy { OneSignalImp() }

    fun requireServiceProvider(): OneSignalImp {
        return getServiceProvider()
    }

    fun initialize(context: Context): Boolean {
        return getServiceProvider().initWithContext(context, null)
    }

    fun getServiceProvider(): OneSignalImp {
        return serviceProviderLazy.value
    }
}
