/*
 * Renders each bottom-bar preview and checks the texts it shows.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PreviewsTest extends PreviewHost {

  @Test
  public void bottomBarPreviewShowsTheComposerTextAndTheTypingAdmin() {
    List<String> shown = texts(render(ConversationBottomBarLambda2.INSTANCE.invoke()));
    // containsAll is used because the bar shows more texts than these two; the full list is put in
    // the failure message.
    assertTrue(shown.toString(), shown.containsAll(Arrays.asList("PR", "Wubba Lubba Dub Dub!")));
  }

  @Test
  public void buttonPreviewsShowTheirButtonsInListOrder() {
    // The button row shows one label per list entry, in list order, and the check is exact.
    assertEquals(Arrays.asList("GIF", "Media"), texts(render(BottomBarButtonComponentLambda2.INSTANCE.invoke())));
    assertEquals(Arrays.asList("GIF"), texts(render(BottomBarButtonComponentLambda4.INSTANCE.invoke())));
    assertEquals(Arrays.asList("Media"), texts(render(BottomBarButtonComponentLambda6.INSTANCE.invoke())));
  }
}
