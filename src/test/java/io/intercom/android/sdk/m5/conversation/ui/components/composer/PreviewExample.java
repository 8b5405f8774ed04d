/*
 * Renders four bottom-bar preview lambdas, one at a time. Each root content view is drawn into an
 * ARGB bitmap and written as a PNG under target, named after its preview. The file name is printed
 * with the texts found in that preview's semantics tree. Nothing is asserted here; PreviewsTest
 * checks the same texts.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

/** The preview host's side: renders each preview that wraps a Surface, draws it to a PNG and prints its texts. */
public class PreviewExample extends PreviewHost {

  @Test
  public void run() throws Exception {
    // LinkedHashMap keeps insertion order, so the files are written and printed in this order.
    Map<String, Function2<Composer, Integer, Unit>> previews = new LinkedHashMap<>();
    // invoke() on each INSTANCE yields the preview content as a Function2 of Composer and int, the
    // form that setContent takes.
    previews.put("ConversationBottomBarLambda2", ConversationBottomBarLambda2.INSTANCE.invoke());
    previews.put("BottomBarButtonComponentLambda2", BottomBarButtonComponentLambda2.INSTANCE.invoke());
    previews.put("BottomBarButtonComponentLambda4", BottomBarButtonComponentLambda4.INSTANCE.invoke());
    previews.put("BottomBarButtonComponentLambda6", BottomBarButtonComponentLambda6.INSTANCE.invoke());
    for (Map.Entry<String, Function2<Composer, Integer, Unit>> preview : previews.entrySet()) {
      ComponentActivity activity = render(preview.getValue());
      View content = activity.findViewById(android.R.id.content);
      // The bitmap takes the content view's laid-out size, which is set because render idled the
      // looper after setContent.
      Bitmap picture = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
      content.draw(new Canvas(picture));
      // The relative path resolves against the working dir, and FileOutputStream throws if target
      // does not exist.
      String file = "target/" + preview.getKey() + ".png";
      try (OutputStream out = new FileOutputStream(file)) {
        // PNG is lossless, so the quality of 100 has no effect.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println(file + ": " + texts(activity));
    }
  }
}
