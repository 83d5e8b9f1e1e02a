/*
 * Carries the ticket id that openRequest opens as a support request.
 */
package app.support

data class TicketUpdateEvent(@JvmField val ticketId: String)
