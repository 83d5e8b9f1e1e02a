/*
 * W_2 is one class whose int a_3 picks the behavior of each interface method, while its companion
 * object holds byte-string helpers: base64 and hex decoding, wrapping UTF-8 text and raw arrays,
 * testing a path's name for a .class ending, and compiling options into an int trie. Options flow
 * from l, which sorts, indexes and prunes them, into g, which writes trie nodes recursively into a
 * buffer that l then reads back as ints. The instance methods share no state beyond a_3.
 */
package Ib

import Jb.E1_2
import Jb.h1_2
import Jb.m2_2
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * a_3 selects the branch of each when below; any value without its own branch falls to else.
 */
class W_2(@JvmField var a_3: Int) : v0_2, Jb.M_2, Jb.N_2, m2_2, h1_2, Wb.c_2 {

    constructor() : this(1)

    /**
     * Only kinds 13 to 16 keep their value; any other kind, e.g. 7, becomes 12, and the second
     * argument is not read.
     */
    constructor(kind: Int, ignored: Int) : this(
        when (kind) {
            13 -> 13
            14 -> 14
            15 -> 15
            16 -> 16
            else -> 12
        }
    )

    constructor(source: Any?) : this(2)

    override fun apply(input: Any?): Any? = input

    override fun b(instance: Any?) {
        (instance as ExecutorService).shutdown()
    }

    /**
     * Mode 6 passes the grpc-default-executor name pattern to Jb.q0_2.e; every other mode passes
     * grpc-okhttp.
     */
    override fun c(): Any = when (a_3) {
        6 -> Executors.newCachedThreadPool(Jb.q0_2.e("grpc-default-executor-%d"))
        else -> Executors.newCachedThreadPool(Jb.q0_2.e("grpc-okhttp-%d"))
    }

    @Throws(IOException::class)
    override fun d(buffer: E1_2, length: Int, dest: Any?, offset: Int): Int {
        // Mode 3 returns the unsigned byte read and ignores dest; mode 4 passes dest as a
        // ByteArray to buffer.a0 and returns offset + length, e.g. offset 10 and length 5 give 15;
        // any other mode passes dest as an OutputStream and returns 0.
        return when (a_3) {
            3 -> buffer.readUnsignedByte()
            4 -> {
                buffer.a0(dest as ByteArray, offset, length)
                offset + length
            }
            else -> {
                buffer.A0(dest as OutputStream, length)
                0
            }
        }
    }

    override fun e(value: Any?): Boolean {
        return when (a_3) {
            // Mode 1 casts value to b0_2 and every other mode to q0_2, so a value of the other
            // type throws ClassCastException; f splits the same way.
            1 -> (value as b0_2).b()
            else -> (value as q0_2).X()
        }
    }

    override fun f(value: Any?): Int {
        return when (a_3) {
            1 -> (value as b0_2).c()
            else -> (value as q0_2).Y()
        }
    }

    override fun h(): Int = 443

