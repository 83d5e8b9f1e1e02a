package app.nordevex

import kotlinx.coroutines.flow.FlowCollector

/** Applies each set of refreshed rules to the feature repository. */
internal class Launch(private val repository: NordevexFeatureRepository) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        repository.applyFeatures(value)
    }
}
