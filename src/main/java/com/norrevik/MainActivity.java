/*
 * Home screen: it initialises the StartApp SDK and a World ad helper with the ids from Around,
 * then shows a splash and a banner through World. On the first launch it stores screen-derived
 * defaults in SharedPreff and then clears the flag, so later launches keep the user's values. Its
 * buttons open the developer's store page, the wallpaper screen, settings, the app's rating page
 * and a share chooser, and the back key is handed to World.
 */
package com.norrevik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import digital.dogo.world.World;

public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Filled only on first run and then copied into SharedPreff, which is where GL reads them.
	 */
	static int screenwidth;
	static int screenheight;

	Animation animFadein;
	Context cc = this;
	TextView button1, button2, button3, button4, button5;
	LinearLayout main_layout;

	Context activity = this;
	
	/**
	 * Created in onCreate and used by onClick and onBackPressed. Because it is static, it is
	 * replaced whenever onCreate runs again.
	 */
	public static World world;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StartAppSDK.init(this, "" + Around.app,  false);
		
		setContentView(R.layout.main);
	world = new World(activity, getPackageName(), Around.Account_Name,
			Around.oad, Around.Interstitial_Ad,
			Around.Interstitial_Ad1, Around.B_Ad,
			Around.B_Ad1, Around.Interstitial_Ad);
	world.Splash_Screen(activity, false, 1000);
	world.Banner(findViewById(R.id.Ads_Layout),2);
		animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bounce);

		// A temp of 1 marks a first launch. Screen size, a default alignment of a quarter of the
		// height and a default clock size of a third of the width are stored; for example, 1080 by
		// 1920 gives alignment 480 and size 360. temp is then cleared so the defaults are written
		// only once.
		if (SharedPreff.gettemp(cc) == 1) {
			DisplayMetrics metrics = cc.getResources().getDisplayMetrics();
			screenwidth = metrics.widthPixels;
			screenheight = metrics.heightPixels;
			SharedPreff.setsize_height(cc, screenheight);
			SharedPreff.setsize_width(cc, screenwidth);
			SharedPreff.setclock_align(cc,
					SharedPreff.getsize_height(cc) / 4);
			SharedPreff.setclock_size(cc, SharedPreff.getsize_width(cc) / 3);
			SharedPreff.settemp(cc, 0);
		}
		button1 = findViewById(R.id.button1);
		button2 = findViewById(R.id.button2);
		button3 = findViewById(R.id.button3);
		button4 = findViewById(R.id.button4);
		button5 = findViewById(R.id.button5);

		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);
	}

	@SuppressLint("ShowToast")
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.button1:
			button1.startAnimation(animFadein);
			Intent more = new Intent(Intent.ACTION_VIEW);
			more.setData(Uri.parse("https://play.google.com/store/apps/developer?id="
					+ Around.Account_Name));
			// If no app can open the store link, startActivity throws and a toast is shown
			// instead.
			try {
				startActivity(more);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(MainActivity.this,
						"You don't have Google Play installed or Internet connection",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.button2:
			button2.startAnimation(animFadein);
			// Starts the wallpaper screen, then asks World to show an interstitial.
			startActivity(new Intent(this, WallpaperActivity.class));
			world.Pre_Interstial_Show(activity);
			break;
		case R.id.button3:
			button3.startAnimation(animFadein);
			startActivity(new Intent(this, Settings.class));
			break;
		case R.id.button4:
			button4.startAnimation(animFadein);
			Intent rate = new Intent(Intent.ACTION_VIEW);
			rate.setData(Uri.parse("market://details?id=" + getPackageName()));
			try {
				startActivity(rate);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(MainActivity.this,
						"You don't have Google Play installed or Internet connection",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.button5:
			button5.startAnimation(animFadein);
			// Any failure while building or starting the share chooser is swallowed, and the menu
			// stays usable.
			try {
				Intent iShare = new Intent(Intent.ACTION_SEND);
				iShare.setType("text/plain");
				iShare.putExtra(Intent.EXTRA_SUBJECT, "Analog");
				String sAux = "\n" + getString(R.string.app_name) + "\n\n";
				sAux = sAux + "https://play.google.com/store/apps/details?id="
						+ getPackageName() + " \n\n";
				iShare.putExtra(Intent.EXTRA_TEXT, sAux);
				startActivity(Intent.createChooser(iShare, "choose one"));
			} catch (Exception e) {
				// sharing is optional; failures are ignored
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back is handed to World instead of the default finish.
		world.Exit_With_Ads(activity, 1);
	}

}
