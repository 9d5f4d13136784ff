/*
 * Lets the user change the clock's settings in place. onCreate sets a radio group, four check
 * boxes and two seek bars from SharedPreff, and only afterwards registers this activity as their
 * listener, so filling them in stores nothing. Every later change then goes straight back to
 * SharedPreff through the matching callback. The two colour buttons record in temp1 which colour
 * is being edited before they open GlowColorActivity.
 */
package com.norrevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

/**
 * Shows what GL reads from SharedPreff and stores each change at once.
 */
public class Settings extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener,
		SeekBar.OnSeekBarChangeListener {
	Context cc = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		// The radio buttons stand in the order of GL's dials: numbers, roman, plain.
		RadioGroup dial = findViewById(R.id.dial);
		// The stored clock value is used directly as a child index, so it must lie within the
		// group's children.
		dial.check(dial.getChildAt(SharedPreff.getclock(cc)).getId());
		dial.setOnCheckedChangeListener(this);

		check(R.id.second, SharedPreff.getsecond(cc));
		check(R.id.day, SharedPreff.getday(cc));
		check(R.id.date, SharedPreff.getdate(cc));
		check(R.id.digit, SharedPreff.getdigit(cc));

		// The bars run to half the stored screen width and height; with a 1080-pixel width the
		// size bar ends at 540.
		seek(R.id.clock_size, SharedPreff.getsize_width(cc) / 2, SharedPreff.getclock_size(cc));
		seek(R.id.clock_align, SharedPreff.getsize_height(cc) / 2, SharedPreff.getclock_align(cc));

		findViewById(R.id.color1).setOnClickListener(this);
		findViewById(R.id.color2).setOnClickListener(this);
	}

	// 0 is shown, so a ticked box.
	private void check(int id, int value) {
		CheckBox box = findViewById(id);
		box.setChecked(value == 0);
		box.setOnCheckedChangeListener(this);
	}

	private void seek(int id, int max, int value) {
		SeekBar bar = findViewById(id);
		// The maximum is set before the progress because progress is clamped to the current
		// maximum: setting 300 against the default maximum of 100 would leave 100.
		bar.setMax(max);
		bar.setProgress(value);
		bar.setOnSeekBarChangeListener(this);
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		SharedPreff.setclock(cc, group.indexOfChild(findViewById(checkedId)));
	}

	public void onCheckedChanged(CompoundButton box, boolean isChecked) {
		int value = isChecked ? 0 : 1;
		switch (box.getId()) {
		case R.id.second:
			SharedPreff.setsecond(cc, value);
			break;
		case R.id.day:
			SharedPreff.setday(cc, value);
			break;
		case R.id.date:
			SharedPreff.setdate(cc, value);
			break;
		case R.id.digit:
			SharedPreff.setdigit(cc, value);
			break;
		}
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (bar.getId() == R.id.clock_size)
			SharedPreff.setclock_size(cc, progress);
		else
			SharedPreff.setclock_align(cc, progress);
	}

	public void onStartTrackingTouch(SeekBar bar) {
	}

	public void onStopTrackingTouch(SeekBar bar) {
	}

	// temp1 tells GlowColorActivity which colour it edits.
	public void onClick(View v) {
		SharedPreff.settemp1(cc, v.getId() == R.id.color1 ? 1 : 2);
		startActivity(new Intent(this, GlowColorActivity.class));
	}
}
