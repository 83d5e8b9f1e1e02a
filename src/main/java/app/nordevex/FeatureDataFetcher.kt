package app.nordevex

/** Keeps the feature-flag rules fresh (implemented by NordevexDataFetcher). */
interface FeatureDataFetcher
