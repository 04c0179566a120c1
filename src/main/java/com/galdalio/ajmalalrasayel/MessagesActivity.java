/*
 * Shows one message at a time from the XML resource chosen by the "title" extra, lets the user
 * step forward and back through them, and hands the current one to an SMS app. loadMessageBatch
 * fills mMessages keyed by each message's number. currentMessageNumber, starting at 1, selects
 * which entry the TextSwitcher shows, and the navigation buttons are enabled or disabled as that
 * number moves. Text size, text color and background follow shared preferences at creation and,
 * through a registered listener, on later changes. An interstitial ad is requested at creation and
 * shown when it arrives.
 */
package com.galdalio.ajmalalrasayel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.galdalio.ajmalalrasayel.techdeveloperadserverclient.Helper;
import com.galdalio.ajmalalrasayel.tools.AppRater;

import java.io.IOException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as its own AdListener so onReceiveAd can show the interstitial once it has loaded.
 */
public class MessagesActivity extends Activity implements AdListener{
	private InterstitialAd interstitial;
	private class Message
	{
		int mNumber;
		String mText;
		public Message(int messageNum, String messageText)
		{
			mNumber = messageNum;  
			mText = messageText;
		}
	}
	/**
	 * Maps message number to message and is filled only by loadMessageBatch. Numbers need not be
	 * contiguous, but forward navigation stops at the first missing number.
	 */
	Hashtable<Integer, Message> mMessages;
	/**
	 * Starts at 1, so the first message shown is the one numbered 1. Backward moves never take it
	 * below 1, and forward moves have no upper bound.
	 */
	int currentMessageNumber = 1;
	/**
	 * Filled in onCreate before the switcher factory runs; its densityDpi picks the default text
	 * size.
	 */
	DisplayMetrics displayMetrics;
	
	
	SharedPreferences prefs=null;
	// Get notified when SharedPreferences change
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			// Both switcher children are updated because a TextSwitcher holds two TextViews and
			// alternates between them. Changing only the visible one would let the old size or
			// color reappear on the next switch.
			public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
				if (key.equals("seekBarTextSwicherTextSize")) {
					TextSwitcher messageTextSwitcher = (TextSwitcher) findViewById(R.id.TextSwitcher_MessageText);
					TextView t0 = (TextView)messageTextSwitcher.getChildAt(0);
					// A stored preference wins; the density-based size is only the default when
					// nothing is stored.
					t0.setTextSize(prefs.getInt("seekBarTextSwicherTextSize", getTextSize(displayMetrics.densityDpi))); 
					TextView t1 = (TextView)messageTextSwitcher.getChildAt(1);
					t1.setTextSize(prefs.getInt("seekBarTextSwicherTextSize", getTextSize(displayMetrics.densityDpi)));				
				} else if (key.equals("TextSwicherTextSizeColor")) {
					TextSwitcher messageTextSwitcher = (TextSwitcher) findViewById(R.id.TextSwitcher_MessageText);
					TextView t0 = (TextView)messageTextSwitcher.getChildAt(0);
					// ORing with 0xFF000000 forces full opacity. For example, a stored 0x00FF0000
					// becomes 0xFFFF0000, so a color saved with zero alpha still shows.
					t0.setTextColor(prefs.getInt("TextSwicherTextSizeColor", 0xFFFFFF00) | 0xFF000000);
					TextView t1 = (TextView)messageTextSwitcher.getChildAt(1);
					t1.setTextColor(prefs.getInt("TextSwicherTextSizeColor", 0xFFFFFF00) | 0xFF000000);
				} else if (key.equals("imageBackGroundList")) {
					RelativeLayout l = (RelativeLayout) findViewById(R.id.RelativeLayout_Main);
					l.setBackgroundResource(getResources().getIdentifier(prefs.getString("imageBackGroundList", "sky"), "drawable", getPackageName())); 
				}
			}
	};

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagesactivity);
 

  		// The ad loads asynchronously; onReceiveAd below shows it when this request completes.
  		interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");
    	interstitial.setAdListener(this);      


    	// Create a generic request for an ad
    	AdRequest adRequest = new AdRequest();
    	interstitial.loadAd(adRequest);

        
        // Must be set before setFactory below, since makeView reads prefs for size and color.
        prefs=PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(prefListener);        
        
        
		RelativeLayout l = (RelativeLayout) findViewById(R.id.RelativeLayout_Main);
		l.setBackgroundResource(getResources().getIdentifier(prefs.getString("imageBackGroundList", "sky"), "drawable", getPackageName())); 
        
        
