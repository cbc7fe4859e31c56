/*
 * Holds one shared pair of Volley request queues and an ImageLoader backed by a small in-memory
 * bitmap cache. getInstance creates the singleton from the application context. General requests
 * go through addToRequestQueue onto a queue built with a HurlStack and a TLS socket factory, while
 * images use a second, default queue behind imageLoader. removeCachedImage clears one URL from the
 * memory cache and from both queues' disk caches, so the next load fetches it again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class ImageRequestManager {

    public static ImageRequestManager instance;
    public RequestQueue requestQueue;
    public final ImageLoader imageLoader;
    public final BitmapLruCache imageCache;
    public final Context context;
    private final RequestQueue imageRequestQueue;

    public ImageRequestManager(Context context) {
        this.context = context;
        // This must come after context is assigned, because getRequestQueue builds the queue from
        // it while requestQueue is still null.
        requestQueue = getRequestQueue();
        imageCache = new BitmapLruCache();
        // A separate queue using Volley's default network stack serves only the image loader.
        imageRequestQueue = Volley.newRequestQueue(this.context.getApplicationContext());
        imageLoader = new ImageLoader(imageRequestQueue, imageCache);
    }
    /**
     * Synchronized so concurrent first calls create a single instance; later calls ignore their
     * context argument.
     */
    public static synchronized ImageRequestManager getInstance(Context context) {
        if (instance == null)
            instance = new ImageRequestManager(context.getApplicationContext());
        return instance;
    }
    // TLS socket factory backed by the platform's default trust managers
    public static SSLSocketFactory createSocketFactory() {
        SSLContext sslContext;
        SSLSocketFactory socketFactory = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException ignored) {
        }

        // The result is null if the TLS context cannot be obtained or initialised.
        return socketFactory;
    }
    public ImageLoader getImageLoader() {
        return imageLoader;
    }
    public <T> void addToRequestQueue(Request<T> request) {
        // Default timeout, zero retries and zero backoff: each request is tried once and is not
        // retried on failure.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 0f));
        getRequestQueue().add(request);
    }
    public void removeCachedImage(String url) {
        // Zero sizes and CENTER_INSIDE match the key ImageLoader uses when no size limit is
        // requested, so only images loaded that way are evicted from memory.
        String key = getCacheKey(url, 0, 0, ImageView.ScaleType.CENTER_INSIDE);
        BitmapLruCache.getCache(imageCache).remove(key);
        requestQueue.getCache().remove(key);
        // With fullExpire true, any entry still present is marked fully expired, so it is fetched
        // again.
        requestQueue.getCache().invalidate(key, true);
        // The image queue's disk cache is cleared by the bare URL rather than the composite key.
        imageRequestQueue.getCache().remove(url);
    }
    // The key ImageLoader builds for a request (its own getCacheKey is private).
    private static String getCacheKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        // For no size limit and CENTER_INSIDE (ordinal 7), this yields "#W0#H0#S7" followed by the
        // URL.
        return "#W" + maxWidth + "#H" + maxHeight + "#S" + scaleType.ordinal() + url;
    }
    public final RequestQueue getRequestQueue() {
        // Built lazily once, and later calls return the same queue.
        if (requestQueue != null) {
            return requestQueue;
        }
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(null, createSocketFactory()));
        return requestQueue;
    }

    public class BitmapLruCache implements ImageLoader.ImageCache {

        public final LruCache<String, Bitmap> cache;

        public BitmapLruCache() {
            // LruCache counts entries by default, so at most 20 bitmaps are kept whatever their
            // pixel size.
            cache = new LruCache<>(20);
        }

        public static LruCache getCache(BitmapLruCache bitmapLruCache) {
            return bitmapLruCache.cache;
        }
        @Override
        public Bitmap getBitmap(String url) {
            if (url.contains("file://")) {
                Bitmap bitmap = BitmapFactory.decodeFile(url.substring(url.indexOf("file://") + 7));
                return bitmap;
            }
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }
}
