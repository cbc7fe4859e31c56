package unnamed;

import okhttp3.internal.http2.ErrorCode;

import java.io.IOException;

/** Thrown when a stream was reset; carries the error code. */
public final class StreamResetException extends IOException {
  /**
   * The code the stream was reset with; also shown in the message.
   */
  public final ErrorCode errorCode;

  public StreamResetException(ErrorCode errorCode) {
    super("stream was reset: " + errorCode);
    this.errorCode = errorCode;
  }
}
