package offerwall

/** The offerwall providers; [key] is the provider's name on the wire and in deep links. */
enum class AdProvider(val key: String) {
    AdGate("adGateMedia"),
    PrivoNor("privoNor")
}
