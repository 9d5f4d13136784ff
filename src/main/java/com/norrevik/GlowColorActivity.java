/*
 * Lets the user pick one of the two stored colors with a ColorPicker. A temp1 of 1 edits color1,
 * which the clock uses for text and hands, and 2 edits color2, the background. The picker starts
 * from the stored color, and the button saves the choice and closes the screen. For any other
 * temp1 value nothing is preloaded or saved, and the button only closes.
 */
package com.norrevik;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class GlowColorActivity extends Activity {
	private Context cc = this;
	private ColorPicker colorPicker;
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.color_picker);

		colorPicker = findViewById(R.id.colorPicker1);

		if (SharedPreff.gettemp1(cc) == 1)
			colorPicker.setColor(SharedPreff.getcolor1(cc));
		else if(SharedPreff.gettemp1(cc) ==2)
			colorPicker.setColor(SharedPreff.getcolor2(cc));
		
		button = findViewById(R.id.button);

		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int color = colorPicker.getColor();
				if (SharedPreff.gettemp1(cc) == 1) {

					SharedPreff.setcolor1(cc, color);

				} else if(SharedPreff.gettemp1(cc) ==2)
					SharedPreff.setcolor2(cc, color);
				GlowColorActivity.this.finish();
			}
		});
	}

}
