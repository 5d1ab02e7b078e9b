/*
 * Starts Welvirel under Robolectric with native graphics and lets the main looper run. It then
 * draws the window's decor view into a bitmap and saves that bitmap as a PNG.
 */
package com.welvirel;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start, not a test: runs Welvirel in Robolectric and writes a picture of its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Demarrage
{
	@Test
	public void demarre() throws Exception
	{
		View ecran = Robolectric.setupActivity(Welvirel.class).getWindow().getDecorView();
		// Lets two seconds of posted main-thread work run first, so the picture shows the screen
		// after it has settled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour and alpha.
		Bitmap image = Bitmap.createBitmap(ecran.getWidth(), ecran.getHeight(), Bitmap.Config.ARGB_8888);
		ecran.draw(new Canvas(image));
		// The path is relative to the working directory, so the file lands under target wherever
		// the run starts.
		File fichier = new File("target/welvirel.png").getAbsoluteFile();
		try (FileOutputStream sortie = new FileOutputStream(fichier))
		{
			image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
		}
		System.out.println(fichier);
	}
}
