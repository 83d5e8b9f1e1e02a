package base

import app.core.NotificationHelper
import app.di.SingletonComponentImpl
import com.garvatec.uk.common.App
import com.garvatec.uk.common.service.PushMessageService
import com.google.firebase.messaging.FirebaseMessagingService

/**
 * Injection base of PushMessageService (what Hilt generates as Hilt_PushMessageService): injects the
 * service's fields from the app's singleton component before the service starts.
 */
abstract class BasePushMessageService : FirebaseMessagingService() {

    override fun onCreate() {
        val singletons = (application as App).generatedComponent() as SingletonComponentImpl
        val service = this as PushMessageService
        service.serverApi = singletons.serverApiProvider.get()
        service.appContext = singletons.appModule.context
        service.zendeskUseCase = singletons.zendeskUseCaseProvider.get()
        service.notificationsUseCase = NotificationHelper(singletons.appModule.context)
        super.onCreate()
    }
}