    override fun toString(): String {
        return when (a_3) {
            0 -> "service config is unused"
            6 -> "grpc-default-executor"
            10 -> "IdentityFunction"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun a(path: Lc.B_2): Boolean {
            val root = Mc.f_2.e
            var nameBytes = path.a
            // Mc.c_2.a is searched first, and Mc.c_2.b only when that search returns -1.
            var separatorIndex = Lc.m_2.k(nameBytes, Mc.c_2.a)
            if (separatorIndex == -1) {
                separatorIndex = Lc.m_2.k(nameBytes, Mc.c_2.b)
            }
            // With a separator, nameBytes becomes the result of q from just past it; without one,
            // a two-byte name on a path whose g() is non-null becomes Lc.m_2.d.
            if (separatorIndex != -1) {
                nameBytes = Lc.m_2.q(nameBytes, separatorIndex + 1, 0, 2)
            } else if (path.g() != null && nameBytes.d() == 2) {
                nameBytes = Lc.m_2.d
            }
            // True unless the remaining text ends in .class, compared ignoring case.
            return !nameBytes.t().endsWith(".class", true)
        }

        @JvmStatic
        fun g(
            nodeOffset: Long,
            node: Lc.j_2,
            byteIndex: Int,
            options: ArrayList<Lc.m_2>,
            fromIndex: Int,
            toIndex: Int,
            optionIndexes: ArrayList<Int>,
        ) {
            // Preconditions: a non-empty range, every option at least byteIndex bytes long, and
            // options sorted as l leaves them, so equal bytes at byteIndex sit together.
            require(fromIndex < toIndex)
            var checkIndex = fromIndex
            while (checkIndex < toIndex) {
                require(options[checkIndex].d() >= byteIndex)
                checkIndex++
            }
            var from = fromIndex
            var first = options[from]
            val last = options[toIndex - 1]
            val prefixIndex: Int
            // An option ending exactly at byteIndex is stored as prefixIndex and leaves the range;
            // otherwise prefixIndex is -1.
            if (byteIndex == first.d()) {
                prefixIndex = optionIndexes[from]
                from++
                first = options[from]
            } else {
                prefixIndex = -1
            }
            // Select node layout: branch count, prefixIndex, the distinct bytes, then one target
            // per byte, where a target is an option index or the negated offset of a child node.
            if (first.i(byteIndex) != last.i(byteIndex)) {
                // The options differ at this byte: one branch per distinct byte value
                var branchCount = 1
                for (n in from + 1 until toIndex) {
                    if (options[n - 1].i(byteIndex) != options[n].i(byteIndex)) {
                        branchCount++
                    }
                }
                // childOffset points just past this node: its ints already written plus
                // nodeOffset, plus 2 header ints, plus one byte and one target per branch.
                val childOffset = ((node.b / 4) + nodeOffset + 2) + (branchCount * 2)
                node.t0(branchCount)
                node.t0(prefixIndex)
                var n = from
                while (n < toIndex) {
                    val rangeByte = options[n].i(byteIndex)
                    if (n == from || rangeByte != options[n - 1].i(byteIndex)) {
                        node.t0(rangeByte.toInt() and 255)
                    }
                    n++
                }
                val children = Lc.j_2()
                var rangeStart = from
                while (rangeStart < toIndex) {
                    val rangeByte = options[rangeStart].i(byteIndex)
                    var rangeEnd = rangeStart + 1
                    while (rangeEnd < toIndex) {
                        if (rangeByte != options[rangeEnd].i(byteIndex)) {
                            break
                        }
                        rangeEnd++
                    }
                    // A run of one option that ends right after this byte needs no child; its
                    // index is the target itself.
                    if (rangeStart + 1 == rangeEnd && byteIndex + 1 == options[rangeStart].d()) {
                        node.t0(optionIndexes[rangeStart])
                    } else {
                        // Children are appended to one buffer, so each child's offset is
                        // childOffset plus what children already holds.
                        node.t0(-1 * ((children.b / 4) + childOffset).toInt())
                        g(childOffset, children, byteIndex + 1, options, rangeStart, rangeEnd, optionIndexes)
                    }
                    rangeStart = rangeEnd
                }
                // Children go after the whole node, which is why the offsets computed above land
                // on them.
                node.v0(children)
                return
            }
            // All options share the bytes from here up to their first difference
            val min = minOf(first.d(), last.d())
            var matchIndex = byteIndex
            var prefixLength = 0
            while (matchIndex < min && first.i(matchIndex) == last.i(matchIndex)) {
                prefixLength++
                matchIndex++
            }
            // Scan node layout: the negated prefix length, prefixIndex, the prefix bytes, then one
            // target, so childOffset adds prefixLength + 1 to the 2 header ints.
            val childOffset = ((node.b / 4) + nodeOffset + 2) + prefixLength + 1
            node.t0(-prefixLength)
            node.t0(prefixIndex)
            for (n in byteIndex until byteIndex + prefixLength) {
                node.t0(first.i(n).toInt() and 255)
            }
            // A single remaining option must end exactly after the prefix, else check throws
            // IllegalStateException; its index becomes the target.
            if (from + 1 == toIndex) {
                check(byteIndex + prefixLength == options[from].d())
                node.t0(optionIndexes[from])
                return
            }
            val children = Lc.j_2()
            node.t0(-1 * ((children.b / 4) + childOffset).toInt())
            g(childOffset, children, byteIndex + prefixLength, options, from, toIndex, optionIndexes)
            node.v0(children)
        }

        @JvmStatic
        fun i(str: String): Lc.m_2? {
            // Accepts both the + / and the - _ alphabets, skips whitespace inside the text, and
            // returns null for any other character.
            val table = Lc.a.a
            // Ignore padding
            var limit: Int = str.length
            while (limit > 0) {
                val c: Char = str[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                } else {
                    limit--
                }
            }

            // limit * 6 / 8 bounds the output: 4 chars give 3 bytes, 3 chars give 2; whitespace
            // inside the text can leave it oversized.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0
            var word = 0

            for (pos in 0..<limit) {
                val c = str[pos]

                val bits: Int
                if (c in 'A'..'Z') {
                    // char ASCII value
                    //  A    65    0
                    //  Z    90    25 (26 - 1)
                    bits = c - 'A'
                } else if (c in 'a'..'z') {
                    // char ASCII value
                    //  a    97    26
                    //  z    122   51 (52 - 1)
                    bits = c - 'a' + 26
                } else if (c in '0'..'9') {
                    // char ASCII value
                    //  0    48    52
                    //  9    57    61 (62 - 1)
                    bits = c - '0' + 52
                } else if (c == '+' || c == '-') {
                    bits = 62
                } else if (c == '/' || c == '_') {
                    bits = 63
                } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                    continue
                } else {
                    return null
                }

                // Append this char to the accumulator.
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    // Every fourth char completes 24 bits; only the low 24 bits of word are read,
                    // so older bits shifted past them do not matter.
                    out[outCount++] = (word shr 16 and 0xff).toByte()
                    out[outCount++] = (word shr 8 and 0xff).toByte()
                    out[outCount++] = (word and 0xff).toByte()
                }
            }

            // Leftover bits are moved to the top of the 24: 2 chars hold 12 bits shifted by 12, 3
            // chars hold 18 bits shifted by 6.
            val tailValue: Int = inCount % 4
            when (tailValue) {
                1 -> {
                    // Dangling single 6 bits char
                    return null
                }
                2 -> {
                    // Two trailing chars carry one byte
                    word = word shl 12
                    out[outCount++] = (word shr 16 and 0xff).toByte()
                }
                3 -> {
                    // Three trailing chars carry two bytes
                    word = word shl 6
                    out[outCount++] = (word shr 16 and 0xff).toByte()
                    out[outCount++] = (word shr 8 and 0xff).toByte()
                }
            }

            // The array is trimmed only when fewer bytes were written than allocated.
            return if (outCount == out.size) {
                Lc.m_2(out)
            } else {
                Lc.m_2(out.copyOf(outCount))
            }
        }

