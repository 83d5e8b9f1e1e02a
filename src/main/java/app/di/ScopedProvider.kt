package app.di

import javax.inject.Provider

/**
 * Provider of a component-scoped object: built on the first get(), then the same instance for the
 * component's life.
 */
class ScopedProvider<T>(create: () -> T) : Provider<T> {
    private val instance by lazy(create)

    override fun get(): T = instance
}
