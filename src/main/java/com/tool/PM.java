/*
 * Static Android helpers with no shared state: toasts and alert dialogs that report button presses
 * to a caller's Handler using fixed `what` codes (21, 22, 44) or a caller-given one, blocking HTTP
 * GET and POST calls plus an image download, sizing of views from list content, bitmap transforms,
 * file size and date text, and a few system services. The network methods run on the calling
 * thread and report failure with "" or null rather than throwing. The dialog helpers and
 * `animation` create UI objects or a `Handler`, so they need a thread with a Looper, normally the
 * UI thread.
 */
package com.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class PM {
	

	public static final void showToast(Context context,Object str)
	{
   		// Appending "" turns any object into text, so a null `str` shows "null" instead of
   		// throwing.
   		Toast t=Toast.makeText(context, str+"", Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER,0,0);
	    t.show();
	}
	
	/**
	 * Uses a 1-second connect timeout and decodes the body straight into a Bitmap. A bad URL, an
	 * I/O error or an undecodable body ends in null.
	 */
	public static final Bitmap download(String strurl)
	{
		Bitmap br=null;
		try {
			URL url = new URL(strurl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(1000);
			conn.connect();
			InputStream ins=conn.getInputStream();
			 br= BitmapFactory.decodeStream(ins);
			ins.close();
			// The status is read only after the body has been decoded, so a non-200 reply throws
			// away an already decoded bitmap and returns null.
			int responseCode=conn.getResponseCode();
			conn.disconnect();
			if(responseCode!=HttpURLConnection.HTTP_OK)
				return null;
		} catch (MalformedURLException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
			return br;
	}
	
	
    /**
     * Only builds the dialog; the caller must call `show()` and later dismiss it. The back key can
     * cancel it.
     */
    public static final ProgressDialog showloding(Context context)
    {
    	ProgressDialog pd=new ProgressDialog(context);
    	pd.setMessage("loading...");
        pd.setIndeterminate(true);
        pd.setCancelable(true);
        return pd;
    }
	
	/**
	 * The `Handler` binds to the calling thread's Looper, so the activity starts 3000 ms later on
	 * that thread. `values` must be at least as long as `key`, or the delayed run throws before
	 * `startActivity`.
	 */
	public void animation(final Context context,final Class<?> cls,final String[]key,final String[]values)
	{
		new Handler().postDelayed(new Runnable() {
			 public void run() {
			  Intent mainIntent = new Intent(context, cls);
			  for(int i=0;i<key.length;i++)
			  {
			  	mainIntent.putExtra(key[i], values[i]);
			  }
			  context.startActivity(mainIntent);
			 }
			}, 3000);
	}
	
	/**
	 * Returns "" when there is no active network, when the status is not 200, or on any exception.
	 * The connect timeout is only 100 ms. The body is decoded with the platform default charset,
	 * and `StreamTool.readInputStream` closes the stream.
	 */
	public static final String  httpGet2(Context context,String strurl,Handler ha)
	{
		 String jsons="";
		 if(IsHaveInternet(context))
		 {
				try {
					URL url = new URL(strurl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setDoInput(true);
					conn.setConnectTimeout(100);
					conn.connect();
					int responseCode=conn.getResponseCode();
					if(responseCode!=HttpURLConnection.HTTP_OK)
						return "";
					InputStream ins=conn.getInputStream();
					byte[] datas=StreamTool.readInputStream(ins);
					jsons=new String(datas);
					System.out.println(jsons);
					
				} catch (MalformedURLException e) {
					return "";
				} catch (IOException e) {
				  return "";
				}
				catch (Exception e) {
					return "";
				}
		}
		 
		return jsons;	
	}
	
	/**
	 * The positive button sends an empty message with what=21 to `ha`, which must not be null by
	 * the time of the click. Cancel only dismisses.
	 */
	public static void alterdialog(Context context, String title, String str, final Handler ha)
	{
		new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(str)
		.setPositiveButton("sure", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ha.sendEmptyMessage(21);
			}})
		.setNegativeButton("cancel",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}})
		.show();
	}
	
	/**
	 * The only button sends what=22, so the caller's Handler decides what happens after the error.
	 */
	public static void errordialog(Context context, String err_info, final Handler ha)
	{
		String msg=" "+err_info;
		new AlertDialog.Builder(context).setTitle("error!").setMessage(msg)
				.setNegativeButton("sure",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ha.sendEmptyMessage(22);
					}
				}).show();
	}
	
	/**
	 * Inflates every row with `getView(i, null, ...)` and measures it with spec 0, which is
	 * UNSPECIFIED with size 0. It adds one divider per row, the last included. Example: 3 rows of
	 * 50 px with 1 px dividers give 153 px. With 10 or more rows, 40 px is added on top.
	 */
	public static final void setLenthAgain(View v,BaseAdapter bd,ListView list_cart){
		int totalHeight = 0;
		int count=bd.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = bd.getView(i, null, list_cart);
			listItem.measure(0, 0);
			int childHeight = listItem.getMeasuredHeight()+list_cart.getDividerHeight();
			Log.w("ListView Child Height", ">>> child height=" + childHeight);
			totalHeight += childHeight;
			System.out.println("totalHeight="+totalHeight);
		} 
		ViewGroup.LayoutParams params = v.getLayoutParams();
		if(bd.getCount()>=10){
			params.height = (totalHeight + 40);
		}else{
			params.height = totalHeight;
		}
		v.setLayoutParams(params); 
	}
	/**
	 * Same per-row sum as above, returned without being applied to any view.
	 */
	public static final int setLenthAgain(BaseAdapter bd,ListView list_cart){
		int totalHeight = 0;
		int count=bd.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = bd.getView(i, null, list_cart);
			listItem.measure(0, 0); 
			totalHeight += listItem.getMeasuredHeight()+list_cart.getDividerHeight();
		}
		return totalHeight;
	}
	
	/**
	 * Casts to RelativeLayout.LayoutParams, so `v` must sit in a RelativeLayout or a
	 * ClassCastException follows. The 40 px extra depends on the flag, not on the row count.
	 */
	public static final void setLenthAgain(View v,BaseAdapter bd,ListView list_cart,boolean isscrollview){
		int totalHeight = 0;
		int count=bd.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = bd.getView(i, null, list_cart);
			listItem.measure(0, 0); 
			int childHeight = listItem.getMeasuredHeight()+list_cart.getDividerHeight();
			totalHeight += childHeight;
			Log.w("ListView Child Height", ">>> child height=" + childHeight);
		} 
		RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams)v.getLayoutParams();
		if(isscrollview){
			params.height = (totalHeight + 40);
		}else{
			params.height = totalHeight;
		}
		v.setLayoutParams(params); 
	}
	
	/**
	 * Fixed-height rows: for example, 60 px × 4 rows sets a height of 240 px.
	 */
	public static final void setLenthAgain(View v,int h,int lenth){
		ViewGroup.LayoutParams  params = v.getLayoutParams();
		params.height = h*lenth;
		v.setLayoutParams(params); 
	}
	
	/**
	 * Needs `v` inside a RelativeLayout because of the cast.
	 */
	public static final void setwidthAgain(View v,int w,int lenth){
		RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams) v.getLayoutParams();
		params.width = w*lenth;
		v.setLayoutParams(params); 
	}
	
	/**
	 * Only trims and turns inner spaces into %20; other characters are left as they are. Example:
	 * " a b.jpg " becomes "a%20b.jpg". A null `str` throws inside the try, so null is returned.
	 */
	public static String convertURL(String str)
	{
		try
		{
		   str= new String(str.trim().replace(" ", "%20"));
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return str;
	}
	
	/**
	 * Returns 0 when the text is not JSON or "totalcount" is missing or not a number.
	 */
	public static final int gettotalcount(String jsons)
	{
		try {
			JSONObject js=new JSONObject(jsons);
			int count= js.getInt("totalcount");
			return count;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Assumes 10 items per page and returns the next page number, or 0 for none. Example: page 2
	 * with 25 items gives 20 ≤ 25, so 3; page 3 gives 30 > 25, so 0.
	 */
	public static int getpage(int pagecount,int totalcount)
	{
		int page=0;
		if(pagecount==0)
			 return 0;
		if(pagecount*10<=totalcount)
		{
			return (pagecount+1);
		}
		return page;
	}
	
	/**
	 * False when there is no active network or when the lookup throws, for example a
	 * SecurityException without the network-state permission.
	 */
	public static boolean IsHaveInternet(Context context) { 
		boolean bisConnFlag = false; 
		try { 
			ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
			NetworkInfo networkInfo = conManager.getActiveNetworkInfo(); 
			if (networkInfo != null) { 
				bisConnFlag = networkInfo.isConnected(); 
			} 
		} 
		catch (Exception e) { 
		} 
		return bisConnFlag; 
	} 
	
	public static void addnetbyurl(Context context, String url)
	{
		Uri uri;
		if(!url.startsWith("http://")&&!url.startsWith("https://"))
		{
			url="http://"+url;
		}
		uri=Uri.parse(url);
		// From a non-Activity context, Android needs FLAG_ACTIVITY_NEW_TASK, which is not set
		// here.
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		
	}
	
	/**
	 * Measures with both specs UNSPECIFIED and returns the measured height; the width is computed
	 * but not returned.
	 */
	public static int getw(View view)
	{
		int h = View.MeasureSpec.makeMeasureSpec(0,  
			         View.MeasureSpec.UNSPECIFIED);  
			     int w = View.MeasureSpec.makeMeasureSpec(0,  
			         View.MeasureSpec.UNSPECIFIED);  
		        view.measure(w, h);  
			     h = view.getMeasuredHeight();  
			     w = view.getMeasuredWidth();  
			     return h;
	}
	
	 public static String bitmaptoString(Bitmap bitmap){    
	        String string=null;    
	        ByteArrayOutputStream bStream=new ByteArrayOutputStream();    
	        // PNG is lossless and ignores the quality value. Base64.DEFAULT inserts line breaks
	        // into the output.
	        bitmap.compress(Bitmap.CompressFormat.PNG,100,bStream);    
	        byte[] bytes=bStream.toByteArray();    
	        string=Base64.encodeToString(bytes,Base64.DEFAULT);    
	        return string;    
	 }  
	 
	 /**
	  * BasicResponseHandler throws for statuses of 300 and above; that exception is caught here,
	  * so the caller gets null.
	  */
	 public static String getResponse(String requestUrl) 
	 	{
			String result = null;
			try 
			{
				HttpGet httpGet = new HttpGet(requestUrl);
				HttpClient httpClient = new DefaultHttpClient();
				BasicResponseHandler basicResponseHandler = new BasicResponseHandler();
				result = httpClient.execute(httpGet,basicResponseHandler);
				httpClient.getConnectionManager().shutdown();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return result;
		}
public static String postServerJsonData(String serverUrl, String jsonData)
{
	StringBuilder response = new StringBuilder();
	try
	{
		URL url = new URL(serverUrl);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		// The 10-second limit covers connecting only; reads have no timeout set here.
		conn.setConnectTimeout(10 * 1000);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		conn.setDoOutput(true);
		OutputStream os = conn.getOutputStream();
		os.write(jsonData.getBytes());
		os.flush();
		os.close();
		int code = conn.getResponseCode();
		// A non-200 reply or any exception leaves the builder empty, so "" comes back.
		if(code == HttpURLConnection.HTTP_OK) 
		{
			InputStreamReader is = new InputStreamReader(conn.getInputStream(), "UTF-8");
			int len = 0;
			char[] raw = new char[1024];
			while((len = is.read(raw)) > 0) 
			{
				response.append(raw, 0, len);
			}
			is.close();
		}
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
	// Newlines are stripped from the body.
	return response.toString().replace("\n", "");
}


/**
 * Draws an opaque rounded rectangle on a transparent ARGB canvas as a mask. SRC_IN then keeps
 * source pixels only where the mask is, which cuts off the corners. Only the paint's full alpha
 * matters, not its color.
 */
public static Bitmap toRoundCorner(Bitmap bitmap,int roundPixels) {
    Bitmap roundConcerImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap
           .getHeight(), Bitmap.Config.ARGB_8888);
   Canvas canvas = new Canvas(roundConcerImage);
   Paint paint = new Paint();
   Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
   RectF rectF = new RectF(rect);
   float roundPx = roundPixels;
   paint.setAntiAlias(true);
   canvas.drawARGB(0, 0, 0, 0);
   paint.setColor(0xff424242);
   canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
   paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
   canvas.drawBitmap(bitmap, rect, rect, paint);
   return roundConcerImage;
  }


/**
 * The dialog cannot be cancelled, so OK is the only way out. With `finish` true, `ctx` must be an
 * Activity or the cast in the click handler throws.
 */
public  static void showDialog(final Context ctx, String title, String msg, final boolean finish)
{
	final AlertDialog.Builder builder = new AlertDialog.Builder(ctx).
			setTitle(title).
			setMessage(msg).
			setCancelable(false).
			setIcon(android.R.drawable.ic_dialog_dialer);
		if (finish) 
		{
			DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which)
				{
					((Activity) ctx).finish();
					}
				};
				builder.setPositiveButton("OK",ocl);
			}
		else 
		{
			builder.setPositiveButton("OK", null);
			}
			builder.create().show();
}
/**
 * OK sends what=44. The dialog is cancelable, so dismissing it with back sends nothing.
 */
public static void NetWorKErr(Context context,final Handler ha)
{
	final AlertDialog.Builder builder = new AlertDialog.Builder(context).
			setTitle("Error !").
			setMessage("Sorry,Server Error !").
			setCancelable(true);
			DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which)
				{
						ha.sendEmptyMessage(44);
					}
				};
				builder.setPositiveButton("OK",ocl);
			
			builder.create().show();

}

