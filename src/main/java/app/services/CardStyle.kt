/*
 * Holds optional image, title-color and body-color strings, each defaulting to null.
 */
package app.services

class CardStyle(val image: String? = null,
                val titleTextColor: String? = null,
                val bodyTextColor: String?= null
) {
}
