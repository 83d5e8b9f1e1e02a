package events

/** Posted on the EventBus when the server tells (a "status" push) that the registration was decided. */
open class RegistrationEvent

object RegistrationCompletedEvent : RegistrationEvent()
