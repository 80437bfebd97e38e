/*
 * Shows the "address" text from preferences, which About's handler stores, in one text view; the
 * back view closes the screen.
 */
package com.brariria.activity.business;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.data.pref.PrefManager;
import com.base.BaseActivity;
import com.brariria.activity.R;

public class JianJie extends BaseActivity {
	private TextView Discription;
	private String description="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jianjie);
		Discription=findViewById(R.id.discription);
		description=PrefManager.getPrefString("address");
		Discription.setText(description);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				JianJie.this.finish();
			}
		});
	}


}
