/*
 * Builds the real activity through Robolectric's full setup and renders its decor view, in native
 * graphics mode, into a PNG under target. It then prints each action bar tab title. It asserts
 * nothing, so it only serves to look at the screen and the tabs.
 */
package com.selrotix.sc.portal2;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does, with Robolectric as the host, draws its window into
 * target/screen.png and prints the tab titles. Run: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		SoundboardPortal2Activity activity = Robolectric.buildActivity(SoundboardPortal2Activity.class).setup().get();
		View window = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, which exists only because setup has
		// already made the window visible.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The target directory must already exist, or opening the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ActionBar bar = activity.getActionBar();
		for (int i = 0; i < bar.getTabCount(); i++) {
			System.out.println(bar.getTabAt(i).getText());
		}
	}
}
