/*
 * Shows a five-row ranking table downloaded page by page. onCreate fetches the URL passed in the
 * intent. Button clicks then change page, sort order or difficulty, and newUrl rebuilds the
 * request. loadPage runs each download on a single background thread, parses the XML rows into al,
 * and then fills the TextViews on the UI thread. The page field is changed both by clicks and by
 * the parsed result.
 */
package com.NormeTor.HoldOnToSushi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;
import com.NormeTor.HoldOnToSushi.Util.DomPraseXML;
import com.mobclick.android.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RankActivity extends Activity {

	private Button easy;
	private Button medium;
	private Button hard;
	private TextView textView51;
	private TextView textView52;
	private TextView textView53;
	private TextView textView54;
	private TextView textView41;
	private TextView textView42;
	private TextView textView43;
	private TextView textView44;
	private TextView textView31;
	private TextView textView32;
	private TextView textView33;
	private TextView textView34;
	private TextView textView21;
	private TextView textView22;
	private TextView textView23;
	private TextView textView24;
	private TextView textView11;
	private TextView textView12;
	private TextView textView13;
	private TextView textView14;
	/**
	 * Tag names read from each row element; index 1 goes to the first column and index 0 to the
	 * second.
	 */
	private final String[] nodeStr = {"nickname","rank","score","times"};
	/**
	 * Rows of the last successful fetch. It is replaced only when the response does not start with
	 * '-', so a last-page reply keeps the previous rows.
	 */
	private ArrayList<HashMap<String, Object>> al = new ArrayList<HashMap<String,Object>>();
	/**
	 * Starts at 0 until a click sets it or the first displayed row recomputes it.
	 */
	private int page = 0;
	private String weiba = "&orderby=times";
	private String model = "&model=";
	private int modleMood = 3;
	/**
	 * A single thread runs fetches in the order they were requested, so a later click never
	 * finishes before an earlier one.
	 */
	private final ExecutorService loader = Executors.newSingleThreadExecutor();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank);
		easy = (Button) this.findViewById(R.id.easy);
		medium = (Button) this.findViewById(R.id.medium);
		hard = (Button) this.findViewById(R.id.hard);
		//获取排行榜数据，并解析
		String urlStr = (String) this.getIntent().getCharSequenceExtra(SushiFactory.URL_RANK);
		
		Log.v("RankActivity", "---------------- : urlStr= "+urlStr);
		
		// Values outside 1 to 3 highlight no button.
		modleMood = SushiFactory.GAMEMOODE;
		switch(modleMood){
			case 1:easy.setBackgroundResource(R.drawable.anniu1);break;
			case 2:medium.setBackgroundResource(R.drawable.anniu1);break;
			case 3:hard.setBackgroundResource(R.drawable.anniu1);break;
		}
			
		// The views have to be looked up before loadPage, because the UI callback writes to them.
		findView();
		URL url = null;
		try {
			url = new URL(urlStr);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// A null or malformed extra leaves url null. loadPage then skips the fetch and renders
		// only what is already in al, which is nothing on first start.
		loadPage(url);
	}
	
	//切换难度时跳转到第一页
	public void myClick(View target){
		// Difficulty buttons reset to page 1. Sort buttons keep the current page. Next increases
		// the page without a bound and relies on the server's '-' reply at the end.
		switch(target.getId()){
			case R.id.easy:
				easy.setBackgroundResource(R.drawable.anniu1);
				medium.setBackgroundResource(R.drawable.anniu);
				hard.setBackgroundResource(R.drawable.anniu);
				page = 1;
				modleMood = 1;
				newUrl();
				 break;
			case R.id.medium:
				easy.setBackgroundResource(R.drawable.anniu);
				medium.setBackgroundResource(R.drawable.anniu1);
				hard.setBackgroundResource(R.drawable.anniu);
				page = 1;
				modleMood = 2;
				newUrl();
				break;
			case R.id.hard:
				easy.setBackgroundResource(R.drawable.anniu);
				medium.setBackgroundResource(R.drawable.anniu);
				hard.setBackgroundResource(R.drawable.anniu1);
				page = 1;
				modleMood = 3;
				newUrl();
				break;
			case R.id.score:weiba = "&orderby=score";
							newUrl();
							break;
			case R.id.time:weiba = "&orderby=times";
							newUrl();
							break;
			case R.id.first:if(page!=1){
								page = 1;
								newUrl();
							}else
							{
								Toast.makeText(this, this.getResources().getString(R.string.firstPage) , Toast.LENGTH_SHORT).show();
							}
							break;
			case R.id.pre:
							if(page==1)
							{
								Toast.makeText(this,  this.getResources().getString(R.string.firstPage),Toast.LENGTH_SHORT).show();
							}else
							{
								--page;
								newUrl();
							}
							break;
			case R.id.next:++page;
							newUrl();
							break;
			case R.id.back:
							// CLEAR_TOP returns to an existing navigation screen instead of
							// stacking a new one.
							Intent intent = new Intent(this,NavigationActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							RankActivity.this.startActivity(intent);
							RankActivity.this.finish();
							break;
		}
		
	}
	
	private void newUrl(){
		URL url = null;
		try {
			// Example: page 2, score order and mode 1 give the suffix "2&orderby=score&model=1".
			url = new URL(SushiFactory.urlBaseStr+page+weiba+model+modleMood);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		loadPage(url);
	}
	
	// Fetches run one after another on the loader thread; the toast and the table are set on
	// the UI thread.
	private void loadPage(final URL url) {
		loader.execute(new Runnable(){ public void run(){
		if(url!=null){
			try {
				HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
				InputStream is = urlConn.getInputStream();
				//首字符为'-'表示已没有更多数据
				int lastPage = (char)is.read();
				if(lastPage!='-'){
					if(al!=null)
						al.clear();
					// The parse result replaces the list, and the clear just before it empties the
					// old one.
					al = (ArrayList) DomPraseXML.praseXMLByDom("row", is, nodeStr);
				}else
				{
					runOnUiThread(new Runnable(){ public void run(){
					Toast.makeText(RankActivity.this, RankActivity.this.getResources().getString(R.string.lastPage) , Toast.LENGTH_SHORT).show();
					}});
				}
				
				is.close();
				urlConn.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		// The table reads a copy, so the next fetch cannot change the rows under it.
		final ArrayList<HashMap<String, Object>> al = new ArrayList<HashMap<String,Object>>(RankActivity.this.al);
		runOnUiThread(new Runnable(){ public void run(){
		
		int length = al.size();
		if(length>0)
		{
			// The cases fall through, so length n fills rows n down to 1. Lengths above 5 fill
			// nothing.
			switch(length){
				case 5:
					textView51.setText(al.get(4).get(nodeStr[1]).toString());
					textView52.setText(al.get(4).get(nodeStr[0]).toString());
					textView53.setText(al.get(4).get(nodeStr[2]).toString());
					textView54.setText(al.get(4).get(nodeStr[3]).toString());
				case 4:
					textView41.setText(al.get(3).get(nodeStr[1]).toString());
					textView42.setText(al.get(3).get(nodeStr[0]).toString());
					textView43.setText(al.get(3).get(nodeStr[2]).toString());
					textView44.setText(al.get(3).get(nodeStr[3]).toString());
				case 3:
					textView31.setText(al.get(2).get(nodeStr[1]).toString());
					textView32.setText(al.get(2).get(nodeStr[0]).toString());
					textView33.setText(al.get(2).get(nodeStr[2]).toString());
					textView34.setText(al.get(2).get(nodeStr[3]).toString());
				case 2:
					textView21.setText(al.get(1).get(nodeStr[1]).toString());
					textView22.setText(al.get(1).get(nodeStr[0]).toString());
					textView23.setText(al.get(1).get(nodeStr[2]).toString());
					textView24.setText(al.get(1).get(nodeStr[3]).toString());
				case 1:
					// The page is recomputed from the first row's rank. For example, rank 12 gives
					// 12/5 + 1 = 3.
					page = (Integer.valueOf(al.get(0).get(nodeStr[1]).toString()))/5 + 1;
					textView11.setText(al.get(0).get(nodeStr[1]).toString());
					textView12.setText(al.get(0).get(nodeStr[0]).toString());
					textView13.setText(al.get(0).get(nodeStr[2]).toString());
					textView14.setText(al.get(0).get(nodeStr[3]).toString());
				default:;
			}
			// The cases fall through, so every row above length is blanked. For example, length 2
			// clears rows 3, 4 and 5 and leaves none of an older page behind.
			switch(length){
			case 1:
				textView21.setText("");
				textView22.setText("");
				textView23.setText("");
				textView24.setText("");
			case 2:
				textView31.setText("");
				textView32.setText("");
				textView33.setText("");
				textView34.setText("");
			case 3:
				textView41.setText("");
				textView42.setText("");
				textView43.setText("");
				textView44.setText("");
			case 4:
				textView51.setText("");
				textView52.setText("");
				textView53.setText("");
				textView54.setText("");
			default:;
		}
		}
		}});
		}});
	}

	private void findView(){
		textView51 = (TextView) this.findViewById(R.id.table_r51);
		textView52 = (TextView) this.findViewById(R.id.table_r52);
		textView53 = (TextView) this.findViewById(R.id.table_r53);
		textView54 = (TextView) this.findViewById(R.id.table_r54);
		textView41 = (TextView) this.findViewById(R.id.table_r41);
		textView42 = (TextView) this.findViewById(R.id.table_r42);
		textView43 = (TextView) this.findViewById(R.id.table_r43);
		textView44 = (TextView) this.findViewById(R.id.table_r44);
		textView31 = (TextView) this.findViewById(R.id.table_r31);
		textView32 = (TextView) this.findViewById(R.id.table_r32);
		textView33 = (TextView) this.findViewById(R.id.table_r33);
		textView34 = (TextView) this.findViewById(R.id.table_r34);
		textView21 = (TextView) this.findViewById(R.id.table_r21);
		textView22 = (TextView) this.findViewById(R.id.table_r22);
		textView23 = (TextView) this.findViewById(R.id.table_r23);
		textView24 = (TextView) this.findViewById(R.id.table_r24);
		textView11 = (TextView) this.findViewById(R.id.table_r11);
		textView12 = (TextView) this.findViewById(R.id.table_r12);
		textView13 = (TextView) this.findViewById(R.id.table_r13);
		textView14 = (TextView) this.findViewById(R.id.table_r14);
	}
	

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override 
	protected void onPause() { 
	    super.onPause(); 
	    finish(); 
	    
	    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	  
	    MobclickAgent.onPause(this); 
	}

	@Override 
	protected void onResume() { 
	    super.onResume(); 
	    MobclickAgent.onResume(this); 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the loader from taking new fetches once the activity is gone.
		loader.shutdown();
	}
}
