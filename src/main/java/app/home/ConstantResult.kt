/*
 * Returns a fixed value when invoked: kind 0 yields Unit, and any other kind yields true.
 */
package app.home

class ConstantResult(private val kind: Int) : () -> Any {

    companion object {
        val unitResult = ConstantResult(0)
        val trueResult = ConstantResult(1)
    }

    override fun invoke(): Any = if (kind == 0) Unit else true
}
