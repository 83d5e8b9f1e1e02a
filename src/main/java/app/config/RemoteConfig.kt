package app.config

// The remote config repository as imported from this package.
typealias RemoteConfig = app.repository.RemoteConfigRepository
