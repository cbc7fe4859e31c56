/*
 * Turns Base64 text that holds gzip data into a UTF-8 Reader over the unzipped bytes. A failure
 * while decoding or reading the gzip header prints the trace and yields null.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.GZIPInputStream;

public class CompressionUtils {

    public static Reader decompress(String data) {
        try {
            byte[] compressed = Base64.decode(data, Base64.NO_WRAP);
            return new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(compressed)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
