/*
 * Holds small integer functions chosen by id and exposed as shared companion instances. The
 * generic invoke casts its argument to Number and hands it to the Int overload, except for ids 0
 * and 1, which only cast it to String and return Unit.
 */
package invite.ui

class ArithmeticLambda(val id: Int) : Function1<Any?, Any> {

    companion object {
        @JvmField
        val negateOffsetFirst = ArithmeticLambda(2)

        @JvmField
        val negateOffsetSecond = ArithmeticLambda(3)

        @JvmField
        val negateTimesThree = ArithmeticLambda(6)

        @JvmField
        val divideFirst = ArithmeticLambda(4)

        @JvmField
        val divideSecond = ArithmeticLambda(5)
    }

    fun invoke(x: Int): Int {
        return when (id) {
            // Ids 2 and 3 give the same result: 5 maps to -(5 + 20) = -25.
            2 -> -(x + 20)
            3 -> -(x + 20)
            // Integer division truncates toward zero: 27 gives 2 and -27 gives -2.
            4 -> x / 10
            5 -> x / 10
            else -> -x * 3
        }
    }

    override fun invoke(p1: Any?): Any {
        return when (id) {
            0 -> {
                val s = p1 as String
                Unit
            }
            1 -> {
                val s = p1 as String
                Unit
            }
            else -> {
                invoke((p1 as Number).toInt())
            }
        }

    }
}