public static void showDialog(final Context ctx,String title,View view,final boolean finish)
{
	new AlertDialog.Builder(ctx)
    .setTitle(title)
    .setView(view)
    .setCancelable(false)
    .setPositiveButton("OK", new DialogInterface.OnClickListener()
    {
	@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			
			// The Activity cast happens only when `finish` is true, so any Context works
			// otherwise.
			if(finish)
			{
				((Activity) ctx).finish();
			}
			
		}
    }).create().show();
}

public static final String getdate(File f)
{
	// A missing file has lastModified 0, so it shows the epoch in the device's time zone.
	return getTime(f.lastModified(),"yyyy-MM-dd HH:mm:ss");
}



public static String getTime(String p)
{
	Date date = new Date(System.currentTimeMillis());
	// A new formatter is made on each call, with the default locale and time zone.
	SimpleDateFormat  simpledf = new SimpleDateFormat (p);
	return simpledf.format(date);
}

public static String getTime(long m,String p)
{
	Date date = new Date(m);
	SimpleDateFormat  simpledf = new SimpleDateFormat (p);
	return simpledf.format(date);
}

/**
 * Rotates about the centre with filtering. When a new bitmap is made, the input is recycled, so
 * the caller must use only the returned one. On OutOfMemoryError, or for 0 degrees or null, the
 * input comes back unchanged.
 */
