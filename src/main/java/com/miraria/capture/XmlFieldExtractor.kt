/*
 * Reads an XML string out of a nested map, selects nodes with a base XPath, and turns each node
 * into a row of named field values. process checks its four arguments, builds (name, expression)
 * pairs with toPairs, fetches the XML with getNested, and passes the node set to collectRows; the
 * rows are then written back under the target key with putNested. Names and log text are produced
 * at run time by decryptString and decryptChars. Those two read key fields that initKeys sets when
 * the companion loads, and they call methods fetched through MethodCache. The companion's counter
 * fields are shared by every instance.
 */
package com.miraria.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.StringReader
import java.lang.reflect.Method
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import kotlin.Pair
import org.w3c.dom.NodeList
import org.xml.sax.InputSource

/**
 * Extractor with parameter type Any; its name and logged texts come from decryptString and
 * decryptChars rather than literals.
 */
class XmlFieldExtractor : AbstractExtractor<Any?>() {
  override fun getParamType(): Class<*> {
    return Any::class.java
  }

  override fun getName(): String {
    val out = arrayOfNulls<Any>(1)
    decryptString("", (View.resolveSize(0, 0) + 821).toChar(), "", "", KeyEvent.getMaxKeyCode() shr 16, out)
    // decryptString leaves its result in out[0]; intern makes repeated calls return the same
    // String instance.
    return (out[0] as String).intern()
  }

  override fun process(
    map: Map<Any?, Any?>,
    list: List<ConfigItem>,
    context: RequestContext,
    scope: String,
    args: Array<Any?>
  ): Boolean {
    // args must be exactly [sourceKey, target, base XPath, field list]; any other count logs a
    // warning and returns false without touching the map.
    if (args.size != 4) {
      val logger = logger()
      decryptString(
        "", (43656 - TextUtils.indexOf("", '0')).toChar(), "", "",
        Gravity.getAbsoluteGravity(0, 0), arrayOfNulls(1)
      )
      logger.warn()
      return false
    }
    val sourceKey = args[0]
    val target = args[1]
    val base = args[2]
    val fieldsConfig = args[3]
    // The field list is only checked to be a List here; its entries are filtered later by toPairs.
    if (sourceKey !is String || target !is String || base !is String || fieldsConfig !is List<*>) {
      val logger = logger()
      decryptString(
        "", KeyEvent.getDeadChar(0, 0).toChar(), "", "",
        (ViewConfiguration.getJumpTapTimeout() shr 16) - 1136542299, arrayOfNulls(1)
      )
      logger.debug()
      return false
    }
    val fields = toPairs(fieldsConfig)
    // If no entry survives toPairs, nothing can be extracted, so it stops before any XML is
    // parsed.
    if (fields.isEmpty()) {
      val logger = logger()
      decryptChars("", intArrayOf(), false, arrayOfNulls(1))
      logger.debug()
      return false
    }

    // The cast requires the caller's map to be mutable at run time, because putNested writes the
    // result into it.
    @Suppress("UNCHECKED_CAST")
    val mutable = map as MutableMap<Any?, Any?>
    // getNested looks sourceKey up within scope. A missing value or any non-String value ends with
    // a warning and false.
    val xmlData = getNested(mutable, scope, sourceKey)
    if (xmlData !is String) {
      val logger = logger()
      decryptChars("", intArrayOf(), false, arrayOfNulls(1))
      logger.warn()
      return false
    }

    val source = InputSource(StringReader(xmlData))
    val xpath = XPathFactory.newInstance().newXPath()
    // The base expression is evaluated against the whole document as a node set, and each node
    // becomes a candidate row. XPath or parse errors here are not caught, so they leave process.
    val nodeList = xpath.evaluate(base, source, XPathConstants.NODESET) as NodeList
    val out = collectRows(nodeList, fields, xpath)
    // The target is written only when at least one row exists, so an older value under target
    // stays when nothing matched; the result tells the caller whether the write happened.
    if (out.isNotEmpty()) {
      putNested(mutable, scope, target, out)
      return true
    }
    return false
  }

