package app.onboarding3

import android.os.Parcelable

/**
 * A user action that a screen may postpone (kept in a SavedStateHandle until the screen starts
 * again), so every event is Parcelable.
 */
abstract class UiEvent : Parcelable
