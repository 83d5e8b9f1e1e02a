package app.offerwall

import com.garvatec.uk.offerwall.domain.models.OfferwallConfig

/** The offerwalls the app can open, one config per provider. */
class OfferwallUseCase(
    private val offerwallConfigs: List<OfferwallConfig> = emptyList(),
) {

    fun configs(): List<OfferwallConfig> = offerwallConfigs

    fun offerwalls(): List<OfferwallConfig> = configs()
}
