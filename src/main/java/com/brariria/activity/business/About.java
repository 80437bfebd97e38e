package com.brariria.activity.business;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.data.pref.PrefManager;
import com.net.GetJsonData;
import com.base.BaseActivity;
import com.brariria.activity.R;

import java.util.HashMap;

public class About extends BaseActivity {
	private TextView Phone;// 电话
	private TextView BanQun;// 版权
	private TextView HeZuo;// 合作
	private TextView JIshu;// 技术支援

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		findView();
	}

	private void findView() {
		Phone = findViewById(R.id.phone);
		BanQun = findViewById(R.id.banqun);
		HeZuo = findViewById(R.id.hezuo);
		JIshu = findViewById(R.id.jisu);
		// An empty "phone" means no details are stored, so all four views keep their layout text;
		// the other three values are shown only together with the phone.
		if (!PrefManager.getPrefString("phone").equals("")) {
			Phone.setText(PrefManager.getPrefString("phone"));
			HeZuo.setText(PrefManager.getPrefString("companyname"));
			BanQun.setText(PrefManager.getPrefString("copyright"));
			JIshu.setText(PrefManager.getPrefString("support"));
		}
		Phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Ignores messages with no obj, and replies whose code is not 0.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.obj == null) {
				return;
			}
			String string = msg.obj.toString();
			if (GetJsonData.getstate("code", string) == 0) {
				HashMap<String, Object> map = GetJsonData
						.getmodeldata(
								string,
								new String[] { "companyname", "contact",
										"support", "copyright", "address" },
								"item");
				// Stores all five fields, including "address", which is not shown here but is read
				// by JianJie. The "contact" field is saved under the key "phone", the key findView
				// checks.
				PrefManager.setPrefString("companyname", map.get("companyname")
						.toString());
				PrefManager.setPrefString("phone", map.get("contact")
						.toString());
				PrefManager.setPrefString("support", map.get("support")
						.toString());
				PrefManager.setPrefString("copyright", map.get("copyright")
						.toString());
				PrefManager.setPrefString("address", map.get("address")
						.toString());
				// Updates the views directly, so the new values appear without reopening the
				// screen.
				Phone.setText(map.get("contact").toString());
				BanQun.setText(map.get("copyright").toString());
				HeZuo.setText(map.get("companyname").toString());
				JIshu.setText(map.get("support").toString());
			}
		}
	};

}
