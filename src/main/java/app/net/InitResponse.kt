package app.net

/** What RestApiClients is built from: the factory of the shared HTTP client (NetworkClientProvider). */
interface InitResponse
