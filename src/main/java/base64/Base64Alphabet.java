package base64;

/**
 * Builds and caches the standard Base-64 alphabet + decode lookup table.
 */
public abstract class Base64Alphabet {

    /** 64-char alphabet used for encoding (A-Z a-z 0-9 + /) */
    public static final char[] alphabet = new char[64];

    /** Reverse-lookup table: byte value → 6-bit index, or -1 for invalid bytes */
    public static final byte[] decodeTable;

    static {
        char ch = 0;
        int index = 0;
        // Order matters: decodeTable below maps each char back to its position, A-Z to 0-25, a-z
        // to 26-51, 0-9 to 52-61, '+' to 62, '/' to 63.
        for (; ch < 26; ch++) alphabet[index++] = (char) ('A' + ch); // A-Z
        for (ch = 0; ch < 26; ch++) alphabet[index++] = (char) ('a' + ch); // a-z
        for (ch = 0; ch < 10; ch++) alphabet[index++] = (char) ('0' + ch); // 0-9
        alphabet[index++] = '+';
        alphabet[index]   = '/';

        // Covers only ASCII 0-127, so callers must check a char is below 128 before indexing.
        decodeTable = new byte[128];
        // Fill with -1 first so any char not in the alphabet, including '=', decodes as invalid.
        for (int i = 0; i < decodeTable.length; i++) decodeTable[i] = -1;
        for (int i = 0; i < 64; i++) decodeTable[alphabet[i]] = (byte) i;
    }
}
