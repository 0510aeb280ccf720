/*
 * Robolectric tests of the splash screen MainActivity. The first test checks that the manifest
 * launches it, that its image and title share one animation, and that after at least five seconds
 * of wall-clock time it starts CatagoryTest and finishes. The second test checks that a splash
 * paused and stopped during the wait finishes without starting anything. Both tests wait in real
 * time with sleeps, because the assertions depend on that time passing.
 */
package com.ralrivio.gkindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.Instant;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void splashAnimatesThenAfterFiveSecondsOpensCategoryListAndCloses() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		Instant began = Instant.now();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).create();
		MainActivity splash = controller.get();
		assertNotNull(splash.findViewById(R.id.imageView2).getAnimation());
		// assertSame requires one shared Animation object, not two equal ones.
		assertSame(splash.findViewById(R.id.imageView2).getAnimation(), splash.findViewById(R.id.imageView1).getAnimation());
		assertEquals("GK India", ((TextView) splash.findViewById(R.id.imageView1)).getText().toString());
		// After create alone the splash is not finishing. Start, resume and visible bring it to
		// the foreground before the wait.
		controller.start().resume().visible();
		assertFalse(splash.isFinishing());

		Intent next = Launcher.next(splash);
		assertTrue(Duration.between(began, Instant.now()).toMillis() >= 5000);
		assertEquals(CatagoryTest.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashLeftDuringTheWaitClosesWithoutOpeningTheCategoryList() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().get();
		// Polls for up to ten seconds for the finish. The further 200 ms sleep lets a late start
		// still be caught by the null check below.
		for (int i = 0; !splash.isFinishing() && i < 100; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(200);
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
