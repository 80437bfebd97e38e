/*
 * A menu screen where the activity itself is the click listener for three rows. onClick picks the
 * screen to start by view id: WordSetting, About or JianJie. Any other id is ignored.
 */
package com.brariria.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.BaseActivity;
import com.brariria.activity.R;

//设置
public class Setting extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		findViewById(R.id.wordsetting).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.jianjie).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the three registered views send clicks here, so the default case is a guard only.
		switch (v.getId()) {
		case R.id.wordsetting:
			startActivity(new Intent(this, WordSetting.class));
			break;
		case R.id.about:
			startActivity(new Intent(this, About.class));
			break;
		case R.id.jianjie:
			startActivity(new Intent(this, JianJie.class));
			break;
		default:
			break;
		}
	}
}
