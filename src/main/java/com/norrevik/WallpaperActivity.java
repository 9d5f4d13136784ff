/*
 * Opens the system's live-wallpaper preview for ClockWallpaperService and closes itself.
 */
package com.norrevik;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Asks Android to set the clock as the live wallpaper, then closes.
 */
public class WallpaperActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(this, ClockWallpaperService.class));
		// Devices without a live-wallpaper picker have no activity for this action, so
		// startActivity throws and a toast is shown instead.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Live wallpapers are not supported on this device",
					Toast.LENGTH_LONG).show();
		}
		// Finishing on both paths keeps this activity from ever staying on screen.
		finish();
	}
}
