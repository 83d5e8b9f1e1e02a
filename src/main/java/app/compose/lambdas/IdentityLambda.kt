/*
 * Returns its argument unchanged; Instance is one shared stateless instance.
 */
package app.compose.lambdas

/**
 * Identity function.
 */
class IdentityLambda : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = value

    companion object {
        val Instance = IdentityLambda()
    }
}
