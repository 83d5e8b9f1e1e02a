package app.vector

import android.content.res.TypedArray
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

internal data class AndroidVectorParser(val xmlParser: XmlPullParser, var config: Int = 0) {

    // Reads the float only when the parser declares the attribute, otherwise falls back to the default.
    fun getNamedFloat(typedArray: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        val value = if (TypedArrayUtils.hasAttribute(xmlParser, name)) {
            typedArray.getFloat(index, defaultValue)
        } else {
            defaultValue
        }

        // The configuration mask is merged even when the default is returned, so config reflects
        // every TypedArray read.
        addConfigChanges(typedArray.changingConfigurations)

        return value
    }

    fun addConfigChanges(value: Int) {
        // Bitwise OR only adds bits; config never loses a flag once set, and 0 leaves it
        // unchanged.
        config = config or value
    }
}
