package remoteconfig

// The remote config repository, read for its config (ConfigHolder.config).
typealias ConfigHolder = app.repository.RemoteConfigRepository
