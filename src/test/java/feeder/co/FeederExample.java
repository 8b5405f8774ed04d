/*
 * Runs one session through the modules and prints what each step yields rather than asserting it.
 * It prints the module names, the chooser started for a shared link, the image and WebView cache
 * sizes before and after clearing, and the tappable bottom inset with the events it fired.
 */
package feeder.co;

import com.facebook.react.bridge.NativeModule;

import java.io.File;

import org.junit.Test;

/** React Native's side of a session with the three modules, as JS would call them. */
public class FeederExample extends FeederHost {

  @Test
  public void run() throws Exception {
    for (NativeModule module : modules) System.out.println("module " + module.getName());

    String url = "https://feeder.co/news/42";
    // With an app that views the url installed first, the chooser lists that app as an entry after
    // the title, text and subject.
    installViewer(url, "com.example.reader", "Reader");
    share.shareURL(url, "Worth a read");
    System.out.println("chooser: " + startedChooser());

    // These are the dirs FeederModulesTest measures: the image cache dir, which may be nested, and
    // WebView's two cache dirs plus app_webview under the data dir.
    File images = new File(context.getCacheDir(), "image_manager_disk_cache");
    write(new File(images, "a.0"), 300);
    write(new File(images, "journal/b.0"), 200);
    write(new File(context.getCacheDir(), "WebView/Default/c"), 100);
    write(new File(context.getCacheDir(), "org.chromium.android_webview/d"), 20);
    write(new File(context.getDataDir(), "app_webview/e"), 3);
    // The image files add up to 300 + 200 = 500 bytes.
    System.out.println("image cache before clearing: " + call(storage::getImageCacheSize));
    call(storage::clearImageCache);
    System.out.println("image cache after clearing: " + call(storage::getImageCacheSize));
    System.out.println("WebView cache before clearing: " + call(storage::getWebViewCacheSize));
    call(storage::clearWebViewCache);
    System.out.println("WebView cache after clearing: " + call(storage::getWebViewCacheSize));

    // As in FeederModulesTest, the listener is added and the looper idled before the inset
    // changes.
    insets.addListener("FeederInsetsChanged");
    idle();
    // At xxhdpi, 126 px is 42 dp.
    setTappableBottom(activity, 126);
    System.out.println("tappable bottom inset (dp): " + call(insets::getTappableBottomInset));
    setTappableBottom(activity, 0);
    for (String event : events) System.out.println("event " + event);
  }
}
