/*
 * Stand-in for the string-hiding tool's runtime, which no registry serves. The hidden text is not
 * to be decoded, so this decodes nothing: it returns the stored values as characters, unchanged.
 */
package adrt;

public final class StringDecoder
{
    public static String decode(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) data[offset + i];
        }
        return new String(chars);
    }
}
