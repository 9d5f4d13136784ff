/*
 * Renders an analog clock face onto a caller-supplied Canvas each time draw is called, reading
 * every layout and color choice from SharedPreff. The constructor sets up the paints and registers
 * a battery receiver that keeps batteryLevel current. draw then rescales the dial and hand bitmaps
 * and paints the background, the optional day, date and digital-time labels and the battery
 * percentage. Finally it rotates the canvas about the view centre to draw each hand. Every bitmap
 * goes through getBitmapUsingPreviousSettings into getResizedBitmap, which scales it to the square
 * clock size.
 */
package com.norrevik;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GL {
	protected BitmapFactory.Options mOptions;
	private int mWidth;
	private int mHeight;
	private Context cc;
	Bitmap dial, SEC, MIN, HOR;
	float Device_Height, Device_Width, Clock_Size;
	int HrHeight, MinHeight, SecHeight, MinWidth, SecWidth, HrWidth,
			batteryLevel;
	Paint paint, paint1, paint2;
	/**
	 * Dial resources indexed by the stored clock style, so getclock must return 0, 1 or 2.
	 */
	int[] dials = { R.drawable.b_number, R.drawable.b_roman, R.drawable.b };

	String[] DAY = { "SUN","MON", "TUS", "WED", "THU", "FRI", "SAT" };
	int ha, ma, sa;

	/**
	 * Registers the receiver against the given context, so batteryLevel reads 0 until the first
	 * battery broadcast reaches it.
	 */
	@SuppressLint("NewApi")
	public GL(Context c) {
		ha = 0;
		ma = 0;
		sa = 0;
		this.cc = c;
		mOptions = new BitmapFactory.Options();
		paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint1 = new Paint();
		paint2 = new Paint();
		// paint1 starts as a copy of the text paint; draw then adds a multiply filter in the
		// user's first color to tint the hour and minute hands.
		paint1.set(paint);
		IntentFilter intentfilter = new IntentFilter(
			    Intent.ACTION_BATTERY_CHANGED);
			cc.registerReceiver(broadcastreceiver, intentfilter);
	}

	@SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
	public void draw(Canvas canvas, int height, int width, long mTimeElapsed) {
		mWidth = width;
		mHeight = height;
		canvas.drawColor(SharedPreff.getcolor2(cc));
		paint1.setColorFilter(new PorterDuffColorFilter(
				SharedPreff.getcolor1(cc), PorterDuff.Mode.MULTIPLY));

		// Side length of the square clock in pixels is half the stored width plus the stored clock
		// size. With a 1080-pixel width and the first-run size of 360 this gives 540 + 360 = 900,
		// and a text size of 900 / 17 = 52 after integer division.
		int Clock = SharedPreff.getsize_width(cc) / 2 + SharedPreff
				.getclock_size(cc);
		paint.setTextSize(Clock / 17);
		paint.setColor(SharedPreff.getcolor1(cc));

		dial = getBitmapUsingPreviousSettings(
				BitmapFactory.decodeResource(cc.getResources(),
						dials[SharedPreff.getclock(cc)]), Clock, Clock);
		HOR = getBitmapUsingPreviousSettings(
				BitmapFactory.decodeResource(cc.getResources(), R.drawable.hor),
				Clock, Clock);
		MIN = getBitmapUsingPreviousSettings(
				BitmapFactory.decodeResource(cc.getResources(), R.drawable.min),
				Clock, Clock);
		// Preferences use 0 to mean shown, and the second-hand bitmap is only built when it will
		// be drawn below.
		if (SharedPreff.getsecond(cc) == 0)
			SEC = getBitmapUsingPreviousSettings(
					BitmapFactory.decodeResource(cc.getResources(),
							R.drawable.sec), Clock, Clock);

		// Shifts the whole face vertically. On first run clock_align equals a quarter of the
		// stored height, so the shift starts at zero and changes only as the user adjusts the
		// alignment.
		canvas.translate(0,
				SharedPreff.getsize_height(cc) / 4
						- SharedPreff.getclock_align(cc));
		canvas.drawBitmap(dial, mWidth / 2 - Clock / 2, mHeight / 2 - Clock
				/ 2, paint);

		Calendar cal = Calendar.getInstance();
		// HOUR runs from 0 to 11, which matches a twelve-hour face.
		int nHour = cal.get(Calendar.HOUR);
		int nMinute = cal.get(Calendar.MINUTE);
		int nSecond = cal.get(Calendar.SECOND);

		if (SharedPreff.getday(cc) == 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("EEE");
			Date d = new Date();
			String dayOfTheWeek = sdf.format(d);
			canvas.drawText("" + dayOfTheWeek.toUpperCase(),
					(float) (canvas.getWidth() / 2 - (Clock / 3.8)),
					canvas.getHeight() / 2 + Clock / 40, paint);
		}
		
		if (SharedPreff.getdate(cc) == 0) {
			canvas.drawText(
					""
							+ (cal.get(Calendar.DAY_OF_MONTH) + " " + ((String) DateFormat
									.format("MMM", new Date())).toUpperCase()),
					(float) (canvas.getWidth() / 2 + Clock / 4.2),
					canvas.getHeight() / 2 + Clock / 40, paint);
		}
		String AM_PM;
		if (cal.get(Calendar.AM_PM) == Calendar.AM) {
			AM_PM = "AM";
		} else {
			AM_PM = "PM";
		}
		if (SharedPreff.getdigit(cc) == 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
			String currentDateandTime = sdf.format(new Date());
			canvas.drawText(currentDateandTime + " " + AM_PM,
					canvas.getWidth() / 2, (canvas.getHeight() / 2)
							+ (Clock / 40) + (Clock / 4), paint);
		}
		
		canvas.drawText("" + batteryLevel + "%", canvas.getWidth() / 2,
				(canvas.getHeight() / 2) - (Clock / 4), paint);
		
		canvas.save();
		// Each hand's rotation is wrapped in save and restore so that it turns from twelve o'clock
		// independently of the others. The hour hand moves 30 degrees per hour plus half a degree
		// per minute, truncated: at 3:41 it sits at 90 + 20 = 110 degrees.
		canvas.rotate(nHour * 30 + nMinute / 2, width / 2, height / 2);
		canvas.drawBitmap(HOR, mWidth / 2 - Clock / 2, mHeight / 2 - Clock / 2,
				paint1);
		canvas.restore();
		canvas.save();
		// The minute hand moves 6 degrees per minute, so at 15 minutes it points at 90 degrees.
		canvas.rotate(nMinute * 6f, width / 2, height / 2);
		canvas.drawBitmap(MIN, mWidth / 2 - Clock / 2, mHeight / 2 - Clock / 2,
				paint1);
		canvas.restore();

		// paint2 is copied from paint after this frame's color and text size are set, then tinted
		// red by multiply for the second hand.
		paint2.set(paint);
		paint2.setColorFilter(new PorterDuffColorFilter(Color.RED,
				PorterDuff.Mode.MULTIPLY));
		if (SharedPreff.getsecond(cc) == 0) {
			canvas.rotate(nSecond * 6f, width / 2, height / 2);
			canvas.drawBitmap(SEC, mWidth / 2 - Clock / 2,
					mHeight / 2 - Clock / 2, paint2);
		}
	}

	protected Bitmap getBitmapUsingPreviousSettings(Bitmap bitmap,
			int width, int height) {

		mOptions.inJustDecodeBounds = false;
		return getResizedBitmap(bitmap, width, height);
	}

	/**
	 * Scales by separate x and y factors so the result is exactly newWidth by newHeight; for
	 * example, a 500 by 500 source drawn at 900 by 900 uses 1.8 on both axes.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
		BitmapDrawable d = new BitmapDrawable(cc.getResources(), resizedBitmap);
		d.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
		return d.getBitmap();
	}

	BroadcastReceiver broadcastreceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Turns level and scale into a percentage, so level 45 of scale 100 gives 45. The
			// float cast keeps the division from truncating to 0.
			int level = intent.getIntExtra("level", -1);
			int scale = intent.getIntExtra("scale", -1);
			batteryLevel = (int) ((float) level / scale * 100);

		}
	};
}
