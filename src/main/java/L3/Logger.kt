package L3

// Names under which the app logger (app.session.core.Logger2) is imported in this package.
typealias Logger = app.session.core.Logger2
typealias Logger2 = app.session.core.Logger2
