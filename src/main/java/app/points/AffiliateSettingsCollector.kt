package app.points

private class AffiliateSettingsCollector(
    private val viewModel: ClaimPointsViewModel,
    private val force: Boolean
) {
    suspend operator fun invoke() {
        val notFetchedError = MissingClassException(UserProfile::class.java.name)
        // A placeholder failure is emitted first, so collectors see a not-fetched state until the
        // profile load completes.
        viewModel.claimPointsState.emit(runCatching { throw notFetchedError })

        viewModel.claimPointsState.emit(
            viewModel.userRepository.loadUserProfile(forceRefresh = force),
        )
    }
}
