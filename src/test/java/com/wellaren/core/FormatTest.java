/*
 * Checks under Robolectric that the contrast colour is white for a dark grey-blue and black for a
 * bright yellow, and that formatting strips HTML tags, decodes entities and turns null into an
 * empty string.
 */
package com.wellaren.core;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.wellaren.text.TextFormatter;
import com.wellaren.util.ColorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies Color.parseColor and the Application context that TextFormatter.format
 * receives.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatTest {
	@Test
	public void contrastColorIsWhiteOnDarkAndBlackOnLight() {
		assertEquals(Color.WHITE, ColorUtils.getContrastColor(Color.parseColor("#37474F")));
		assertEquals(Color.BLACK, ColorUtils.getContrastColor(Color.parseColor("#FFEB3B")));
	}

	@Test
	public void titlesRenderEntitiesAndTags() {
		assertEquals("Tom & Jerry's <show>", TextFormatter.format(RuntimeEnvironment.getApplication(),
				"<b>Tom &amp; Jerry&#39;s</b> &lt;show&gt;").toString());
		assertEquals("", TextFormatter.format(RuntimeEnvironment.getApplication(), null).toString());
	}
}