  private fun collectRows(
    nodeList: NodeList,
    fields: List<Pair<String, String>>,
    xpath: XPath
  ): ArrayList<Map<String, String>> {
    val rows = ArrayList<Map<String, String>>()
    for (i in 0 until nodeList.length) {
      val node = nodeList.item(i)
      val row = HashMap<String, String>()
      for (field in fields) {
        // The marker check comes first, so a field using the marker expression is never evaluated
        // as XPath.
        if (putMatchIndex(field, row, i)) continue
        try {
          val value = xpath.evaluate(field.second, node)
          // A string XPath result is empty when nothing matches, so empty values are left out of
          // the row rather than stored as "".
          if (value!!.length > 0) {
            row[field.first] = value
          }
        } catch (e: Exception) {
          val logger = logger()
          decryptString(
            "", (ViewConfiguration.getPressedStateDuration() shr 16).toChar(), "", "",
            -1173844618 - android.os.Process.getGidForName(""), arrayOfNulls(1)
          )
          val complexToFloat = TypedValue.complexToFloat(0)
          decryptString(
            "",
            (45763 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toChar(),
            "", "", KeyEvent.keyCodeFromString(""), arrayOfNulls(1)
          )
          decryptString(
            "", (12283 - Color.argb(0, 0, 0, 0)).toChar(), "", "",
            ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1, arrayOfNulls(1)
          )
          logger.warn()
          val tag = arrayOfNulls<Any>(1)
          decryptString(
            "", TextUtils.indexOf("", "", 0, 0).toChar(), "", "",
            137010660 + View.MeasureSpec.getMode(0), tag
          )
          val message = arrayOfNulls<Any>(1)
          decryptChars(null, intArrayOf(), true, message)
          // Tag and message are decoded into one-slot arrays first; the final true is passed
          // through to logError.
          ErrorReporter2.logError((tag[0] as String).intern(), e, (message[0] as String).intern(), true)
        }
      }
      // Rows with no field are dropped, so the output can hold fewer rows than there are nodes.
      // Indices from putMatchIndex refer to node positions, not output positions.
      if (!row.isEmpty()) {
        rows.add(row)
      }
    }
    return rows
  }

  companion object {
    private var stateBase = 1
    private var initSeed = 1
    private var stateSlot = 0
    private var initSlot = 0
    private var keyIndex: Int = 0
    private var keyChar: Char = '\u0000'
    private var keyChars: CharArray? = null
    private var keyLong: Long = 0L

    init {
      initKeys()
      ViewConfiguration.getTouchSlop()
      android.os.Process.myPid()
      // initSeed starts at 1, so seed is 60 and initSlot becomes 60. Because 60 is even, the throw
      // branch is not taken on load.
      val seed = initSeed + 59
      initSlot = seed % 128
      if (seed % 2 != 0) {
        throw NullPointerException()
      }
    }

    @JvmStatic
    fun initKeys() {
      keyLong = -8057859595897499285L
      keyIndex = 922986639
      keyChar = 43151.toChar()
      keyChars = charArrayOf()
    }

    /**
     * Compares the field's expression with a decoded marker string. On a match the row gets the
     * node's zero-based index as text, for example "3" for the fourth node, and true tells
     * collectRows to skip evaluation. With stateBase 1, stateSlot becomes 74 on a match and 82
     * otherwise.
     */
    private fun putMatchIndex(
      field: Pair<String, String>,
      row: HashMap<String, String>,
      index: Int
    ): Boolean {
      val out = arrayOfNulls<Any>(1)
      decryptChars("", intArrayOf(), false, out)
      if (field.second == (out[0] as String).intern()) {
        row[field.first] = index.toString()
        stateSlot = (stateBase + 73) % 128
        return true
      }
      stateSlot = (stateBase + 81) % 128
      return false
    }

    private fun toPairs(raw: List<*>): List<Pair<String, String>> {
      val pairs = ArrayList<Pair<String, String>>()
      for (item in raw) {
        if (item !is List<*>) continue
        val pair = item
        if (pair.size != 2) continue
        stateSlot = (stateBase + 53) % 128
        if (pair[0] is String && pair[1] is String) {
          pairs.add(Pair(pair[0] as String, pair[1] as String))
        }
      }
      return pairs
    }

    // Decodes an obfuscated string into out[0]; the mixing steps are looked up reflectively.
    private fun decryptString(
      encrypted: String?,
      keyMask: Char,
      keyA: String?,
      keyB: String?,
      offset: Int,
      out: Array<Any?>
    ) {
      val keyBArr = keyB?.toCharArray()
      val keyAArr = keyA?.toCharArray()
      val encArr = encrypted?.toCharArray()
      val indexHolder = CharCursor()
      val maskedA = CharArray(keyBArr!!.size)
      val mixedB = CharArray(keyAArr!!.size)
      // maskedA and mixedB are working copies mutated on every round. Before the loop, the first
      // char of maskedA is XORed with keyMask and the third char of mixedB is raised by offset.
      System.arraycopy(keyBArr, 0, maskedA, 0, keyBArr.size)
      System.arraycopy(keyAArr, 0, mixedB, 0, keyAArr.size)
      maskedA[0] = (maskedA[0].code xor keyMask.code).toChar()
      mixedB[2] = (mixedB[2].code + offset).toChar()
      val result = CharArray(encArr!!.size)
      val mask = 0x9106b8be3703a88fuL.toLong()
      indexHolder.position = 0
      // One output char is produced per input char. The CharCursor holds the position and current
      // char, and the invoked methods read and update it, so its state carries from round to
      // round.
      while (indexHolder.position < result.size) {
        val firstIndex: Int
        val secondIndex: Int
        try {
          val first = MethodCache.lookup(-410807247) ?: MethodCache.resolve(
            ViewConfiguration.getPressedStateDuration() shr 16,
            (KeyEvent.normalizeMetaState(0) + 16516).toChar(), Color.argb(0, 0, 0, 0) + 33,
            1856037876, false, "", arrayOf<Class<*>>(Any::class.java)
          )
          firstIndex = (first as Method).invoke(null, indexHolder) as Int
          val second = MethodCache.lookup(-199456334) ?: MethodCache.resolve(
            android.os.Process.myPid() shr 22,
            (16516 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(), TextUtils.indexOf("", "") + 33,
            2101345911, false, "", arrayOf<Class<*>>(Any::class.java)
          )
          secondIndex = (second as Method).invoke(null, indexHolder) as Int
        } catch (e: Throwable) {
          // Method.invoke wraps a thrown exception in InvocationTargetException; rethrowing the
          // cause gives callers the original exception.
          throw e.cause ?: e
        }
        val hash = maskedA[indexHolder.position % 4].code * 32718
        val mixChar = mixedB[firstIndex]
        try {
          val method = MethodCache.lookup(350735504) ?: MethodCache.resolve(
            KeyEvent.keyCodeFromString(""),
            (16516 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toChar(),
            33 - KeyEvent.getDeadChar(0, 0), -1648051371, false, "",
            arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
          )
          (method as Method).invoke(null, indexHolder, hash, mixChar.code)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        val secondHash = maskedA[secondIndex].code * 32718
        val secondMixChar = mixedB[firstIndex]
        val mixed: Char
        try {
          val minVolume = AudioTrack.getMinVolume()
          val method = MethodCache.lookup(633257443) ?: MethodCache.resolve(
            TextUtils.indexOf("", "", 0),
            ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 16516).toChar(),
            -16777183 - Color.rgb(0, 0, 0), -1398945242, false, "",
            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
          )
          mixed = (method as Method).invoke(null, secondHash, secondMixChar.code) as Char
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        // The mixed char and the cursor's current char are stored at secondIndex, so later rounds
        // see the results of earlier ones.
        mixedB[secondIndex] = mixed
        val current = indexHolder.current
        maskedA[secondIndex] = current
        val pos = indexHolder.position
        // Each output char is the cursor's current char XOR the input char XOR three key values.
        // Each key value is first XORed with the same mask constant and narrowed as shown.
        result[pos] = ((current.code xor encArr[pos].code).toLong()
            xor (keyLong xor mask)
            xor (keyIndex.toLong() xor mask).toInt().toLong()
            xor (keyChar.code.toLong() xor mask).toInt().toChar().code.toLong()).toInt().toChar()
        indexHolder.position = pos + 1
      }
      out[0] = String(result)
    }

    // Decodes a slice of the key table into out[0]; range holds start, length, shift and rotation.
    private fun decryptChars(
      data: String?,
      range: IntArray,
      reverse: Boolean,
      out: Array<Any?>
    ) {
      // When data is present, its bytes act as per-position flags. A byte equal to 1 selects one
      // transform method and any other value selects the other; both also take the previously
      // produced char.
      val dataBytes = data?.toByteArray(charset(""))
      val startOffset = CounterHolder()
      val offset = range[0]
      val length = range[1]
      val shift = range[2]
      val rotate = range[3]
      var baseKey = keyChars
      // keyChars is mapped char by char through a resolved method into a new array, leaving
      // keyChars itself unchanged. range[0] and range[1] then select the slice.
      if (baseKey != null) {
        val decoded = CharArray(baseKey.size)
        for (i in 0 until baseKey.size) {
          val c = baseKey[i]
          val value: Char
          try {
            val method = MethodCache.lookup(1918948486) ?: MethodCache.resolve(
              android.os.Process.getElapsedCpuTime().compareTo(0L) - 1,
              (16516 - Color.blue(0)).toChar(),
              33 - (ViewConfiguration.getPressedStateDuration() shr 16), -79453373, false, "",
              arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
            )
            value = (method as Method).invoke(null, c.code) as Char
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          decoded[i] = value
        }
        baseKey = decoded
      }
      var workChars = CharArray(length)
      System.arraycopy(baseKey, offset, workChars, 0, length)

      if (dataBytes != null) {
        val modifiedChars = CharArray(length)
        startOffset.index = 0
        var previous = '\u0000'
        while (startOffset.index < length) {
          val position = startOffset.index
          if (dataBytes[position].toInt() == 1) {
            val source = workChars[position]
            val value: Char
            try {
              val method = MethodCache.lookup(1520761124) ?: MethodCache.resolve(
                TextUtils.indexOf("", "", 0, 0), (16516 - Color.green(0)).toChar(),
                33 - View.MeasureSpec.getMode(0), -746090783, false, "",
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
              )
              value = (method as Method).invoke(null, source.code, previous.code) as Char
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            modifiedChars[position] = value
          } else {
            val source = workChars[position]
            val value: Char
            try {
              val method = MethodCache.lookup(-47301075) ?: MethodCache.resolve(
                View.getDefaultSize(0, 0), (TextUtils.indexOf("", "", 0) + 16516).toChar(),
                Color.alpha(0) + 33, 1947027944, false, "",
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
              )
              value = (method as Method).invoke(null, source.code, previous.code) as Char
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            modifiedChars[position] = value
          }
          // previous feeds the next position's transform, so each output char depends on the one
          // before it.
          previous = modifiedChars[startOffset.index]
          // The resolved method receives the counter twice; the loop relies on this call to move
          // index forward.
          try {
            val method = MethodCache.lookup(-592699668) ?: MethodCache.resolve(
              Drawable.resolveOpacity(0, 0),
              (16516 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
              View.getDefaultSize(0, 0) + 33, 1435461929, false, "",
              arrayOf<Class<*>>(Any::class.java, Any::class.java)
            )
            (method as Method).invoke(null, startOffset, startOffset)
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
        }
        workChars = modifiedChars
      }

      // Rotates left by rotate: with length 5 and rotate 2, "abcde" becomes "cdeab".
      if (rotate > 0) {
        val temp = CharArray(length)
        System.arraycopy(workChars, 0, temp, 0, length)
        System.arraycopy(temp, 0, workChars, length - rotate, rotate)
        System.arraycopy(temp, rotate, workChars, 0, length - rotate)
      }

      // Reversal runs after rotation, so the order matters: "cdeab" reversed is "baedc".
      if (reverse) {
        val fetched = CharArray(length)
        startOffset.index = 0
        while (startOffset.index < length) {
          val index = startOffset.index
          fetched[index] = workChars[length - index - 1]
          startOffset.index = index + 1
        }
        workChars = fetched
      }

      // Every char code is lowered by range[2]; for example, a shift of 3 turns 'd' into 'a'. A
      // zero or negative shift leaves the chars unchanged.
      if (shift > 0) {
        startOffset.index = 0
        while (startOffset.index < length) {
          val position = startOffset.index
          workChars[position] = (workChars[position].code - range[2]).toChar()
          startOffset.index = position + 1
        }
      }

      out[0] = String(workChars)
    }
  }
}
