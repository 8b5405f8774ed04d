/*
 * Reports and clears the on-disk image cache and WebView data for JS through promises. Sizes are
 * the summed file lengths from a recursive walk, resolved as doubles. The image cache is a fixed
 * subdirectory of the app cache dir and is deleted on a new background thread. WebView clearing
 * runs on the UI thread through a temporary WebView and needs a current activity.
 * configureImageCache accepts sizes but changes nothing.
 */
package feeder.co;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

public class FeederStorage extends ReactContextBaseJavaModule {
  /**
   * Subdirectory of getCacheDir() that both getImageCacheSize and clearImageCache work on.
   */
  private static final String GLIDE_CACHE_DIR = "image_manager_disk_cache";
  private final ReactApplicationContext reactContext;

  FeederStorage(ReactApplicationContext context) {
    super(context);
    reactContext = context;
  }

  @Override
  public String getName() {
    return "FeederStorage";
  }

  @ReactMethod
  public void configureImageCache(double maxMemoryCacheSize, double maxDiskCacheSize, Promise promise) {
    // Intentionally a no-op; the sizes are ignored.
    promise.resolve(null);
  }

  @ReactMethod
  public void getImageCacheSize(Promise promise) {
    try {
      File dir = new File(reactContext.getCacheDir(), GLIDE_CACHE_DIR);
      // A missing directory resolves 0 rather than failing.
      promise.resolve((double) directorySize(dir));
    } catch (Exception e) {
      promise.reject("getImageCacheSize", e);
    }
  }

  @ReactMethod
  public void clearImageCache(Promise promise) {
    final File cacheDir = new File(reactContext.getCacheDir(), GLIDE_CACHE_DIR);
    // Deletion runs off the calling thread so a large tree does not block it; the promise is
    // settled from the new thread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          deleteRecursive(cacheDir);
          promise.resolve(null);
        } catch (Exception e) {
          promise.reject("clearImageCache", e);
        }
      }
    }).start();
  }

  private static void deleteRecursive(File f) {
    // A missing path is a no-op, so clearing an already-empty cache still resolves.
    if (f == null || !f.exists()) return;
    if (f.isDirectory()) {
      File[] kids = f.listFiles();
      if (kids != null) {
        // Children go first because File.delete fails on a non-empty directory. Its result is
        // ignored, so files that cannot be deleted are left behind while the promise still
        // resolves.
        for (File k : kids) deleteRecursive(k);
      }
    }
    f.delete();
  }

  @ReactMethod
  public void getWebViewCacheSize(Promise promise) {
    try {
      File cache = reactContext.getCacheDir();
      // Sums three WebView storage locations; any that do not exist add 0.
      long total = directorySize(new File(cache, "WebView"))
          + directorySize(new File(cache, "org.chromium.android_webview"))
          + directorySize(new File(reactContext.getDataDir(), "app_webview"));
      promise.resolve((double) total);
    } catch (Exception e) {
      promise.reject("getWebViewCacheSize", e);
    }
  }

  @ReactMethod
  public void clearWebViewCache(Promise promise) {
    // Uses a throwaway WebView to clear the shared cache, history and form data,
    // then wipes web storage and session cookies.
    final Context appContext = reactContext.getApplicationContext();
    Activity activity = getCurrentActivity();
    // With no activity nothing is cleared, and the promise is rejected.
    if (activity == null) {
      promise.reject("clearWebViewCache", "No current activity");
      return;
    }
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          // Built from the application context, so the temporary view holds no reference to the
          // activity.
          WebView tempWebView = new WebView(appContext);
          tempWebView.clearCache(true);
          tempWebView.clearHistory();
          tempWebView.clearFormData();
          tempWebView.destroy();
          WebStorage.getInstance().deleteAllData();
          try {
            // A failure to remove session cookies is swallowed so the rest of the clearing still
            // resolves the promise.
            CookieManager.getInstance().removeSessionCookies(null);
          } catch (Exception ignored) {}
          promise.resolve(null);
        } catch (Exception e) {
          promise.reject("clearWebViewCache", e);
        }
      }
    });
  }

  private static long directorySize(File f) {
    if (f == null || !f.exists()) return 0;
    // A plain file counts its own length; e.g. a.jpg of 1000 bytes plus sub/b.jpg of 500 sums to
    // 1500.
    if (f.isFile()) return f.length();
    File[] kids = f.listFiles();
    // listFiles returns null for an unreadable directory, which then counts as 0.
    if (kids == null) return 0;
    long s = 0;
    for (File k : kids) s += directorySize(k);
    return s;
  }
}
