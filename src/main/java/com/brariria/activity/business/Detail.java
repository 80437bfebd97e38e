/*
 * Shows the description passed in the "discription" intent extra in a text view, and the back
 * button finishes the activity.
 */
package com.brariria.activity.business;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.BaseActivity;
import com.brariria.activity.R;

//图书简介
public class Detail extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the findViewById calls below, or they find no views.
		setContentView(R.layout.detail);
		((TextView) findViewById(R.id.discription)).setText(getIntent()
				.getStringExtra("discription"));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