        @JvmStatic
        fun j(s: String): Lc.m_2 {
            // Odd length throws IllegalArgumentException; each char pair makes one byte, the first
            // char's Mc.b_2.a value in the high four bits.
            val require = s.length % 2 == 0
            require(require)
            { "Unexpected hex string: $s" }
            val byteCount: Int = s.length / 2
            val result = ByteArray(byteCount)
            for (i in 0 until byteCount) {
                val d1: Int = Mc.b_2.a(
                    s[i * 2]
                ) shl 4
                val d2: Int = Mc.b_2.a(s[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return Lc.m_2(result)
        }

        @JvmStatic
        fun k(str: String): Lc.m_2 {
            val byteString = Lc.m_2(str.toByteArray(Charsets.UTF_8))
            // The source string is stored in c alongside its UTF-8 bytes.
            byteString.c = str
            return byteString
        }

        @JvmStatic
        fun l(vararg byteStrings: Lc.m_2): Lc.A_2 {
            if (byteStrings.isEmpty()) {
                // No options give the trie 0, -1: a select node with no branches and no prefix
                // option.
                return Lc.A_2(emptyArray<Lc.m_2>(), intArrayOf(0, -1))
            }
            val reverse = ArrayList(byteStrings.asList())
            reverse.sort()

            // row maps each sorted position back to the option's index in the caller's order.
            val row = ArrayList<Int>(reverse.size)
            for (i in reverse.indices) {
                row.add(-1)
            }
            for (i in byteStrings.indices) {
                val item = reverse.binarySearch(byteStrings[i])
                row[item] = i
            }

            val require = reverse[0].d() > 0
            require(require) { "the empty byte string is not a supported option" }

            // Sorted entries following each option that start with it are checked: equal length
            // throws, and extensions the caller listed later are removed from both lists together
            // so row stays aligned.
            var a = 0
            while (a < reverse.size) {
                val prefix = reverse[a]

                var b = a + 1
                while (b < reverse.size) {
                    val possibleExtension = reverse[b]
                    if (!possibleExtension.o(prefix)) break // Not a prefix.
                    if (possibleExtension.d() == prefix.d()) {
                        throw IllegalArgumentException(
                            "duplicate option: ${possibleExtension}"
                        )
                    }
                    if (row[b] > row[a]) {
                        // The longer option is listed after its prefix, so drop it.
                        reverse.removeAt(b)
                        row.removeAt(b)
                    } else {
                        // The longer option is listed before its prefix, so keep it.
                        b++
                    }
                }

                a++
            }

            val trieBytes = Lc.j_2()
            g(
                0L,
                trieBytes,
                0,
                reverse,
                0,
                reverse.size,
                row
            )

            // For options ab and ac: scan node -1, -1, a, -4, then at offset 4 the select node 2,
            // -1, b, c, 0, 1, ten ints in all.
            val trieInts = IntArray((trieBytes.b / 4).toInt())
            for (i in trieInts.indices) {
                trieInts[i] = trieBytes.readInt()
            }

            // The caller's array is copied in its own order, including options pruned from the
            // trie.
            return Lc.A_2(byteStrings.copyOf(), trieInts)
        }

        @JvmStatic
        fun m(byteArray: ByteArray): Lc.m_2 {
            val empty = Lc.m_2.d

            // copyOfRange makes a new array, so later writes to byteArray do not reach the result.
            return Lc.b_2.b(byteArray.size.toLong(), 0L, byteArray.size.toLong()).let {
                val result = byteArray.copyOfRange(0, byteArray.size)
                Lc.m_2(result)
            }
        }
    }
}
