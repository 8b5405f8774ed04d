/*
 * Tests the three modules through FeederHost. It checks their names in package order, the chooser
 * offering apps that view the shared link, the sizes and clearing of the image and WebView caches,
 * and the tappable bottom inset. The inset is answered in dp and emitted only once per change, and
 * only while a listener, the activity and JS are all live.
 */
package feeder.co;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeederModulesTest extends FeederHost {
  /**
   * The event name plus the start of the map text; each test appends the dp value and the closing
   * brace.
   */
  private static final String CHANGED = "FeederInsetsChanged {tappableBottom=";

  @Test
  public void packageStartsTheThreeModules() {
    List<String> names = new ArrayList<>();
    for (NativeModule module : modules) names.add(module.getName());
    assertEquals(Arrays.asList("FeederShare", "FeederStorage", "FeederInsets"), names);
  }

  @Test
  public void shareOffersEachViewingAppFirst() {
    installViewer("https://feeder.co/a", "com.example.reader", "Reader");
    share.shareURL("https://feeder.co/a", "Look");
    // The viewing app is shown as a VIEW LabeledIntent aimed at its activity; the short component
    // form drops the package from the class name.
    assertEquals("Share via | https://feeder.co/a | Look | Reader -> android.intent.action.VIEW"
        + " https://feeder.co/a com.example.reader/.ViewActivity", startedChooser());
    share.shareURL("https://other.example/b", "Look");
    // No app views this url, so no entries follow the subject.
    assertEquals("Share via | https://other.example/b | Look |", startedChooser());
    context.onHostDestroy();
    // With no current activity, sharing still starts the same chooser.
    share.shareURL("https://other.example/b", "Look");
    assertEquals("Share via | https://other.example/b | Look |", startedChooser());
  }

  @Test
  public void imageCacheIsMeasuredWithNestedDirsAndCleared() throws Exception {
    // configureImageCache resolves with null, and the size is 0 while the dir does not exist yet.
    assertEquals(null, call(p -> storage.configureImageCache(1e6, 1e8, p)));
    assertEquals(0.0, call(storage::getImageCacheSize));
    File dir = new File(context.getCacheDir(), "image_manager_disk_cache");
    write(new File(dir, "a"), 300);
    write(new File(dir, "nested/deeper/b"), 200);
    // Files in nested dirs count too: 300 + 200 = 500, resolved as a double.
    assertEquals(500.0, call(storage::getImageCacheSize));
    assertEquals(null, call(storage::clearImageCache));
    // Clearing removes the dir itself, not only its files.
    assertFalse(dir.exists());
  }

  @Test
  public void webViewCacheSumsItsThreeDirsAndIsCleared() throws Exception {
    assertEquals(0.0, call(storage::getWebViewCacheSize));
    write(new File(context.getCacheDir(), "WebView/x/a"), 100);
    write(new File(context.getCacheDir(), "org.chromium.android_webview/b"), 20);
    write(new File(context.getDataDir(), "app_webview/c"), 3);
    // 100 + 20 + 3 = 123, from the two cache dirs and app_webview under the data dir.
    assertEquals(123.0, call(storage::getWebViewCacheSize));
    assertEquals(null, call(storage::clearWebViewCache));
  }

  @Test
  public void withNoActivityTheCacheAndInsetAnswerAtOnce() {
    // 126 px at three px per dp gives 42.0.
    setTappableBottom(activity, 126);
    assertEquals(42.0, call(insets::getTappableBottomInset));
    setTappableBottom(activity, 60);
    // The 60 px bar, which is 20 dp, is set while the activity is live, but the read after
    // onHostDestroy still answers 42.0 from the earlier read.
    context.onHostDestroy();
    Promise promise = mock(Promise.class);
    storage.clearWebViewCache(promise);
    // Without a timeout, this reject must happen during the call itself.
    verify(promise).reject("clearWebViewCache", "No current activity");
    assertEquals(42.0, call(insets::getTappableBottomInset));
  }

  @Test
  public void oneListenerEmitsOnlyWhenTheInsetChanges() {
    insets.addListener("FeederInsetsChanged");
    // The second add for the same event must not double the emits.
    insets.addListener("FeederInsetsChanged");
    idle();
    setTappableBottom(activity, 126);
    // A relayout with the inset unchanged must not emit again.
    activity.getWindow().getDecorView().requestLayout();
    idle();
    assertEquals(Arrays.asList(CHANGED + "42.0}"), events);
    // With JS inactive, the change to 0 is not emitted, so the list keeps one entry.
    jsActive = false;
    setTappableBottom(activity, 0);
    assertEquals(1, events.size());
  }

  @Test
  public void removingEveryListenerDetaches() {
    insets.addListener("FeederInsetsChanged");
    insets.addListener("FeederInsetsChanged");
    // Removing 1 of 2 listeners leaves one, so the 30 px bar is emitted as 10.0. Removing 5, more
    // than remain, detaches, so the 90 px bar is not emitted.
    insets.removeListeners(1);
    idle();
    setTappableBottom(activity, 30);
    insets.removeListeners(5);
    idle();
    setTappableBottom(activity, 90);
    assertEquals(Arrays.asList(CHANGED + "10.0}"), events);
  }

  @Test
  public void resumeReattachesAndDestroyDetaches() {
    insets.addListener("FeederInsetsChanged");
    idle();
    Activity next = Robolectric.buildActivity(Activity.class).setup().get();
    // Resuming with another activity moves the listening to it. After onHostDestroy, that
    // activity's change to 0 is not emitted.
    context.onHostResume(next);
    idle();
    setTappableBottom(next, 126);
    context.onHostDestroy();
    idle();
    setTappableBottom(next, 0);
    assertEquals(Arrays.asList(CHANGED + "42.0}"), events);
  }
}
