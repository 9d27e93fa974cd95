/*
 * Reads and writes three fixed files in the app's private internal storage as UTF-8 text; each
 * public method only picks the file name for read or write. No failure reaches callers as an
 * exception: a missing or unreadable file reads as an empty string, and a failed write returns
 * false.
 */
package card.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 卡片、密钥、交易记录三个私有文件的读写
 */
public class CardFileStore {

    private static final String CARD_FILE = "galnelin_card.dat";
    private static final String KEY_FILE = "galnelin_key.dat";
    private static final String RECORD_FILE = "galnelin_record.dat";

    private final Context context;

    public CardFileStore(Context context) {
        // Holding the application context keeps an Activity passed in from being retained by this
        // object.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String readCardFile() {
        return read(CARD_FILE);
    }

    public String readKeyFile() {
        return read(KEY_FILE);
    }

    public String readRecordFile() {
        return read(RECORD_FILE);
    }

    public boolean writeCardFile(String data) {
        return write(CARD_FILE, data);
    }

    public boolean writeKeyFile(String data) {
        return write(KEY_FILE, data);
    }

    public boolean writeRecordFile(String data) {
        return write(RECORD_FILE, data);
    }

    /**
     * 删除三个文件
     */
    public void clearCardFiles() {
        context.deleteFile(CARD_FILE);
        context.deleteFile(KEY_FILE);
        context.deleteFile(RECORD_FILE);
    }

    private String read(String name) {
        File file = context.getFileStreamPath(name);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = context.openFileInput(name)) {
            // The buffer is sized from the file length at this moment; the loop reads until that
            // many bytes arrive or the stream ends early, and only the bytes actually read are
            // decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private boolean write(String name, String data) {
        // MODE_PRIVATE replaces earlier content rather than appending; a null data throws inside
        // the try and comes back as false.
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
