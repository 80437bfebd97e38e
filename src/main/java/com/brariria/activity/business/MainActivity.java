/*
 * Hosts five child activities in a TabHost and switches them from the bottom RadioGroup. onCreate
 * registers a receiver that finishes this activity on the End broadcast, shows a password panel
 * unless the "pass" flag is saved, calls db.delectbook and starts per-category book downloads for
 * ids 1 to 9. A correct password leads to a network check: on wifi the full book list is
 * downloaded at once, otherwise a popup asks first. The download is parsed and stored on a worker
 * thread, which reports back through handler codes 3 and 4.
 */
package com.brariria.activity.business;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.base.JsonData;
import com.base.MyApp;
import com.data.db.BSystemDB;
import com.data.pref.PrefManager;
import com.net.ClientFactory;
import com.net.GetJsonData;
import com.net.callback.HttpClientEntity;
import com.net.callback.HttpRequestCallBack;
import com.brariria.activity.R;
import com.brariria.activity.custom.ProgressDialogView;
import com.utils.LogUtil;
import com.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Static so other classes can read the screen size. onCreate overwrites these defaults with
	 * the real display size.
	 */
	public static int screenWidth = 480;
	public static int screenHeight = 800;

	/**
	 * Filled on the worker thread in initdata from the downloaded JSON.
	 */
	public List<HashMap<String, String>> DATA;
	// 底部导航栏
	private RadioGroup mainTab = null;
	// 添加TabHost来包含底下各个子activity
	private TabHost mTabHost = null;
	// 底下各个子activity
	private Intent IntMain = null;
	private Intent IntDB = null;
	private Intent IntRead = null;
	private Intent IntSetting = null;
	private Intent IntSpecial = null;

	// 底下各个子activity的tag,用于调用setCurrenttabByTag()等方法
	private static final String TAG_Main = "TAG_Message";
	/**
	 * These tags only tie buildTabSpec to onCheckedChanged, so each value just has to be unique.
	 */
	private static final String TAG_DbMain = "TAG_Send";
	private static final String TAG_Readed = "TAG_Tool";
	private static final String TAG_Setting = "TAG_About";
	private static final String TAG_Special = "TAG_Dealer";
	/**
	 * Runs on the main thread, so the worker in initdata uses codes 3 (success) and 4 (failure) to
	 * dismiss the progress dialog and show a toast. Code 2 opens the wifi prompt.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				showGetMessage(mainTab, "您未使用wifi连接，是否加载数据！");
				break;
			case 3:

				dialog.dismiss();
				ToastUtil.showShort(getString(R.string.update_ok));
				break;
			case 4:
				dialog.dismiss();
				ToastUtil.showShort(getString(R.string.update_failed));
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Passed to db.SetBook during the bulk save. It only calls the base handler, so its messages
	 * cause no UI change here.
	 */
	Handler updatehandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves the whole task to the background, and the event is not passed on, so this
		// activity is not finished.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键时将应用移到后台
			this.moveTaskToBack(true);

			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Finishes this activity when the End action arrives. It is registered in onCreate and
	 * unregistered in onDestroy, so those two calls must stay paired.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			if (intent.getAction().equals(End)) {
				System.gc();
				MainActivity.this.finish();
			}
		}
	};
	public static final String End = "END_MY_ALL_ACTIVITY_BY_BROADCASTRECEIVER";
	BSystemDB db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The receiver is registered first, so an End broadcast during the rest of setup already
		// reaches it.
		IntentFilter filter = new IntentFilter(End);
		registerReceiver(receiver, filter);
		dialog = new ProgressDialogView(MainActivity.this);
		screenWidth = this.getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = this.getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		mainTab = findViewById(R.id.main_tab);
		text = (RelativeLayout) findViewById(R.id.pass);
		Password = (EditText) findViewById(R.id.password);
		Sure = (Button) findViewById(R.id.sure);
		mainTab.setOnCheckedChangeListener(this);
		// Reads the saved "pass" flag and may start the special-list request.
		show();

		prepareIntent();
		setupIntent();
		Sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToPassword();
			}
		});

		// db.delectbook is called before any category request is sent, so the async AddBooKList
		// writes from getType come after it.
		if (db == null)
			db = new BSystemDB(getApplicationContext());
		db.delectbook();

		// Sends nine requests, for category ids 1 to 9, the same ids as Main's shortcuts. Replies
		// come back in any order.
		for (int i = 1; i < 10; i++) {
			getType(i);
		}
	}

	public ProgressDialogView dialog;
	private EditText Password;
	private Button Sure;
	private RelativeLayout text;

	// 取设置
	private void getSetup(final String s) {
		// Asks the server for the password and caches it under "password", so later attempts
		// compare against the local copy. The reply must contain a "password" field in its "item"
		// model.
		String url = String.format("http://www.app-host.example/APP/%s",
				"Aboutus.ashx?Setup");

		ClientFactory.getInstance().send(url,
				new HttpRequestCallBack(MainActivity.this) {

					@Override
					public void onSuccess(HttpClientEntity entity) {

						HashMap<String, Object> map = GetJsonData.getmodeldata(
								entity.getJsonData(),
								new String[] { "password" }, "item");
						String se = map.get("password").toString();
						PrefManager.setPrefString("password", map.get(
								"password").toString());
						// A match runs the same steps as a local match in ToPassword.
						if (s.equals(se)) {
							PrefManager.setPrefBoolean("pass", true);
							text.setVisibility(View.GONE);
							checkNetworkState();
						} else {
							ToastUtil
									.showShort(getString(R.string.input_checkcode_error));
						}
					}

					@Override
					public void onError(HttpClientEntity entity) {

						ToastUtil.showShort(entity.getMsg());
					}
				});
	}

	/**
	 * Empty input only shows a prompt. With no cached password the server is asked. Otherwise the
	 * input is compared with the cached value: for example, cached "abc" and input "abc" save the
	 * pass flag, hide the panel and check the network.
	 */
	private void ToPassword() {
		String s = Password.getText().toString();
		String ps = PrefManager.getPrefString("password");
		if (s.equals("")) {
			ToastUtil.showShort(getString(R.string.input_checkcode));
			return;
		}
		if (ps.equals("")) {
			getSetup(s);
			return;
		}
		if (s.equals(ps)) {
			PrefManager.setPrefBoolean("pass", true);
			text.setVisibility(View.GONE);
			checkNetworkState();
			return;
		}
		ToastUtil.showShort(getString(R.string.input_checkcode_error));
	}

	private void show() {
		// Until the pass flag is saved, the panel stays visible on each launch and the special
		// list is fetched again.
		boolean b = PrefManager.getPrefBoolean("pass");
		if (!b) {
			getSpecial();
			text.setVisibility(View.VISIBLE);
		} else
			text.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// MyApp.db is shared app-wide, so it is set to null after closing to let later code see
		// that it is gone.
		if (MyApp.db != null) {

			MyApp.db.Close();
			MyApp.db = null;
		}
		if (db != null)
			db.Close();
		unregisterReceiver(receiver);
	}

	/**
	 * The intents must exist before setupIntent hands them to the tabs.
	 */
	private void prepareIntent() {
		IntMain = new Intent(this, Main.class);
		IntDB = new Intent(this, DbMain.class);
		IntSpecial = new Intent(this, Special.class);
		IntRead = new Intent(this, Readed.class);
		IntSetting = new Intent(this, Setting.class);
	}

	private void setupIntent() {
		this.mTabHost = getTabHost();

		// Tabs are indexed in the order they are added, so Main, the first one added, is the tab
		// shown at start.
		mTabHost.addTab(buildTabSpec(TAG_Main, "", R.drawable.search,
				IntMain));
		mTabHost.addTab(buildTabSpec(TAG_DbMain, "", R.drawable.search,
				IntDB));
		mTabHost.addTab(buildTabSpec(TAG_Special, "", R.drawable.search,
				IntSpecial));
		mTabHost.addTab(buildTabSpec(TAG_Readed, "", R.drawable.search,
				IntRead));
		mTabHost.addTab(buildTabSpec(TAG_Setting, "", R.drawable.search,
				IntSetting));
	}

	/**
	 * Every tab gets an empty label and the same icon. The bottom RadioGroup acts as the visible
	 * navigation.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, String resLabel, int resIcon, final Intent content) {
		return this.mTabHost
				.newTabSpec(tag)
				.setIndicator(resLabel,
						getResources().getDrawable(resIcon))
				.setContent(content);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Radio ids that are not listed leave the current tab unchanged.
		switch (checkedId) {
		case R.id.radio_button0:
			this.mTabHost.setCurrentTabByTag(TAG_Main);
			break;
		case R.id.radio_button1:
			this.mTabHost.setCurrentTabByTag(TAG_DbMain);
			break;
		case R.id.radio_button2:
			this.mTabHost.setCurrentTabByTag(TAG_Special);
			break;
		case R.id.radio_button3:
			this.mTabHost.setCurrentTabByTag(TAG_Readed);
			break;
		case R.id.radio_button4:
			this.mTabHost.setCurrentTabByTag(TAG_Setting);
			break;
		}
	}

	ConnectivityManager manager;

	/**
	 * flag is true only when an active network exists and is available. Without one, the settings
	 * dialog opens. With one, the wifi check decides between downloading now and asking first.
	 */
	private boolean checkNetworkState() {

		boolean flag = false;

		manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager.getActiveNetworkInfo() != null) {
			flag = manager.getActiveNetworkInfo().isAvailable();
		}
		if (!flag) {
			setNetwork();
		} else {
			isNetworkAvailable();
		}
		return flag;
	}

	private void setNetwork() {
		Toast.makeText(this, "wifi is closed!", Toast.LENGTH_SHORT).show();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(R.string.tip_network);
		builder.setMessage(R.string.tip_network);
		builder.setPositiveButton(R.string.setting,
				new DialogInterface.OnClickListener() {
					@SuppressLint("InlinedApi")
					@Override
					public void onClick(DialogInterface di, int i) {
						Intent intent = null;
						// Above API 10 the wifi settings action is used. Older versions open the
						// WirelessSettings screen by its component name.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
							intent = new Intent(
									android.provider.Settings.ACTION_WIFI_SETTINGS);
						} else {
							intent = new Intent();
							ComponentName comp = new ComponentName(
									"com.android.settings",
									"com.android.settings.WirelessSettings");
							intent.setComponent(comp);
							intent.setAction("android.intent.action.VIEW");
						}
						di.dismiss();
						startActivity(intent);
					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int i) {
						isset = true;
						di.dismiss();
					}
				});
		builder.create();
		builder.show();
	}

	private void isNetworkAvailable() {
		// CONNECTING counts as wifi, so the download starts even before the connection completes.
		NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		// 检测wifi网络
		if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {

			getnewdata();
		} else {
			showGetMessage(mainTab, "您未使用wifi连接，是否加载数据！");
		}
	}

	PopupWindow window;

	private void showGetMessage(View view, String str) {
		// Closing the previous popup keeps at most one on screen.
		if (window != null)
			window.dismiss();
		View v = getLayoutInflater().inflate(R.layout.dialog_message, null);
		TextView hint = v.findViewById(R.id.message);
		hint.setText(str);
		// The popup fills the screen and is focusable, so it takes input until one of its buttons
		// is pressed.
		window = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		window.showAtLocation(view, Gravity.CENTER, 0, 0);
		v.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				window.dismiss();
				isset = true;
				// The progress dialog is shown only on this confirmed path. The handler's codes 3
				// and 4 and the error callback dismiss it.
				dialog.show();
				getnewdata();
			}
		});
		v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isset = true;
				window.dismiss();
			}
		});

	}

	private void getnewdata() {
		String url = String.format("http://www.app-host.example/APP/%s",
				"Book.ashx?UpdateBookItem");

		// setIsShowException(false) is set on the callback, and failures are reported only through
		// the update_failed toast in onError.
		ClientFactory.getInstance().send(
				url,
				new HttpRequestCallBack(MainActivity.this) {

					@Override
					public void onSuccess(HttpClientEntity entity) {

						initdata(entity.getJsonData());
					}

					@Override
					public void onError(HttpClientEntity entity) {
						dialog.dismiss();
						ToastUtil.showShort(getString(R.string.update_failed));
					}
				}.setIsShowException(false));

	}

	boolean isset = false;

	/**
	 * Parsing, db.delectAll and db.SetBook run off the main thread, and the outcome goes back
	 * through handler code 3 or 4. Any exception also sends code 4, so the progress dialog is
	 * always dismissed. db must already be set, which onCreate does.
	 */
	private void initdata(final String result) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				System.gc();

				try {
					DATA = JsonData.getdata(result);
					LogUtil.show("DATA.size=" + DATA.size());
					db.delectAll();
					if (db.SetBook(DATA, updatehandle))
						handler.sendEmptyMessage(3);
					else
						handler.sendEmptyMessage(4);

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	public int times = 0;
	public int ids = 1;

	/**
	 * Stores one category's books under the BookList.items keys. db is created if it is still
	 * null, and errors are dropped so that one failed category does not stop the others.
	 */
	private void getType(int id) {
		System.out.println("---------------->ids=" + id);
		String url = String.format("http://www.app-host.example/APP/%s",
				"Book.ashx?FindBook&topicid=0&categoryid=" + id);
		ClientFactory.getInstance().send(
				url,
				new HttpRequestCallBack(MainActivity.this) {

					@Override
					public void onSuccess(HttpClientEntity entity) {
						if (db == null)
							db = new BSystemDB(getApplicationContext());
						db.AddBooKList(GetJsonData.getdata("item",
								entity.getJsonData(), BookList.items));

					}

					@Override
					public void onError(HttpClientEntity entity) {
					}
				}.setIsShowException(false));
	}

	private void getSpecial() {
		// Caches the raw special-list JSON under "Special" for other screens. An error only
		// dismisses the progress dialog.
		String url = String.format("http://www.app-host.example/APP/%s",
				"Category.ashx?FindList&typeidcfg=2");

		ClientFactory.getInstance().send(url,
				new HttpRequestCallBack(MainActivity.this) {

					@Override
					public void onSuccess(HttpClientEntity entity) {
						PrefManager.setPrefString("Special",
								entity.getJsonData());
					}

					@Override
					public void onError(HttpClientEntity entity) {
						dialog.dismiss();
					}
				});

	}

}
