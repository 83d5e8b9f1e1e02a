package logging

// The app logger imported as logging.Logger2.
typealias Logger2 = app.session.core.Logger2
