package app.operations

/**
 * Translations and operations default to null, not to empty collections.
 */
class OperationBatch(
    val result: ServiceTask,
    val idTranslations: Map<String, String>? = null,
    val operations: List<Operation>? = null
)
