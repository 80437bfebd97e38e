/*
 * Font-size settings screen where each of four rows stores a size code under "wordsize" and ticks
 * its matching checkbox, so only one box shows as selected. The codes are 0 for middle, 1 for
 * small, 2 for big and 3 for bigtwo, and the saved code is shown again when the screen opens.
 */
package com.brariria.activity.business;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.data.pref.PrefManager;
import com.base.BaseActivity;
import com.brariria.activity.R;

//字体大小
public class WordSetting extends BaseActivity implements View.OnClickListener{
	
	CheckBox Small,Middle,Big,BigTwo;
	/**
	 * Holds the current code, which findView loads from the preference.
	 */
	private int size = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wordsetting);
		findView();
	}

	private void findView() {
		size = PrefManager.getPrefInt("wordsize");
		
		Small = findViewById(R.id.ck_small);
		Middle = findViewById(R.id.ck_Middle);
		Big = findViewById(R.id.ck_big);
		BigTwo = findViewById(R.id.ck_bigtwo);
		
		// Listeners go on the row views, not on the checkboxes, and the checkboxes change only
		// through setSize.
		findViewById(R.id.small).setOnClickListener(this);
		findViewById(R.id.Middle).setOnClickListener(this);
		findViewById(R.id.big).setOnClickListener(this);
		findViewById(R.id.bigtwo).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		
		setSize(size);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.small:
			size = 1;
			setSize(size);
			PrefManager.setPrefInt("wordsize", size);
			break;
			
		case R.id.Middle:
			size = 0;
			setSize(size);
			PrefManager.setPrefInt("wordsize", size);
			break;
			
		case R.id.big:
			size = 2;
			setSize(size);
			PrefManager.setPrefInt("wordsize", size);
			break;

		case R.id.bigtwo:
			size = 3;
			setSize(size);
			PrefManager.setPrefInt("wordsize", size);
			break;
			
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Any code outside 0 to 3 falls to default and leaves every checkbox as it was.
	 */
	private void setSize(int size) {
		switch (size) {
		case 0:
			Small.setChecked(false);
			Middle.setChecked(true);
			Big.setChecked(false);
			BigTwo.setChecked(false);
			break;

		case 1:
			Small.setChecked(true);
			Middle.setChecked(false);
			Big.setChecked(false);
			BigTwo.setChecked(false);
			break;
			
		case 2:
			Small.setChecked(false);
			Middle.setChecked(false);
			Big.setChecked(true);
			BigTwo.setChecked(false);
			break;

		case 3:
			Small.setChecked(false);
			Middle.setChecked(false);
			Big.setChecked(false);
			BigTwo.setChecked(true);
			break;
			
		default:
			break;
		}
	}
}
