package com.wellaren;

import static org.junit.Assert.*;

import com.wellaren.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(a.findViewById(com.wars.in.regards.world.R.id.main_content_frame));
		assertEquals("Forum", a.getTitle().toString());
	}
}
