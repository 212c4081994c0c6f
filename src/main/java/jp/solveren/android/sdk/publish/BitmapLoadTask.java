/*
 * Downloads an image from a URL on an AsyncTask worker thread, shrinks it by a power-of-two sample
 * size, and hands the result to the subclass on the UI thread. doInBackground calls decodeBitmap,
 * which opens the URL twice: once to read only the dimensions, and again to decode with the
 * computed sample size. onPostExecute casts the result and passes it to onBitmapLoaded. That
 * method receives null if the task was cancelled first, an IOException occurred, or BitmapFactory
 * could not decode the stream.
 */
package jp.solveren.android.sdk.publish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import jp.solveren.android.sdk.infrastructure.Logger;

public abstract class BitmapLoadTask extends AsyncTask {
    private static final String TAG = BitmapLoadTask.class.getSimpleName();

    private final int maxHeight;
    private final int maxWidth;
    private final int timeout;
    private final String url;

    private BitmapLoadTask(final String url) {
        this.url = url;
        // Each timeout is in milliseconds, as URLConnection expects, and applies separately to
        // connecting and to reading. The 2048 caps are the targets passed to
        // calculateInSampleSize.
        this.timeout = 10000;
        this.maxWidth = 2048;
        this.maxHeight = 2048;
    }

    /**
     * The byte argument is not used. This is the only constructor a subclass can reach.
     */
    public BitmapLoadTask(final String s, final byte b) {
        this(s);
    }

    private static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        int inSampleSize = 1;
        if (outHeight > reqHeight || outWidth > reqWidth) {
            // Doubles the sample size while both halved dimensions, divided by it, still exceed
            // the caps. Example with 8192x8192 and 2048 caps: the halves are 4096; 4096/1 > 2048
            // gives 2, and 4096/2 = 2048 is not greater, so the result is 2 and the decode is
            // 4096x4096.
            for (int halfHeight = outHeight / 2, halfWidth = outWidth / 2; halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth; inSampleSize *= 2) {
            }
        }
        return inSampleSize;
    }

    private Bitmap decodeBitmap() {
        Bitmap decodeStream = null;
        if (!this.isCancelled()) {
            try {
                final URL url = new URL(this.url);
                final InputStream openStream = this.openStream(url);
                final BitmapFactory.Options opts = new BitmapFactory.Options();
                // The bounds-only pass fills outWidth and outHeight without allocating pixels. It
                // consumes the stream, so a second connection is opened below for the real decode.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(openStream, null, opts);
                openStream.close();
                opts.inSampleSize = calculateInSampleSize(opts, this.maxWidth, this.maxHeight);
                final InputStream openStream2 = this.openStream(url);
                opts.inJustDecodeBounds = false;
                decodeStream = BitmapFactory.decodeStream(openStream2, null, opts);
                openStream2.close();
            } catch (IOException ex) {
                Logger.postReleaseError(ex.getMessage(), ex);
            }
        }
        return decodeStream;
    }

    private InputStream openStream(final URL url) throws IOException {
        final URLConnection openConnection = url.openConnection();
        openConnection.setConnectTimeout(this.timeout);
        openConnection.setReadTimeout(this.timeout);
        openConnection.connect();
        return openConnection.getInputStream();
    }

    protected abstract void onBitmapLoaded(final Bitmap p0);

    @Override
    protected Object doInBackground(final Object[] array) {
        return this.decodeBitmap();
    }

    @Override
    protected void onPostExecute(final Object o) {
        this.onBitmapLoaded((Bitmap) o);
    }
}
