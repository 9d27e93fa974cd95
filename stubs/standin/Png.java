/*
 * The stand-in server's placeholder pictures (carousel, ads, card faces): one solid colour each,
 * written as a PNG file.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class Png {
    private static final int WIDTH = 320;
    private static final int HEIGHT = 120;

    /** A WIDTH x HEIGHT picture of the colour 0xRRGGBB. */
    static byte[] solid(int rgb) {
        try {
            byte[] raw = new byte[HEIGHT * (1 + WIDTH * 3)];
            for (int y = 0, at = 0; y < HEIGHT; y++) {
                raw[at++] = 0; // filter: none
                for (int x = 0; x < WIDTH; x++) {
                    raw[at++] = (byte) (rgb >> 16);
                    raw[at++] = (byte) (rgb >> 8);
                    raw[at++] = (byte) rgb;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                packed.write(buf, 0, deflater.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(WIDTH);
            h.writeInt(HEIGHT);
            h.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", packed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        d.write(name);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
