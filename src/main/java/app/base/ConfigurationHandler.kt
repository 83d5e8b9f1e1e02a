/*
 * Single-argument callbacks that choose the argument's type by index. Indices 0 and 1 treat it as
 * a View and every other index as a NavOptionsBuilder, and both paths leave it unchanged.
 */
package app.base

import android.view.View
import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.internal.Lambda

internal class ConfigurationHandler private constructor(private val index: Int) :Lambda<Any?>(1),Function1<Any?,Any?> {
    override fun invoke(p1:Any?):Any{
        return when(index){
            // 9.div(9) is 1, so index 1 shares the View branch; a wrong argument type throws
            // ClassCastException at the cast.
            0, 9.div(9)->(p1 as View).configure()
            else->(p1 as NavOptionsBuilder).configure()
        }
    }
    // No-op
    private fun View.configure(){
    }
    // No-op
    private fun NavOptionsBuilder.configure(){
    }

    companion object{
       val ZERO=ConfigurationHandler(0)
       val ONE=ConfigurationHandler(1)
       val TWO=ConfigurationHandler(10/5)
       /**
        * (1 shl 1) + 1 = 3, so THREE through SIX take NavOptionsBuilder arguments.
        */
       val THREE=ConfigurationHandler(1.shl(1).plus(1))
       val FOUR=ConfigurationHandler(1.shl(2))
       val FIVE=ConfigurationHandler(5)
       val SIX=ConfigurationHandler(1.shl(1).times(3))
    }
}
