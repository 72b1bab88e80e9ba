/*
 * Builds the tutorial activity, checks that its title has exactly one coloured span over one word,
 * then clicks the back image and expects the activity to finish.
 */
package com.lordadex.sjjkkjkh.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tutorial page: its text with the coloured words, and the back image closing it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TutorialActivityTest {

    @Test
    public void showsTheTutorialAndBackCloses() {
        TutorialActivity page = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        Spanned title = (Spanned) page.binding.titleText.getText();
        // The span search runs from 0 to the title's length, so it finds every foreground colour
        // span, and a count of one rules out any other coloured word.
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("摄像头", title.subSequence(title.getSpanStart(spans[0]), title.getSpanEnd(spans[0])).toString());
        // 0xFFFFFFFF is ARGB with full alpha, red, green and blue, so the word is expected to be
        // opaque white.
        assertEquals(0xFFFFFFFF, spans[0].getForegroundColor());
        page.binding.backImage.performClick();
        assertTrue(page.isFinishing());
    }
}
