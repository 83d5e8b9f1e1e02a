/*
 * Holds either an exception chain or the stack frames of one throwable, chosen by the integer
 * type. Type 0 collects ExceptionValue entries under "values", and type 1 collects StackFrame
 * entries under "frames".
 */
package telemetry.event

import app.util.jsonArray
import java.util.ArrayDeque
import java.util.HashSet
import org.json.JSONObject

internal class Stacktrace(private val eventType: Int, throwable: Throwable) : ItemEvent {
    private val frames: ArrayDeque<Any> = ArrayDeque()

    init {
        if (eventType != 1) {
            // one entry per throwable in the cause chain, stopping at a cycle
            var currentThrowable: Throwable? = throwable
            val seenExceptions = HashSet<Throwable>()

            while ( currentThrowable!=null && !seenExceptions.contains(currentThrowable)) {
                frames.add(ExceptionValue(currentThrowable))
                seenExceptions.add(currentThrowable)
                currentThrowable = currentThrowable.cause
            }
        } else {
            throwable.stackTrace.forEach {
                // push adds at the head, so the deque holds frames in reverse order: a trace [a,
                // b, c], with a the innermost call, becomes c, b, a.
                frames.push(StackFrame(it))
            }
        }
    }

    override fun toJson(): JSONObject {
        when (eventType){
            0 -> {
                return JSONObject().put("values", frames.jsonArray())
            }
            else -> {
                return JSONObject().put("frames", frames.jsonArray())
            }
        }

    }
}