public static Bitmap rotate(Bitmap b, int degrees) 
{
	  if (degrees != 0 && b != null)
	  {
	   Matrix m = new Matrix();
	   m.setRotate(degrees, (float) b.getWidth() / 2,(float) b.getHeight() / 2);
	   try 
	   {
	    Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	    if (b != b2)
	    {
	     b.recycle();
	     b = b2;
	    }
	   } 
	   catch (OutOfMemoryError ex) 
	   {
	    }
	  }
	  return b;
	 }  

public static final boolean deletefile(String path)
{
	File file=new File(path);
	if(file.exists())
	{
		// False when the file is missing or the delete fails; a directory is deleted only if it is
		// empty.
		return file.delete();
	}
	return false;
}


/**
 * Cuts the float text after its first decimal (bytes keep none). Example: 2,621,440 bytes is 2.5 MB,
 * giving "2.5M"; 15,872 bytes give "15.5KB", 1000 bytes "1000B". A float text always has a dot here.
 */
public static final String getsize(File file)
{
	String msg="";
	// The bounds are strict: exactly 1,048,576 bytes is not over 1 MB, so it gives 1024.0 and
	// prints "1024.0KB".
	if(file.length()>1024*1024)
	{
		msg=(file.length()/1024f)/1024f+"";
		msg=msg.substring(0,msg.indexOf(".")+2)+"M";
	}
	else if(file.length()>1024)
	{
		msg=file.length()/1024f+"";
		msg=msg.substring(0,msg.indexOf(".")+2)+"KB";
	}
	else
	{
		msg=(float) file.length()+"";
		msg=msg.substring(0,msg.indexOf("."))+"B";
	}
	return msg;
}


