package app.tordevik

/**
 * One-off events of the favourite shops screens (a favourite added or removed, a failed update).
 */
interface ShopsUiEvent
