package config

// The remote config repository and its keys as imported from this package.
typealias RemoteConfig = app.repository.RemoteConfigRepository
typealias ConfigKey = app.repository.RemoteConfigKey
