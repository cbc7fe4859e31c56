/*
 * Declares a buffered byte reader that is both an okio Source and an NIO ReadableByteChannel,
 * adding typed reads, searches and string decoding over an exposed Buffer.
 */
package unnamed;

import okio.Buffer;
import okio.ByteString;
import okio.Source;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * Implementers must supply read(Buffer, long) and timeout() from Source, read(ByteBuffer) and
 * isOpen() from the channel, and a single close() that serves both.
 */
public interface BufferedByteSource extends Source,ReadableByteChannel {
    Buffer buffer();

    boolean exhausted() throws IOException;

    void require(long byteCount) throws IOException;

    InputStream inputStream();

    byte readByte() throws IOException;

    short readShortLe() throws IOException;

    short readShort() throws IOException;

    int readIntLe() throws IOException;

    int readInt() throws IOException;

    long readLongLe() throws IOException;

    void skip(long byteCount) throws IOException;

    ByteString readByteString(long byteCount) throws IOException;

    boolean rangeEquals(long offset, ByteString bytes) throws IOException;

    long indexOfByte(byte b) throws IOException;

    long indexOfByteString(ByteString bytes) throws IOException;

    String readUtf8Line() throws IOException;

    String readUtf8(long byteCount) throws IOException;

    String readString(Charset charset) throws IOException;

    void readFully(byte[] sink) throws IOException;

    byte[] readByteArray() throws IOException;

    byte[] readByteArrayOf(long byteCount) throws IOException;
}