/**
 * Example: 75 s gives "01:15" and 3605 s gives "60:05"; minutes never roll over into hours.
 */
public static final String gettime(int second){
	int fen = second/60;            // minutes
    int miao =second%60;            // seconds
    if(miao<10&&fen<10){
    	return "0"+fen+":"+"0"+miao;
    }else if(fen<10){
    	return "0"+fen+":"+miao;
    }else if(miao<10){
    	return fen+":"+"0"+miao;
    }
    return fen+":"+miao;
}

/**
 * `message` is shown after `content` and is also sent as `obj` with `what` when the positive
 * button is pressed. The negative button only dismisses.
 */
public static void showDialog(final Context context, String title, String content, final String message,final Handler handler,final int what) {
	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	builder.setTitle(title).setMessage(content+message);
	
	builder.setNegativeButton("取消", null);
	builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Message ms = new Message();
			ms.what = what;
			ms.obj = message;
			handler.sendMessage(ms);
		}
	});
	builder.create().show();
}
/**
 * Same as above, with the caller's label on the positive button.
 */
public static void showDialog(final Context context, String title, String content, final String message,String button1,final Handler handler,final int what) {
	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	builder.setTitle(title).setMessage(content+message);
	
	builder.setNegativeButton("取消", null);
	builder.setPositiveButton(button1, new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Message ms = new Message();
			ms.what = what;
			ms.obj = message;
			handler.sendMessage(ms);
		}
	});
	builder.create().show();
}

 public static double getDistance(double lat_a, double lng_a,
            double lat_b, double lng_b) {
         float[] distance = new float[1];
        // The result is in metres, computed as a float by Location and widened to double.
        Location.distanceBetween(lat_a, lng_a, lat_b, lng_b, distance);
        return distance[0];
}
 
 
 
 public static void wakeUpAndUnlock(Context context)
 {
     // dismiss the keyguard
     KeyguardManager km= (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);   
     KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");   
     // Nothing here re-enables the keyguard, so it stays disabled after this method returns.
     kl.disableKeyguard();   

     // briefly wake the screen
     PowerManager pm=(PowerManager)context.getSystemService(Context.POWER_SERVICE);   
     // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. Releasing it right
     // away leaves the screen on under the normal timeout. This needs the WAKE_LOCK permission,
     // and the keyguard part needs DISABLE_KEYGUARD.
     PowerManager.WakeLock wl=pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.SCREEN_DIM_WAKE_LOCK,"bright");          
       wl.acquire();   

       wl.release();   

 }

}
