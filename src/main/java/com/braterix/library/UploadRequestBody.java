/*
 * Wraps another request body and, as its bytes are written, passes the running byte count and the
 * total to the UploadObserver, which turns them into a percentage.
 */
package com.braterix.library;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that tells its UploadObserver how much of it has been written.
 */
public class UploadRequestBody extends RequestBody {

    private final RequestBody mRequestBody;
    private final UploadObserver mObserver;

    public UploadRequestBody(RequestBody requestBody, UploadObserver observer) {
        mRequestBody = requestBody;
        mObserver = observer;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; if the wrapped body reports -1 for an unknown length, the
        // observer reports 0 percent throughout.
        final long contentLength = contentLength();
        // A new counting sink is made on each call, so the count starts again from 0 if the body
        // is written a second time.
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            private long mBytesWritten = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                mBytesWritten += byteCount;
                // For example, with a total of 1000 and writes of 400, 400 and 200 bytes, the
                // observer computes 40, 80 and then 100 percent.
                mObserver.onProgressChange(mBytesWritten, contentLength);
            }
        });
        mRequestBody.writeTo(countingSink);
        // Pushes out the bytes still held in the buffer; without this the tail of the body, and
        // its last progress report, could be lost.
        countingSink.flush();
    }
}
