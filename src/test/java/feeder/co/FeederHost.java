/*
 * Base for the Feeder module tests, run under Robolectric at xxhdpi, where one dp is three px.
 * Before each test it mocks Arguments.createMap, builds a bridge context over the application,
 * resumes it with a freshly set-up activity, and takes the modules from FeederPackage in list
 * order. After each test it closes the static mock. Tests then feed the modules files, an
 * installed app and window insets, call their promise methods and wait for the resolved value, and
 * read back the events they emitted and the chooser they started.
 */
package feeder.co;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.InsetsController;
import android.view.InsetsSource;
import android.view.InsetsState;
import android.view.WindowInsets;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Plays React Native's part under Robolectric: a real bridge context over the application, resumed
 * with an activity, the modules taken from FeederPackage, and a JS event emitter that records what
 * it is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public abstract class FeederHost {
  /**
   * Each emitted event, stored as its name, a space and the data's toString, in emit order.
   */
  protected final List<String> events = new ArrayList<>();
  /**
   * Returned by hasActiveCatalystInstance; a test sets it to false to check that nothing is
   * emitted while JS is down.
   */
  protected boolean jsActive = true;
  protected Activity activity;
  protected BridgeReactContext context;
  protected List<NativeModule> modules;
  protected FeederShare share;
  protected FeederStorage storage;
  protected FeederInsets insets;
  /**
   * Closing it in stopHost matters: Mockito refuses a second mockStatic of Arguments on a thread
   * where one is still open.
   */
  private MockedStatic<Arguments> arguments;

  @Before
  public void startHost() {
    // Arguments.createMap needs React Native's native library, which the JVM can't load.
    arguments = mockStatic(Arguments.class);
    // JavaOnlyMap is a plain Java map, so event data prints as {tappableBottom=42.0}.
    arguments.when(Arguments::createMap).thenAnswer(call -> new JavaOnlyMap());
    // setup() takes the activity through create, start and resume, so it has a window and decor
    // view for the inset helpers.
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // These two overrides let modules check for JS and emit events without a JS runtime.
    context = new BridgeReactContext(activity.getApplication()) {
      @Override
      public boolean hasActiveCatalystInstance() {
        return jsActive;
      }

      @Override
      @SuppressWarnings("unchecked")
      public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        // A new emitter is made on each call, but every one writes into the same events list.
        return (T) new DeviceEventManagerModule.RCTDeviceEventEmitter() {
          @Override
          public void emit(String name, Object data) {
            events.add(name + " " + data);
          }
        };
      }
    };
    // Resuming gives modules a current activity; FeederModulesTest uses onHostDestroy to take it
    // away.
    context.onHostResume(activity);
    modules = new FeederPackage().createNativeModules(context);
    share = (FeederShare) modules.get(0);
    storage = (FeederStorage) modules.get(1);
    insets = (FeederInsets) modules.get(2);
  }

  @After
  public void stopHost() {
    arguments.close();
  }

  /** Calls a promise-taking method as JS would, and answers what it resolves with. */
  static Object call(Consumer<Promise> method) {
    // The mock records whatever the method passes to resolve.
    Promise promise = mock(Promise.class);
    method.accept(promise);
    ArgumentCaptor<Object> value = ArgumentCaptor.forClass(Object.class);
    // The timeout lets a module resolve from another thread. If resolve does not come within 5000
    // ms, including when the method rejects, verify fails the test.
    verify(promise, timeout(5000)).resolve(value.capture());
    return value.getValue();
  }

  static void idle() {
    // Robolectric keeps main-looper tasks queued until idle runs them, so posted work happens only
    // here.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void write(File file, int bytes) throws Exception {
    // Parents are made first so nested paths work. The file holds the given count of zero bytes,
    // so its length equals bytes.
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), new byte[bytes]);
  }

  /** Registers an app whose activity can view the url. */
  void installViewer(String url, String packageName, String label) {
    // The package manager shadow answers queries that match this VIEW intent for the url with this
    // entry, so the app looks installed.
    ResolveInfo viewer = new ResolveInfo();
    viewer.activityInfo = new ActivityInfo();
    viewer.activityInfo.packageName = packageName;
    viewer.activityInfo.name = packageName + ".ViewActivity";
    viewer.nonLocalizedLabel = label;
    shadowOf(activity.getPackageManager())
        .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), viewer);
  }

  /** The window's tappable-element inset, as the system would report a bar of that height. */
  static void setTappableBottom(Activity target, int px) {
    // A copy of the controller's state gets a visible tappable-element source. The copy is passed
    // to onStateChanged, and idle then runs the queued listener work.
    InsetsController controller = target.getWindow().getDecorView().getViewRootImpl().getInsetsController();
    InsetsState state = new InsetsState(controller.getState(), true);
    Rect display = state.getDisplayFrame();
    int type = WindowInsets.Type.tappableElement();
    InsetsSource source = state.getOrCreateSource(InsetsSource.createId(null, 0, type), type);
    // The frame spans the display width and runs from bottom - px to bottom. For example, px 126
    // is a 126 px bar, or 42 dp at xxhdpi.
    source.setFrame(display.left, display.bottom - px, display.right, display.bottom);
    source.setVisible(true);
    controller.onStateChanged(state);
    idle();
  }

  /** Title, text, subject and view entries of the chooser last started, from the activity or the app. */
  String startedChooser() {
    // Takes the next started activity off Robolectric's queue, so each call reads the start after
    // the one read last.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    // The text is title | text | subject |, then one " label -> action data component" part per
    // initial intent. With no viewing app it ends at the last bar.
    StringBuilder out = new StringBuilder(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE) + " | "
        + send.getStringExtra(Intent.EXTRA_TEXT) + " | " + send.getStringExtra(Intent.EXTRA_SUBJECT) + " |");
    for (Parcelable entry : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) {
      LabeledIntent view = (LabeledIntent) entry;
      out.append(' ').append(view.getNonLocalizedLabel()).append(" -> ").append(view.getAction())
          .append(' ').append(view.getData()).append(' ').append(view.getComponent().flattenToShortString());
    }
    return out.toString();
  }
}
