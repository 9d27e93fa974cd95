package app.signing;

/**
 * Stand-in: the only job of this class is to decode a key blob the code keeps hidden from a
 * reader. It reveals nothing: decodeBlobB() returns null, so the callers' own failure path runs
 * (no encrypted request is sent).
 */
public class KeyLoader {

    public static String decodeBlobB() {
        return null;
    }
}
