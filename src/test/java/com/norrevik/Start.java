/*
 * Runs the app the way the system would and saves what it shows. MainActivity is built from the
 * package's launch intent, its button labels are printed, and its window is drawn into a 1080x1920
 * bitmap that is written to target/main.png. The wallpaper engine then draws into that same
 * bitmap, overwriting the screenshot, and the result is written to target/wallpaper.png.
 */
package com.norrevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would: the launcher opens MainActivity, then the wallpaper system
 * runs ClockWallpaperService on a 1080x1920 surface. Run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5 })
			System.out.println("Button: " + ((TextView) main.findViewById(id)).getText());
		Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		main.getWindow().getDecorView().draw(new Canvas(shot));
		save(shot, "target/main.png");

		WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class)
				.onCreateEngine();
		engine.onSurfaceChanged(holder(() -> new Canvas(shot)), PixelFormat.RGBA_8888, 1080, 1920);
		// Showing draws once more and posts the next draw; hiding straight after removes that
		// post, so nothing is left pending when the test ends.
		engine.onVisibilityChanged(true);
		engine.onVisibilityChanged(false);
		save(shot, "target/wallpaper.png");
	}

	private static void save(Bitmap bitmap, String file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + file);
	}

	// A surface holder as the wallpaper system hands it in: each lock gives a new canvas.
	static SurfaceHolder holder(Supplier<Canvas> canvas) {
		// lockCanvas returns the supplier's canvas; every other call returns null, so only methods
		// returning void or an object may be called on it.
		return (SurfaceHolder) Proxy.newProxyInstance(Start.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas.get() : null);
	}
}
