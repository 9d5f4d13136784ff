package com.norrevik;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: GL draws the clock when the surface changes, when the wallpaper is shown and
 * then once a second while it stays visible.
 */
public class ClockWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new ClockEngine();
	}

	class ClockEngine extends Engine implements Runnable {
		private Handler handler = new Handler();
		GL gl = new GL(ClockWallpaperService.this);
		private SurfaceHolder holder;
		private int width, height;
		private boolean visible;

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			this.holder = holder;
			this.width = width;
			this.height = height;
			run();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible)
				run();
			else
				handler.removeCallbacks(this);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			this.holder = null;
			handler.removeCallbacks(this);
		}

		@Override
		public void onDestroy() {
			unregisterReceiver(gl.broadcastreceiver);
		}

		// Draws once, and while visible asks for the next draw a second later.
		public void run() {
			handler.removeCallbacks(this);
			if (holder == null)
				return;
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					gl.draw(canvas, height, width, SystemClock.elapsedRealtime());
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			if (visible)
				handler.postDelayed(this, 1000);
		}
	}
}
