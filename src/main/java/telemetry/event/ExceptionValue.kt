/*
 * Describes a single throwable as its type, module, message and its own stack frames.
 */
package telemetry.event

import org.json.JSONObject

internal class ExceptionValue(throwable: Throwable) : ItemEvent {
    private val module: String
    private val type: String
    private val value: String? = throwable.message
    val stacktrace: Stacktrace

    init {
        // Splitting on dots, java.lang.IllegalStateException gives type IllegalStateException and
        // module java.lang. A class with no package leaves module empty, and the module key is
        // then omitted.
        val components =  throwable::class.java.name.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()

        type = components.last()
        module = components.dropLast(1).joinToString(".")

        stacktrace = Stacktrace(1, throwable)
    }

    override fun toJson(): JSONObject {
        val json = JSONObject()
            .put("type", type)
            .put("value", value)
            .put("stacktrace", stacktrace.toJson())

        if (module.isNotEmpty()) {
            json.put("module", module)
        }
        return json
    }
}
