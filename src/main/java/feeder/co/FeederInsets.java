/*
 * React Native module that reports the bottom tappable-element window inset in dp, both on request
 * through a promise and as FeederInsetsChanged events. JS subscriptions are counted through
 * addListener and removeListeners. While the count is above zero, a global-layout listener on the
 * current activity's decor view re-reads the inset and emits only when the value changes.
 * lastTappableBottomDp is the shared cache: it answers requests made with no activity and is the
 * baseline for change detection. observedView and layoutListener are only touched inside runnables
 * posted to the UI thread.
 */
package feeder.co;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class FeederInsets extends ReactContextBaseJavaModule implements LifecycleEventListener {
  private static final String EVENT_NAME = "FeederInsetsChanged";

  private final ReactApplicationContext reactContext;
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
  private View observedView;
  /**
   * Last inset read, in dp; starts at 0 and is returned as is when no activity exists to read
   * from.
   */
  private double lastTappableBottomDp = 0;
  /**
   * The layout listener should exist only while this is above zero.
   */
  private int listenerCount = 0;

  FeederInsets(ReactApplicationContext context) {
    super(context);
    reactContext = context;
    reactContext.addLifecycleEventListener(this);
  }

  @Override
  public String getName() {
    return "FeederInsets";
  }

  @ReactMethod
  public void getTappableBottomInset(final Promise promise) {
    final Activity activity = getCurrentActivity();
    if (activity == null) {
      // Falls back to the cached value, which is still 0 if no read has happened yet.
      promise.resolve(lastTappableBottomDp);
      return;
    }
    // Insets are read on the UI thread, and each read also refreshes the cache that layout events
    // compare against.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        double inset = readTappableBottomDp(activity);
        lastTappableBottomDp = inset;
        promise.resolve(inset);
      }
    });
  }

  @ReactMethod
  public void addListener(String eventName) {
    listenerCount++;
    attachLayoutListener();
  }

  @ReactMethod
  public void removeListeners(Integer count) {
    // A null count counts as zero, and the clamp keeps extra removals from going negative: count 3
    // against 2 listeners leaves 0 and detaches.
    int drop = count == null ? 0 : count;
    listenerCount = Math.max(0, listenerCount - drop);
    if (listenerCount == 0) {
      detachLayoutListener();
    }
  }

  @Override
  public void onHostResume() {
    // Re-attaching on resume picks up a new activity's decor view; for the same view the attach is
    // a no-op.
    if (listenerCount > 0) {
      attachLayoutListener();
    }
  }

  @Override
  public void onHostPause() {
    // we attach/detach based on whether any listeners are registered, as signalled by `addListener`.
  }

  @Override
  public void onHostDestroy() {
    detachLayoutListener();
    reactContext.removeLifecycleEventListener(this);
  }

  private void attachLayoutListener() {
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        final Activity activityForCallback = getCurrentActivity();
        if (activityForCallback == null) return;
        View decor = activityForCallback.getWindow().getDecorView();
        // Repeated addListener calls land here, so this guard stops a second listener being
        // registered on the same view.
        if (observedView == decor && layoutListener != null) return;
        // Drops a listener still registered on an earlier decor view before watching the new one.
        detachLayoutListenerOnMain();
        observedView = decor;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            double newValue = readTappableBottomDp(activityForCallback);
            if (newValue != lastTappableBottomDp) {
              lastTappableBottomDp = newValue;
              emitChange(newValue);
            }
          }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The baseline is read after registering and emits nothing, so the first event fires only
        // when layout changes the value.
        lastTappableBottomDp = readTappableBottomDp(activityForCallback);
      }
    });
  }

  private void detachLayoutListener() {
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        detachLayoutListenerOnMain();
      }
    });
  }

  private void detachLayoutListenerOnMain() {
    if (observedView != null && layoutListener != null) {
      ViewTreeObserver observer = observedView.getViewTreeObserver();
      // Removal is only attempted on a live observer, but both fields are cleared either way so a
      // later attach starts fresh.
      if (observer.isAlive()) {
        observer.removeOnGlobalLayoutListener(layoutListener);
      }
    }
    observedView = null;
    layoutListener = null;
  }

  private double readTappableBottomDp(Activity activity) {
    WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
    // Null insets, e.g. before the decor view is attached, read as 0.
    if (insets == null) return 0;

    Insets tappable = insets.getInsets(WindowInsetsCompat.Type.tappableElement());
    DisplayMetrics metrics = reactContext.getResources().getDisplayMetrics();
    // Converts pixels to dp: 126 px at density 3.0 gives 42.0.
    return (double) tappable.bottom / metrics.density;
  }

  private void emitChange(double tappableBottom) {
    // When the event is dropped here the cache is already updated, so the same value will not be
    // emitted later.
    if (!reactContext.hasActiveCatalystInstance()) return;

    WritableMap payload = Arguments.createMap();
    payload.putDouble("tappableBottom", tappableBottom);
    reactContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(EVENT_NAME, payload);
  }
}
