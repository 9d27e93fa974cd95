package e.c.b.a.crypto;

public class ByteXor {
    /**
     * length must not exceed either array; bytes beyond it are ignored.
     */
    public static byte[] xor(byte[] left, byte[] right, int length) {
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (left[i] ^ right[i]);
        }
        return result;
    }
}
