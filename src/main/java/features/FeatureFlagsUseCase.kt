package features

// The feature gate as the activity component hands it out (featureFlagsUseCase()).
typealias FeatureFlagsUseCase = FeatureGate