//        Determine screen size
		displayMetrics = new DisplayMetrics();
		//determine size in dpi
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Filled here so displayMetrics is ready before the factory and the listener read
        // densityDpi.
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        
        TextView textViewTitle = (TextView) findViewById(R.id.TextViewTitle);
        // Requires the "title" extra. loadMessageBatch reads the same extra to choose the XML
        // file.
        textViewTitle.setText(this.getIntent().getExtras().getString("title"));
        
        ImageButton sendButton = (ImageButton) findViewById(R.id.Button_Send);
        sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendSMS();
			}
		});        
        
        
        
        
        
        ImageButton nextButton = (ImageButton) findViewById(R.id.Button_Next);
        nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    	showNextOrPreviousMessage(true);				
			}
		});
        
        ImageButton previousButton = (ImageButton) findViewById(R.id.Button_Previous);
        previousButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    	showNextOrPreviousMessage(false);				
			}
		});
        // Starts disabled because the first message shown is number 1 and nothing comes before it.
        previousButton.setEnabled(false);
        
        
        mMessages = new Hashtable<Integer, Message>();
        // Any parse or lookup failure is swallowed. Messages parsed before the failure stay in
        // mMessages, and an empty map leads to the no-messages text below.
        try {
			loadMessageBatch();
		} catch (Exception e) {
		} 
        
        Animation in = AnimationUtils.loadAnimation(this,android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this,android.R.anim.fade_out);
        
        TextSwitcher messageTextSwitcher = (TextSwitcher) findViewById(R.id.TextSwitcher_MessageText);
        messageTextSwitcher.setInAnimation(in);
        messageTextSwitcher.setOutAnimation(out);

        // Must come before setCurrentText, because the switcher builds its two TextViews through
        // this factory. The preference listener also expects both children to exist.
        messageTextSwitcher.setFactory(new MyTextSwitcherFactory());
       
        // If no message is numbered 1, the screen starts in the no-messages state even when other
        // numbers exist.
        if(mMessages.containsKey(currentMessageNumber))
        {
        	messageTextSwitcher.setCurrentText(getMessageText(currentMessageNumber));
        }
        else
        {
        	//no first message
        	handleNoMessages();
        }
        
        AppRater.app_launched(this,MessagesActivity.this);
        
    	Helper.runOrScheduleAdRequesterServiceFromGaldaLioServer(MessagesActivity.this);      
    }

    @Override
    protected void onDestroy() {
        prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
        super.onDestroy();
    }
    
    //The onCreateOptionsMenu is called to inflate the menu of the activity
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
		    MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.activity_main, menu);
		    return true;
		}
		
		//and the onOptionsItemSelected is called when a menu item is selected, the method
		//has a switch statement to determine which item has been selected
		//and what action to take
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
	        // Handled items report true; unknown ids return the superclass result.
	        boolean result = true;
		    switch (item.getItemId()) { 
		      
		        case R.id.menu_settings: 
		        	Intent i = new Intent(this, myPreferenceActivity.class); 
	        		startActivity(i);	        	    	
		        	break;		        	
		        case R.id.menu_share: 
		        	/* Create the Intent */
			    	final Intent chooserIntent = new Intent(android.content.Intent.ACTION_SEND);
			    	/* Fill it with Data */
			    	chooserIntent.setType("text/plain");
			    	chooserIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.application_share_message_title));
			    	// Points at this app's store page, built from its package name.
			    	final String urlString="https://market.android.com/details?id=" + this.getPackageName();
			    	chooserIntent.putExtra(Intent.EXTRA_TEXT, urlString );
			    	/* Send it off to the Activity-Chooser */
		    		try {
		    			startActivity(Intent.createChooser(chooserIntent, getString(R.string.shareappcaption)));
		    		} catch(android.content.ActivityNotFoundException ex) {
		    			// Shown when no app can handle the share chooser; the same text is used
		    			// when the store link cannot be opened.
		    			Toast.makeText(getApplicationContext(),R.string.rateappfailmsg,Toast.LENGTH_SHORT).show();		    				    	
		    		}
		        	break;
		        case R.id.menu_tomypage: 
		        	Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=example-developer");
		            Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
		            try {
		            	startActivity(goToMarket);		    			
		    		} catch(android.content.ActivityNotFoundException ex) {
		    			Toast.makeText(getApplicationContext(),R.string.rateappfailmsg,Toast.LENGTH_SHORT).show();		    				    	
		    		}
		        	break;			        	
		        case R.id.menu_about: 
		        	startActivity(new Intent(this, AboutActivity.class));
		            break;
		        default:
		            result = super.onOptionsItemSelected(item);
		            break;
		    }
		        
		    return result;
		}     
    
    
    /**
     * Moving forward always increments and enables Previous. Moving backward decrements only above
     * 1, re-enables Next and Send (which handleNoMessages may have disabled), and disables
     * Previous on reaching 1. With messages 1 to 3 and the current number at 3, Next makes it 4.
     * Because 4 is missing, the no-messages text appears and Next and Send are disabled, and
     * Previous returns to 3.
     */
    private void showNextOrPreviousMessage(boolean forward)
    {
    	if(forward)
    	{
    		currentMessageNumber++;		
    		ImageButton previousButton = (ImageButton) findViewById(R.id.Button_Previous);
    		previousButton.setEnabled(true);
    	}
    	else
    	{
    		if(!forward)
    		{
    			if(currentMessageNumber!=1)
    			{
    				currentMessageNumber--;
    				
    	    		ImageButton nextButton = (ImageButton) findViewById(R.id.Button_Next);
    	    		nextButton.setEnabled(true);
    	    		ImageButton sendButton = (ImageButton) findViewById(R.id.Button_Send);
    	    		sendButton.setEnabled(true);

    	    		
    	    		if(currentMessageNumber==1)
    	    		{    	        
    	    			ImageButton previousButton = (ImageButton) findViewById(R.id.Button_Previous);
    	    			previousButton.setEnabled(false);	    			
    	    		}
    			}
    		}
    	}		
	    
        if(mMessages.containsKey(currentMessageNumber))
        {
        	TextSwitcher messageTextSwitcher = (TextSwitcher) findViewById(R.id.TextSwitcher_MessageText);
        	messageTextSwitcher.setText(getMessageText(currentMessageNumber));
        }
        else
        {
        	//no more messages
        	handleNoMessages();
       }
    }
    
    /**
     * Shows the no-messages text and disables Send and Next, so the user can only go back;
     * Previous keeps its current state.
     */
    private void handleNoMessages()
    {
    	TextSwitcher messageTextSwitcher = (TextSwitcher) findViewById(R.id.TextSwitcher_MessageText);
    	messageTextSwitcher.setText(getResources().getText(R.string.no_messages));
    	ImageButton sendButton = (ImageButton) findViewById(R.id.Button_Send);
    	sendButton.setEnabled(false);

		ImageButton nextButton = (ImageButton) findViewById(R.id.Button_Next);
		nextButton.setEnabled(false);
    }
    /**
     * Returns null when the number has no entry. Callers check containsKey first, or rely on Send
     * being disabled in that state.
     */
    private String getMessageText(Integer messageNumber)
    {
    	String text = null;
    	Message curMessage = mMessages.get(messageNumber);
    	if(curMessage != null)
    	{
    		text = curMessage.mText;
    	}
    	return text;
    }

	/**
	 * Picks the XML resource whose category string matches the "title" extra, ignoring case, and
	 * falls back to category7, then collects every message element. Each element needs a numeric
	 * number attribute and a text attribute. A later element with the same number replaces the
	 * earlier one.
	 */
	private void loadMessageBatch()
	throws XmlPullParserException, IOException
	{
	    mMessages.clear();	    
	    
	    XmlResourceParser messageBatch ;
	    if(this.getIntent().getExtras().getString("title").equalsIgnoreCase(getString(R.string.smscategory1))){
		    messageBatch = getResources().getXml(R.xml.category1); 	    	
	    } else if(this.getIntent().getExtras().getString("title").equalsIgnoreCase(getString(R.string.smscategory2))){
		    messageBatch = getResources().getXml(R.xml.category2); 	    	
	    } else if(this.getIntent().getExtras().getString("title").equalsIgnoreCase(getString(R.string.smscategory3))){
		    messageBatch = getResources().getXml(R.xml.category3); 	    	
	    } else if(this.getIntent().getExtras().getString("title").equalsIgnoreCase(getString(R.string.smscategory4))){
		    messageBatch = getResources().getXml(R.xml.category4); 	    	
	    } else if(this.getIntent().getExtras().getString("title").equalsIgnoreCase(getString(R.string.smscategory5))){
		    messageBatch = getResources().getXml(R.xml.category5); 	    	
	    } else if(this.getIntent().getExtras().getString("title").equalsIgnoreCase(getString(R.string.smscategory6))){
		    messageBatch = getResources().getXml(R.xml.category6); 	    	
	    } else if(this.getIntent().getExtras().getString("title").equalsIgnoreCase(getString(R.string.smscategory7))){
		    messageBatch = getResources().getXml(R.xml.category7); 	    	
	    }  else {
		    messageBatch = getResources().getXml(R.xml.category7); 	    	
	    }
	    	
	    // Starting at -1, which is no parser event, skips the tag check on the first pass, so the
	    // loop begins by calling next().
	    int eventType = -1;
	    
	    try {
		    while (eventType != XmlResourceParser.END_DOCUMENT)
		    {
		    	if(eventType == XmlResourceParser.START_TAG)
		    	{
		    		if(messageBatch.getName().equals("message"))
		    		{	    			    			
		    			//message parameters
		    			String messageNumber = messageBatch.getAttributeValue(null, "number");
						// Throws NumberFormatException when number is missing or not an integer,
						// which ends the parse; the exception leaves the method after the finally
						// block runs.
						Integer messageNum = Integer.valueOf(messageNumber);
						String messageText = messageBatch.getAttributeValue(null, "text");
						mMessages.put(messageNum, new Message(messageNum, messageText));			
		    		}
		    	}
		    	eventType = messageBatch.next();
		    }
	    } finally {
	    	// Closes the resource parser whether parsing finished or failed.
	    	messageBatch.close();
	    }
	}
	
	
	/**
	* Set Font Sizes based on screen resolution.
	* @param  densityDpi	device density
	* @return TextSize	proper font size
	*/	
	public int getTextSize(int densityDpi){
		int textSize = 0;
		// Only the exact densities 120, 160 and 240 are matched. Any other value, such as 320 or
		// 480, gets 10, the same as 240.
		switch (densityDpi){
			case 120: 
				textSize = 18;				
				break;
			case 160:
				textSize = 15;
				break;
			case 240:
				textSize = 10;
				break;				
			default:
				textSize = 10;
		}
		return textSize;
	}

	
	
	/**
	 * Builds each of the switcher's two TextViews with the current preferred size and color. Later
	 * preference changes reach them through prefListener, not through this factory.
	 */
	private class MyTextSwitcherFactory implements ViewSwitcher.ViewFactory
	{
		public View makeView() {
		    final TextView textView = new TextView(MessagesActivity.this);
		    textView.setGravity(Gravity.CENTER);
		    
		    final int glowColor = getResources().getColor(R.color.title_glow);
			textView.setTextSize(prefs.getInt("seekBarTextSwicherTextSize", getTextSize(displayMetrics.densityDpi)));
			textView.setTextColor(prefs.getInt("TextSwicherTextSizeColor", 0xFFFFFF00) | 0xFF000000);
			textView.setShadowLayer(10, 2, 2, glowColor);
			textView.setBackgroundResource(R.drawable.textlines);	    	


		    
		    return textView;        
		}
	}

	/**
	 * Opens the platform messaging app with the current message prefilled through the sms_body
	 * extra. Any failure to start it, such as no matching app, shows a toast instead of ending the
	 * activity.
	 */
	private void sendSMS() 
    {        
		try {			
    		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
    		sendIntent.putExtra("sms_body", getMessageText(currentMessageNumber)); 
    		sendIntent.setType("vnd.android-dir/mms-sms");
    		startActivity(sendIntent);  			
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		
      
     }        
	
	/**
	 * Only receipt of the ad needs handling, so the other ad callbacks are left empty.
	 */
	@Override
	public void onDismissScreen(Ad ad) {
		
	}
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		
	}
	@Override
	public void onLeaveApplication(Ad ad) {
		
	}
	@Override
	public void onPresentScreen(Ad ad) {
		
	}
	@Override
	public void onReceiveAd(Ad ad) {
	    // Shows the interstitial only when the received ad is the one requested in onCreate.
	    if (ad == interstitial) {
	        interstitial.show();
	      }		
	}

}
