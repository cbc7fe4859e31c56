package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CompressionUtilsTest {

    @Test
    public void decompressReadsBase64GzipPayload() throws Exception {
        String json = "{\"Table\":[{\"Name\":\"Ä school café\",\"ID\":7}]}";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(json.getBytes(StandardCharsets.UTF_8));
        }
        String payload = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);

        Reader reader = CompressionUtils.decompress(payload);
        StringBuilder text = new StringBuilder();
        try (BufferedReader in = new BufferedReader(reader)) {
            String line;
            while ((line = in.readLine()) != null) {
                text.append(line);
            }
        }
        assertEquals(json, text.toString());
    }

    @Test
    public void decompressReturnsNullForPayloadThatIsNotGzip() {
        String payload = Base64.encodeToString("plain text".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertNull(CompressionUtils.decompress(payload));
    }
}
