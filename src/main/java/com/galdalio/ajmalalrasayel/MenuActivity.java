/*
 * Shows a list of seven message categories over a background image chosen by the
 * "imageBackGroundList" preference, and opens MessagesActivity for the tapped category. The
 * category's display string is passed as the "title" extra, which MessagesActivity matches against
 * the same string resources to pick its XML message file. A preference listener is registered in
 * onCreate and removed in onDestroy. While the activity exists, it repaints the background
 * whenever that preference changes.
 */
package com.galdalio.ajmalalrasayel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MenuActivity extends Activity {
	/**
	 * Assigned in onCreate before the listener is registered, because the listener reads it on
	 * every change.
	 */
	SharedPreferences prefs=null;
	// Get notified when SharedPreferences change
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			// Held in a field because SharedPreferences keeps registered listeners only weakly, so
			// a listener created inline at registration could be collected and stop firing. Only
			// the background key is acted on; other keys are ignored.
			public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
					if (key.equals("imageBackGroundList")) {
					RelativeLayout l = (RelativeLayout) findViewById(R.id.RelativeLayout_Main);
					// Resolves the stored name to a drawable id of this package, falling back to
					// "sky" when nothing is stored; getIdentifier returns 0 when no drawable has
					// that name.
					l.setBackgroundResource(getResources().getIdentifier(prefs.getString("imageBackGroundList", "sky"), "drawable", getPackageName())); 
				}				
			}
	};

	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menuactivity);
        
        prefs=PreferenceManager.getDefaultSharedPreferences(this);
        
        
		prefs.registerOnSharedPreferenceChangeListener(prefListener);        
        
		RelativeLayout l = (RelativeLayout) findViewById(R.id.RelativeLayout_Main);
		// Applies the current preference once at start, since the listener fires only on later
		// changes.
		l.setBackgroundResource(getResources().getIdentifier(prefs.getString("imageBackGroundList", "sky"), "drawable", getPackageName())); 
      
        
        ListView menuList=(ListView)findViewById(R.id.ListView_Menu);
        // The array fixes the row order. Click handling below compares the row text, not its
        // position, so reordering this array needs no change there.
        String[] items = {getString(R.string.smscategory1),getString(R.string.smscategory2),getString(R.string.smscategory3),getString(R.string.smscategory4),getString(R.string.smscategory5),getString(R.string.smscategory6),getString(R.string.smscategory7)};

        ArrayAdapter<String> adapt =new  ArrayAdapter<String>(this, R.layout.menu_item, items); 
        menuList.setAdapter(adapt);
        
        menuList.setOnItemClickListener(
        		 new AdapterView.OnItemClickListener()
        		 {
		        	 @SuppressWarnings("rawtypes")
					@Override
		             public void onItemClick(AdapterView parent, View itemClicked, int position, long id)
		             {
	        		 	 // The cast relies on R.layout.menu_item having a TextView as its root,
	        		 	 // which ArrayAdapter with this constructor requires anyway.
	        		 	 TextView textView = (TextView) itemClicked;
	        		 	 String strText = textView.getText().toString(); 
	        		 	 
		        		 // Each category string is tested in turn, ignoring case. For example,
		        		 // tapping the row showing smscategory3 fails the first two tests and
		        		 // starts MessagesActivity with that same string as "title". A row
		        		 // matching none starts nothing.
		        		 if(strText.equalsIgnoreCase(getString(R.string.smscategory1)))
		        		 { 
		        			 Intent i = new Intent(MenuActivity.this,MessagesActivity.class);
		        			 i.putExtra("title", getString(R.string.smscategory1));
		        			 startActivity(i);		        			 
		        		 }			        		 
		        		 else if(strText.equalsIgnoreCase(getString(R.string.smscategory2)))
		        		 { 
		        			 Intent i = new Intent(MenuActivity.this,MessagesActivity.class);
		        			 i.putExtra("title", getString(R.string.smscategory2));
		        			 startActivity(i);		        			 
		        		 }
		        		 else if(strText.equalsIgnoreCase(getString(R.string.smscategory3)))
		        		 { 
		        			 Intent i = new Intent(MenuActivity.this,MessagesActivity.class);
		        			 i.putExtra("title", getString(R.string.smscategory3));
		        			 startActivity(i);		        			 
		        		 }				        		 
		        		 else if(strText.equalsIgnoreCase(getString(R.string.smscategory4)))
		        		 { 
		        			 Intent i = new Intent(MenuActivity.this,MessagesActivity.class);
		        			 i.putExtra("title", getString(R.string.smscategory4));
		        			 startActivity(i);		        			 
		        		 }				        		 
		        		 else if(strText.equalsIgnoreCase(getString(R.string.smscategory5)))
		        		 { 
		        			 Intent i = new Intent(MenuActivity.this,MessagesActivity.class);
		        			 i.putExtra("title", getString(R.string.smscategory5));
		        			 startActivity(i);		        			 
		        		 }				        		 
		        		 else if(strText.equalsIgnoreCase(getString(R.string.smscategory6)))
		        		 { 
		        			 Intent i = new Intent(MenuActivity.this,MessagesActivity.class);
		        			 i.putExtra("title", getString(R.string.smscategory6));
		        			 startActivity(i);		        			 
		        		 }				        		 
		        		 else if(strText.equalsIgnoreCase(getString(R.string.smscategory7)))
		        		 { 
		        			 Intent i = new Intent(MenuActivity.this,MessagesActivity.class);
		        			 i.putExtra("title", getString(R.string.smscategory7));
		        			 startActivity(i);		        			 
		        		 }		        		 
		             }
        		 });        
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in onCreate so preference changes stop reaching this
        // finished activity.
        prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
        super.onDestroy();
    }

}
