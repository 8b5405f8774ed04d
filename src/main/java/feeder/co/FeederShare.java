/*
 * Opens the system share chooser for a URL. The main target is a plain-text ACTION_SEND with the
 * URL as text and the message as subject. Every activity that can view the URL is added as an
 * extra initial entry that opens it directly. The current activity launches the chooser when there
 * is one; otherwise the app context does, with a new-task flag.
 */
package feeder.co;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.List;

public class FeederShare extends ReactContextBaseJavaModule {

  FeederShare(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return "FeederShare";
  }

  @ReactMethod
  public void shareURL(String url, String message) {
    Activity act = this.getCurrentActivity();
    // With no current activity (the app in the background) the chooser starts from the app context.
    Context ctx = act != null ? act : getReactApplicationContext();

    final Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.putExtra(Intent.EXTRA_TEXT, url);
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, message);
    sendIntent.setType("text/plain");

    // The chooser title comes from the resources of whichever context was chosen above.
    String shareTitle = ctx.getResources().getString(R.string.share_intent_title);

    // Also offer the apps that can open the URL directly
    final Intent chooser = Intent.createChooser(sendIntent, shareTitle);
    final Uri urlData = Uri.parse(url);
    final Intent viewIntent = new Intent(Intent.ACTION_VIEW, urlData);

    final PackageManager pm = ctx.getPackageManager();
    // An empty result gives an empty array, and the chooser then lists only the send targets.
    final List<ResolveInfo> viewActivities = pm.queryIntentActivities(viewIntent, 0);
    final Intent[] viewIntents = new Intent[viewActivities.size()];
    for (int i = 0; i < viewActivities.size(); i++) {
        final ResolveInfo rInfo = viewActivities.get(i);
        final String pname = rInfo.activityInfo.packageName;
        final Intent appViewIntent = new Intent();
        // An explicit component makes each entry open that exact activity instead of resolving
        // again.
        appViewIntent.setComponent(new ComponentName(pname, rInfo.activityInfo.name));
        appViewIntent.setAction(Intent.ACTION_VIEW);
        appViewIntent.setDataAndType(urlData, "text/plain");
        // LabeledIntent gives each entry that activity's own label and icon, loaded from its
        // package.
        viewIntents[i] = new LabeledIntent(appViewIntent, pname, rInfo.loadLabel(pm), rInfo.icon);
    }
    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, viewIntents);
    // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-activity
    // context; without it the launch throws.
    if (act == null) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ctx.startActivity(chooser);
  }
}
