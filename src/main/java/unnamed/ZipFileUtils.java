/*
 * Computes a CRC32 over only the central directory of a zip file. It first scans backwards from
 * the end of the file for the end-of-central-directory record, which gives the directory's size
 * and offset. It then reads that byte range in chunks of up to 16 KB into the checksum.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

public final class ZipFileUtils {
  public static long computeZipCrc(File apk) throws IOException {
    RandomAccessFile file = new RandomAccessFile(apk, "r");
    try {
      CentralDirectoryLocation loc = findEndOfCentralDirectory(file);
      return computeCrc(file, loc);
    } finally {
      file.close();
    }
  }

  public static long computeCrc(RandomAccessFile file, CentralDirectoryLocation loc)
      throws IOException {
    CRC32 crc = new CRC32();
    long size = loc.size;
    long offset = loc.offset;

    file.seek(offset);
    // Each chunk is capped at the bytes still left, so reading stops at the directory's end. For
    // example, a 40000-byte directory is read as 16384, 16384 and 7232 bytes.
    int cBufSize = (int) Math.min(16 * 1024, size);
    byte[] buf = new byte[16 * 1024];
    while (true) {
      int read = file.read(buf, 0, cBufSize);
      if (read == -1) break;
      crc.update(buf, 0, read);
      size -= read;
      if (size == 0) break;
      cBufSize = (int) Math.min(16 * 1024, size);
    }

    return crc.getValue();
  }

  public static CentralDirectoryLocation findEndOfCentralDirectory(RandomAccessFile file)
      throws IOException, ZipException {
    // 22 bytes is the size of the smallest end record, which has an empty comment. A trailing
    // comment of up to 64 KB can push the record further back, and that limit bounds the scan.
    long cdStartPos = file.length() - 22;
    if (cdStartPos < 0) throw new ZipException("File too short to be a zip file: " + file.length());

    long endPos = Math.max(0, cdStartPos - 64 * 1024);
    for (long pos = cdStartPos; pos >= endPos; --pos) {
      file.seek(pos);

      // Zip fields are little-endian while readInt reads big-endian, hence the byte reversal. The
      // masks below keep the 32-bit size and offset unsigned.
      int tag = Integer.reverseBytes(file.readInt());
      if (tag == CentralDirectoryLocation.ZIP_END_TAG) {
        // skip disk number, central directory start disk and both entry counts
        file.skipBytes(2);
        file.skipBytes(2);
        file.skipBytes(2);
        file.skipBytes(2);
        CentralDirectoryLocation cdl = new CentralDirectoryLocation();
        cdl.size = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
        cdl.offset = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
        return cdl;
      }
    }
    throw new ZipException("End Of Central Directory signature not found");
  }

  public static class CentralDirectoryLocation {
    static final int ZIP_END_TAG = 0x06054b50;
    public long size;
    public long offset;
  }
}
