/*
 * Shows one book's entries as a collapsible tree. Rows are first read from the local database on a
 * background thread, which then posts message 1 or 2 to the handler on the main thread. Message 1
 * first marks the search word in every row. Both messages then build the tree and, when the
 * network is up, fetch fresh rows from the server. Fresh rows replace the static DATA list, are
 * saved back to the database, are marked again, and rebuild the tree through initdata; its node
 * ids are the DATA row indexes that the adapter reads. The buttons expand or collapse the tree
 * once it exists, or open the detail, search and note screens.
 */
package com.brariria.treeview.tree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.JsonData;
import com.base.MyApp;
import com.data.db.BSystemDB;
import com.net.ClientFactory;
import com.net.callback.HttpClientEntity;
import com.net.callback.HttpRequestCallBack;
import com.brariria.R;
import com.brariria.activity.business.Detail;
import com.brariria.activity.business.Note;
import com.brariria.activity.business.Search;
import com.brariria.treeview.InMemoryTreeStateManager;
import com.brariria.treeview.TreeBuilder;
import com.brariria.treeview.TreeStateManager;
import com.brariria.treeview.TreeViewList;
import com.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TreeViewListDemo extends Activity {
	private Button Back,Detail,Biji;
	
	private Button Shouqi,Zhankai,Search;

	/**
	 * Rows of the current book, each read by its "title" and "description" keys. The list is
	 * static so the adapter can read rows by index. It is replaced from the database thread and
	 * from the request callback.
	 */
	public static List<HashMap<String, String>> DATA ;
	public Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) 
		{
			// Message 0 carries a JSON response string, where code 0 means success. Messages 1 and
			// 2 come from getDataFromDB.
			switch (msg.what) 
			{
				case 0:
					if(msg.obj!=null)
					{
						String string = msg.obj.toString();
						System.out.println(string);
						int code = JsonData.getInt("code", string);
						if (code==0) 
						{
							DATA = JsonData.getdata(string);
							setDateToDB();
							if(!word.equals(""))
							{
								resetData(word);
							}
							initdata();
						}
					}
					break;
				case 1:
					resetData(word);
				// Message 1 has no break, so after marking it also runs the case 2 steps: show the
				// local rows, then refresh from the server.
				case 2:
					if(DATA!=null&&DATA.size()>0)
					{
						initdata();
					}
					if (Util.isNetworkConnected(getApplicationContext())) 
					{
						getdata();
					}
					break;
			}
		};
	};

	private static final int LEVEL_NUMBER = 4;

	private TreeViewList treeView;

	private boolean collapsible;

	private SimpleStandardAdapter simpleAdapter;
	boolean isselect = false;
	
	private enum TreeType implements Serializable {
		SIMPLE, FANCY;
	}

	private final Set<Long> selected = new HashSet<Long>();

	private TreeType treeType;

	private TreeStateManager<Long> manager = null;
	
	private TextView Title;
	private String name;
	private int type=0;
	/**
	 * Search word from the intent. When it is empty, no marking is done.
	 */
	String word = "";
	private String discription;
	private String id;
	private String categoryid;
	private String topicid;
	/**
	 * The bundle from onCreate, kept so that initdata can restore saved tree state when it runs
	 * later from the handler or the request callback.
	 */
	Bundle savedInstanceState = null;
	private void getdata() 
	{
		// The book id from the intent selects what the server returns. On error, DATA and the tree
		// are left as they are.
		ClientFactory.getInstance().send("http://www.app.example/APP/Book.ashx?FindBookItem&bookid="+id, new HttpRequestCallBack(this) {
			@Override
			public void onSuccess(HttpClientEntity entity) {
				DATA = JsonData.getdata(entity.getJsonData());
				setDateToDB();
				if(!word.equals(""))
				{
					resetData(word);
				}
				initdata();
				
			}

			@Override
			public void onError(HttpClientEntity entity) {
			}
		});
	}	
	/**
	 * Wraps every occurrence of the keyword in a red font tag in both the title and the
	 * description, editing the rows in place. For example, keyword "ab" turns title "xaby" into
	 * x<font color="#ff0000">ab</font>y.
	 */
	private void resetData(String keyword) {
		for(int i=0;i<DATA.size();i++)
		{
			String description = DATA.get(i).get("description");
			String title = DATA.get(i).get("title").replace(keyword, "<font color=\"#ff0000\">"+keyword+"</font>");
			description = description.replace(keyword, "<font color=\"#ff0000\">"+keyword+"</font>");
			DATA.get(i).put("description", description);
			DATA.get(i).put("title", title);
		}
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_demo);
		this.savedInstanceState = savedInstanceState;
		findView();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	/**
	 * Reads the intent extras, which must be present, records the book as read, then loads the
	 * rows. Type 0 is a plain open; any other type carries a search word to mark.
	 */
	private void findView() {
		if(MyApp.db ==null)
		{
			MyApp.db = new BSystemDB(getApplicationContext());
		}
		Title = findViewById(R.id.title);
		name = getIntent().getExtras().getString("name");
		Title.setText(name);

		treeView = findViewById(R.id.mainTreeView);
		Search = findViewById(R.id.search);
		Shouqi = findViewById(R.id.guanbi);
		Zhankai = findViewById(R.id.zhankai);
		Detail = findViewById(R.id.detail);
		Biji = findViewById(R.id.biji);
		Back = findViewById(R.id.back);
		Bundle bundle = getIntent().getExtras();

		type =bundle.getInt("type");
		id = bundle.getString("id");
		discription = bundle.getString("discription");
		MyApp.db.addRead(id,name,discription);
		categoryid = bundle.getString("categoryid");
		topicid = bundle.getString("topicid");
		System.out.println(type);
		if (type==0) 
		{
			getDataFromDB(2);
		}
		else 
		{
			word = bundle.getString("word");
			getDataFromDB(1);
		}
		addlistener();
	}
	/**
	 * The book's database rows are tried first, with getSingelDeta as the fallback when there are
	 * none. The handler then finishes the work on the main thread with the given message.
	 */
	private void getDataFromDB(final int what) {
		new Thread(){
			public void run() {
				DATA = MyApp.db.getBook(id);
				if (DATA.size()==0) {
					DATA = MyApp.db.getSingelDeta(id);
				}
				handler.sendEmptyMessage(what);
			};
		}.start();
	}
	private void setDateToDB() {
		// Saves a copy, as resetData then marks the search word in DATA's rows on the main thread.
		final List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (HashMap<String, String> row : DATA) {
			rows.add(new HashMap<String, String>(row));
		}
		// Writing runs off the main thread and is skipped while MyApp.db is null.
		new Thread(){
			public void run() {
				if (MyApp.db!=null) {
					MyApp.db.SetBook(rows,id);
				}
			};
		}.start();
	}
	private void addlistener() {
		Detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Detail.class).putExtra("discription", discription));				
			}
		});
		Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Zhankai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The manager exists only after initdata, so pressing this before any data has
				// loaded does nothing.
				if (DATA!=null&&DATA.size()>0&&manager!=null) 
				{
					manager.expandEverythingBelow(null);
				}
				isselect = true;	
			}
		});

		Shouqi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DATA!=null&&DATA.size()>0&&manager!=null) {
					manager.collapseChildren(null);
				}
				isselect =false;
				
			}
		});
		Search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Search and notes open only once the book has rows.
				if (DATA!=null&&DATA.size()>0) 
				{
					Intent intent = new Intent(getApplicationContext(), Search.class);
					intent.putExtra("id", id);
					intent.putExtra("name", name);
					startActivity(intent);	
				}
				
				
			}
		});
		Biji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DATA!=null&&DATA.size()>0) 
				{
					Intent intent = new Intent(getApplicationContext(), Note.class);
					intent.putExtra("id", id);
					startActivity(intent);	
				}
			}
		});
	}
	
	/**
	 * In one pass, raises a level by one wherever the next level is more than one deeper. Levels
	 * [0, 2] become [1, 2], while a drop such as [3, 0] is left alone.
	 */
	private void toset() 
	{
		for (int i = 1; i < JsonData.TYPELIST.size(); i++) {

			if(Math.abs(JsonData.TYPELIST.get(i)-JsonData.TYPELIST.get(i-1)) >1 )
			{
				if (JsonData.TYPELIST.get(i)>JsonData.TYPELIST.get(i-1)) 
				{
					JsonData.TYPELIST.set(i-1, JsonData.TYPELIST.get(i-1)+1);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void initdata() 
	{
		// A new tree is built each time rows arrive, unless a saved tree state exists. Each index
		// i of TYPELIST becomes node id i with level TYPELIST[i], and the adapter uses that id as
		// the DATA row index.
		if (savedInstanceState == null || savedInstanceState.getSerializable("treeManager") == null) {
			manager = new InMemoryTreeStateManager<Long>();
			final TreeBuilder<Long> treeBuilder = new TreeBuilder<Long>(manager);
			System.out.println(JsonData.TYPELIST);
			for (int i = 0; i < JsonData.TYPELIST.size(); i++) {
				treeBuilder.sequentiallyAddNextNode((long) i, JsonData.TYPELIST.get(i));
			}
			treeType = TreeType.SIMPLE;
			collapsible =true;
		} else {
			// On recreation a saved tree state is reused instead of building a new tree from
			// TYPELIST; with none saved (the tree was not built yet) the tree is built above.
			manager = (TreeStateManager<Long>) savedInstanceState.getSerializable("treeManager");
			if (manager == null) {
				manager = new InMemoryTreeStateManager<Long>();
			}
			treeType = (TreeType) savedInstanceState.getSerializable("treeType");
			if (treeType == null) {
				treeType = TreeType.SIMPLE;
			}
			collapsible = savedInstanceState.getBoolean("collapsible");
		}

		// A new adapter is made on every call but shares the same selected set, so checked ids
		// survive a rebuild.
		simpleAdapter = new SimpleStandardAdapter(this, selected, manager, LEVEL_NUMBER);

		setTreeAdapter(treeType);
		setCollapsible(collapsible);
		registerForContextMenu(treeView);
		
		// Calls collapseChildren(null), as the collapse button does, so each built tree opens in
		// the same state that button gives.
		manager.collapseChildren(null);

	}
	
	//Saving state into the Bundle. 
	@Override
	protected void onSaveInstanceState(final Bundle outState) {

		// manager is still null if no rows have loaded yet. In that case initdata builds a fresh
		// tree when the activity is recreated.
		outState.putSerializable("treeManager", manager);
		outState.putSerializable("treeType", treeType);
		outState.putBoolean("collapsible", collapsible);
		super.onSaveInstanceState(outState);
	}

	//Chose tree adapter
	protected final void setTreeAdapter(final TreeType treeType) {
		// simpleAdapter must already be built, which initdata does before calling this.
		this.treeType = treeType;
		switch (treeType) {
		case SIMPLE:
			treeView.setAdapter(simpleAdapter);
			break;
		case FANCY:
			break;
		default:
			treeView.setAdapter(simpleAdapter);
		}
	}

	// Chose static/collapsible tree
	protected final void setCollapsible(boolean isChecked) {
		// Kept in the field so that onSaveInstanceState stores it.
		collapsible = isChecked;
		treeView.setCollapsible(collapsible);
	}

}
