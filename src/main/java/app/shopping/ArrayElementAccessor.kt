package app.shopping

class ArrayElementAccessor(private val elements: Array<Any?>, private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        // Index must be a Number. A value outside the bounds of elements throws
        // ArrayIndexOutOfBoundsException before null is returned.
        val intValue = (index as Number).toInt()
        // The element is read and discarded; the result is always null
        elements[intValue]
        return null
    }
}
