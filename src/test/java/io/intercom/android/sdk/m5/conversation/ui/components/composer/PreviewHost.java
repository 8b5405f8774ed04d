/*
 * render makes a fresh, set-up ComponentActivity, sets the preview lambda as its Compose content,
 * and idles the main looper so composition and layout finish. texts then walks that activity's
 * semantics tree depth first and gathers every Text and EditableText value. Native graphics mode
 * makes views draw real pixels, which PreviewExample saves as images.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Plays the preview host under Robolectric: renders a preview lambda in an activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PreviewHost {

  static ComponentActivity render(Function2<Composer, Integer, Unit> preview) {
    ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    ComponentActivityKt.setContent(activity, null, preview);
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /** The texts that the rendered preview shows, in layout order. */
  static List<String> texts(ComponentActivity activity) {
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The first child of content is the ComposeView that setContent adds, and its first child is
    // the Compose owner view, cast to RootForTest to reach the semantics.
    View root = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    List<String> out = new ArrayList<>();
    // The unmerged tree keeps each text on its own node, instead of merging it up into a clickable
    // parent such as a button.
    collect(((RootForTest) root).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
    return out;
  }

  private static void collect(SemanticsNode node, List<String> out) {
    // A node's SemanticsConfiguration iterates as entries of key and value.
    for (Map.Entry<?, ?> entry : node.getConfig()) {
      String key = ((SemanticsPropertyKey<?>) entry.getKey()).getName();
      // Text holds a list of AnnotatedString and EditableText holds a single one; toString on each
      // gives its plain text.
      if (key.equals("Text") || key.equals("EditableText")) {
        Object value = entry.getValue();
        for (Object text : value instanceof List ? (List<?>) value : List.of(value)) out.add(text.toString());
      }
    }
    // A node's own texts come before its children's, so the list follows a preorder walk of the
    // tree.
    for (SemanticsNode child : node.getChildren()) collect(child, out);
  }
}
