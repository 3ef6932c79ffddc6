/*
 * Reports upload progress by passing the real body's bytes through a counting sink into OkHttp's
 * sink and emitting the running percentage on a subject that callers subscribe to. Content type
 * and length come straight from the wrapped body.
 */
package com.talvira.framework.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import rx.subjects.PublishSubject;

/**
 * Wraps a request body and publishes the percentage written (0 to 100) while it is sent.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody mBody;
    private final PublishSubject<Float> progressPublish = PublishSubject.create();

    public ProgressRequestBody(RequestBody body) {
        mBody = body;
    }

    public PublishSubject<Float> getProgressPublish() {
        return progressPublish;
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // When the length is unknown (-1) or zero, no progress is emitted.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Example: 25,000 of 100,000 bytes gives 100f * 25000 / 100000 = 25.0. The float
                // factor comes first, so the division is not done in integers.
                if (total > 0) progressPublish.onNext(100f * written / total);
            }
        });
        mBody.writeTo(counting);
        // Flushing pushes the counting buffer's last bytes to the real sink; until then they are
        // neither sent nor counted toward the final percentage.
        counting.flush();
    }
}
