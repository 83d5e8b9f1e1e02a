package app.core

// Names under which the app logger (app.session.core.Logger2) is imported in this package.
typealias Logger = app.session.core.Logger2
typealias LogUtils = app.session.core.Logger2
