/*
 * Robolectric tests that drive the app through its real screens, services and SharedPreff storage,
 * with native graphics so that drawn pixels can be read back. The qualifiers give 360x640 dp at
 * xxhdpi, three pixels per dp, so the screen is 1080x1920 pixels. Each test starts from a fresh
 * MainActivity built in the field initialiser. click presses one of its buttons and returns
 * whatever activity that press started, and the pick and engine helpers serve the colour and
 * wallpaper tests.
 */
package com.norrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import digital.dogo.world.World;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppTest {
	private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	private Intent click(int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void firstRunStoresScreenSizesOnce() {
		// 1080 and 1920 are the 360x640 dp screen at three pixels per dp; the clock size 360 is a
		// third of the width and the alignment 480 a quarter of the height.
		assertEquals(1080, SharedPreff.getsize_width(main));
		assertEquals(1920, SharedPreff.getsize_height(main));
		assertEquals(360, SharedPreff.getclock_size(main));
		assertEquals(480, SharedPreff.getclock_align(main));
		assertEquals(0, SharedPreff.gettemp(main));
		SharedPreff.setclock_size(main, 100);
		// A second start finds temp at 0 and so keeps the changed clock size.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(100, SharedPreff.getclock_size(main));
	}

	@Test
	public void storeButtonsOpenTheStoreOrShowToast() {
		assertEquals("https://play.google.com/store/apps/developer?id=" + Around.Account_Name,
				click(R.id.button1).getDataString());
		assertEquals("market://details?id=com.norrevik", click(R.id.button4).getDataString());
		// Without an app that opens them, the store and wallpaper buttons show a toast.
		shadowOf(main.getApplication()).checkActivities(true);
		click(R.id.button1);
		click(R.id.button4);
		Robolectric.buildActivity(WallpaperActivity.class).setup();
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void setWallpaperAsksAndroidThenShowsTheInterstitial() {
		boolean[] asked = { false };
		// Replaces the shared World that MainActivity calls, so the test can see whether the
		// interstitial call happens.
		MainActivity.world = new World(main) {
			public void Pre_Interstial_Show(Context context) {
				asked[0] = true;
			}
		};
		Intent wallpaper = click(R.id.button2);
		assertEquals(WallpaperActivity.class.getName(), wallpaper.getComponent().getClassName());
		assertTrue(asked[0]);
		WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, wallpaper).setup().get();
		Intent change = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, change.getAction());
		assertEquals(new ComponentName(main, ClockWallpaperService.class),
				change.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsButtonOpensSettings() {
		assertEquals(Settings.class.getName(), click(R.id.button3).getComponent().getClassName());
	}

	@Test
	public void shareSendsNameAndStoreLink() {
		// button5 starts a chooser; the share itself is the intent wrapped inside it.
		Intent share = click(R.id.button5).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.app_name)
				+ "\n\nhttps://play.google.com/store/apps/details?id=com.norrevik"));
	}

	@Test
	public void backClosesTheApp() {
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void showsAndStoresEachSetting() {
		SharedPreff.setclock_size(main, 300);
		SharedPreff.setclock(main, 1);
		SharedPreff.setday(main, 1);
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		RadioGroup dial = settings.findViewById(R.id.dial);
		SeekBar size = settings.findViewById(R.id.clock_size);
		assertEquals(dial.getChildAt(1).getId(), dial.getCheckedRadioButtonId());
		assertFalse(((CheckBox) settings.findViewById(R.id.day)).isChecked());
		// The maximum 540 is half the stored 1080-pixel width, and 300 fits under it.
		assertEquals(540, size.getMax());
		assertEquals(300, size.getProgress());

		dial.getChildAt(2).performClick();
		// Each click toggles a box, so the stored flags flip: second goes from 0 to 1, day from 1
		// to 0, and date and digit from 0 to 1.
		for (int id : new int[] { R.id.second, R.id.day, R.id.date, R.id.digit })
			settings.findViewById(id).performClick();
		// Settings stores progress whether or not the user moved the bar, so setting it from code
		// is enough.
		size.setProgress(200);
		((SeekBar) settings.findViewById(R.id.clock_align)).setProgress(100);
		assertEquals(2, SharedPreff.getclock(main));
		assertEquals(1, SharedPreff.getsecond(main));
		assertEquals(0, SharedPreff.getday(main));
		assertEquals(1, SharedPreff.getdate(main));
		assertEquals(1, SharedPreff.getdigit(main));
		assertEquals(200, SharedPreff.getclock_size(main));
		assertEquals(100, SharedPreff.getclock_align(main));
	}

	// Touches the middle of the picker (full cyan), presses OK and returns the starting colour.
	private int pick(Intent intent) {
		GlowColorActivity glow = Robolectric.buildActivity(GlowColorActivity.class, intent).setup().get();
		ColorPicker picker = glow.findViewById(R.id.colorPicker1);
		int start = picker.getColor();
		// The touch lies at half the width and two fifths of the height. The picker's field fills
		// four fifths of the height, so down is 0.5, which gives hue 180 with full saturation and
		// value: cyan.
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				picker.getWidth() / 2f, picker.getHeight() * 2 / 5f, 0));
		glow.findViewById(R.id.button).performClick();
		assertTrue(glow.isFinishing());
		return start;
	}

	@Test
	public void colourButtonsPickAndStoreTheirColourAlone() {
		SharedPreff.setcolor2(main, Color.BLUE);
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.color1).performClick();
		// color1 was never set, so the picker opens on its default white; OK then stores cyan in
		// color1 only.
		assertEquals(Color.WHITE, pick(shadowOf(settings).getNextStartedActivity()));
		assertEquals(Color.CYAN, SharedPreff.getcolor1(main));
		assertEquals(Color.BLUE, SharedPreff.getcolor2(main));
		settings.findViewById(R.id.color2).performClick();
		assertEquals(Color.BLUE, pick(shadowOf(settings).getNextStartedActivity()));
		assertEquals(Color.CYAN, SharedPreff.getcolor2(main));

		// With temp1 at 0, which matches neither button, pressing OK changes neither colour.
		SharedPreff.settemp1(main, 0);
		SharedPreff.setcolor1(main, Color.WHITE);
		pick(null);
		assertEquals(Color.WHITE, SharedPreff.getcolor1(main));
		assertEquals(Color.CYAN, SharedPreff.getcolor2(main));
	}

	private ClockWallpaperService.ClockEngine engine() {
		return (ClockWallpaperService.ClockEngine) Robolectric.setupService(ClockWallpaperService.class)
				.onCreateEngine();
	}

	@Test
	public void drawsTheChosenDialAndBatteryEachSecondWhileVisible() {
		ClockWallpaperService.ClockEngine engine = engine();
		Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		SharedPreff.setcolor2(main, Color.GREEN);
		engine.onSurfaceChanged(Start.holder(() -> new Canvas(screen)), PixelFormat.RGBA_8888, 1080, 1920);
		assertEquals(Color.GREEN, screen.getPixel(5, 5));
		// Near the dial's right edge, beyond the hands and the text.
		assertEquals(Color.rgb(30, 58, 95), screen.getPixel(965, 960));
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		main.sendBroadcast(battery.putExtra("level", 45).putExtra("scale", 100));

		// Becoming visible draws at once with dial 0 and posts the next draw a second later; that
		// draw reads the dial 2 just stored, which changes the pixel checked below.
		engine.onVisibilityChanged(true);
		SharedPreff.setclock(main, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Color.rgb(94, 46, 46), screen.getPixel(965, 960));
		assertEquals(45, engine.gl.batteryLevel);
		// Exactly one battery receiver is registered while the engine lives; onDestroy removes it.
		assertEquals(1, shadowOf(main.getApplication()).getReceiversForIntent(battery).size());

		// Once hidden, the engine drops its pending draw, so two idle seconds leave the green
		// background even though color2 is now blue.
		engine.onVisibilityChanged(false);
		SharedPreff.setcolor2(main, Color.BLUE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Color.GREEN, screen.getPixel(5, 5));
		engine.onDestroy();
		assertEquals(0, shadowOf(main.getApplication()).getReceiversForIntent(battery).size());
	}

	@Test
	public void secondHandTurnsFromTwelve() {
		ClockWallpaperService.ClockEngine engine = engine();
		float[] m = new float[9];
		Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		int second;
		// The loop redraws until the second read before drawing equals the one read after, so the
		// captured frame belongs to that second.
		do {
			second = Calendar.getInstance().get(Calendar.SECOND);
			engine.onSurfaceChanged(Start.holder(() -> new Canvas(screen) {
				// The second hand is drawn last.
				@Override
				public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
					// Each drawBitmap overwrites m, so after drawing it holds the matrix of the
					// last bitmap drawn.
					getMatrix().getValues(m);
				}
			}), PixelFormat.RGBA_8888, 1080, 1920);
		} while (second != Calendar.getInstance().get(Calendar.SECOND));
		// A turn of second*6 degrees from twelve puts the cosine in scale-x and the sine in
		// skew-y; at 15 s that is 0 and 1.
		assertEquals(Math.cos(Math.toRadians(second * 6)), m[Matrix.MSCALE_X], 1e-4);
		assertEquals(Math.sin(Math.toRadians(second * 6)), m[Matrix.MSKEW_Y], 1e-4);
	}
}
