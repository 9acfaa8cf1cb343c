/*
 * Shows human body facts one at a time, read from one raw text resource per category, and lets the
 * user pick a category from a list, step forward and back through facts, jump to a random fact or
 * share the current one. Two fields carry the state: factsCategory, an index from 0 to 8 that
 * follows the row order built in getCategories, and factNumber, counted from 1 within that
 * category. The next, previous and random handlers change these fields, call checkFacts to keep
 * factNumber within the category's count, then call readFacts to load that fact into the text
 * view. A ViewFlipper moves forward and back between views with slide animations, and onCreate
 * also requests a banner ad.
 */
package com.elneren.HumanBodyFacts;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.StringTokenizer;

public class HumanBodyFactsApp extends ListActivity {

	/**
	 * Holds the fact currently shown; sendEmail shares its text.
	 */
	private TextView text;
	private ViewFlipper flipper;
	private Button backButton, categoriesButton, previousButton, nextButton, randomButton,emailSMSButton;
	private TextView categoryText;
	
	/**
	 * Index of the shown fact, counted from 1 by the "F:" markers that readFacts finds.
	 */
	private int factNumber = 0;
	/**
	 * Category index from 0 to 8; readFacts, checkFacts, the label chains and the icon chains all
	 * branch on it.
	 */
	private int factsCategory = 0;			
	private ArrayList<Facts> categories = null;
    private FactsAdapter m_adapter;
    /**
     * Scrolled back to the top whenever a different fact is loaded.
     */
    private ScrollView sv;
    
    private AdView example_adview;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status bar so the layout uses the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		categories = new ArrayList<Facts>();
		getCategories();
		// Created after getCategories, which replaces categories with a new list; the adapter keeps a
		// reference to the list it receives here.
		m_adapter = new FactsAdapter(this, R.layout.row, categories);
		setListAdapter(m_adapter);
		
		// The ad view is looked up from the inflated layout, so this needs setContentView to have
		// run first.
		AdView adView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
		
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		backButton = (Button) findViewById(R.id.Button01);
		categoriesButton = (Button) findViewById(R.id.Button02);
		emailSMSButton = (Button) findViewById(R.id.Button11);
		randomButton = (Button) findViewById(R.id.Button05);
		previousButton = (Button) findViewById(R.id.Button03);
		nextButton = (Button) findViewById(R.id.Button04);
		
		sv = (ScrollView) findViewById(R.id.ScrollView01);
		text = (TextView) findViewById(R.id.TextView02);
		categoryText = (TextView) findViewById(R.id.TextView01);
		
		// Shows the category image next to the fact; it is set again below once the random
		// category is known.
		ImageView icon = (ImageView) findViewById(R.id.ImageView01);
		icon.setImageResource(R.drawable.blood);
		
		factNumber = 1;
		factsCategory = 0;
		// The label is changed only by the categories button and list clicks, so it is not
		// refreshed when the category is picked at random below.
		categoryText.setText("Current categrory: Blood");
		
		Date date = new Date();
		Random generator = new Random(date.getTime());
		// nextInt(9) yields 0 to 8, exactly the category indexes that readFacts and checkFacts
		// handle.
		factsCategory = generator.nextInt(9);
		// This value is replaced, since checkFacts(true) picks the fact number itself.
		factNumber = generator.nextInt(100);
        checkFacts(true);
		readFacts();

		// Same index-to-image order as the category rows, with 0 as Blood and 8 as Pregnancy.
		if (factsCategory == 0) icon.setImageResource(R.drawable.blood);
		else if (factsCategory == 1) icon.setImageResource(R.drawable.body);
		else if (factsCategory == 2) icon.setImageResource(R.drawable.bones);
		else if (factsCategory == 3) icon.setImageResource(R.drawable.brain);
		else if (factsCategory == 4) icon.setImageResource(R.drawable.diseases);
		else if (factsCategory == 5) icon.setImageResource(R.drawable.eye);
		else if (factsCategory == 6) icon.setImageResource(R.drawable.hair);
		else if (factsCategory == 7) icon.setImageResource(R.drawable.heart);
		else if (factsCategory == 8) icon.setImageResource(R.drawable.pregnancy);

		// Asks the list to redraw its rows from the adapter's list.
		m_adapter.notifyDataSetChanged();
		
        // Slides forward to the next view, entering from the right and leaving to the left, then
        // updates the label to the current category.
        categoriesButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				flipper.setInAnimation(inFromRightAnimation());
				flipper.setOutAnimation(outToLeftAnimation());
				flipper.showNext();
			if (factsCategory == 0) categoryText.setText("Current categrory: Blood");
				else if (factsCategory == 1) categoryText.setText("Current categrory: Body");
				else if (factsCategory == 2) categoryText.setText("Current categrory: Bones");
				else if (factsCategory == 3) categoryText.setText("Current categrory: Brain");
				else if (factsCategory == 4) categoryText.setText("Current categrory: Diseases");
				else if (factsCategory == 5) categoryText.setText("Current categrory: Eye");
				else if (factsCategory == 6) categoryText.setText("Current categrory: Hair");					
				else if (factsCategory == 7) categoryText.setText("Current categrory: Heart");
				else if (factsCategory == 8) categoryText.setText("Current categrory: Pregnancy");
			}
		});
		
        randomButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
		        Date date = new Date();
		        Random generator = new Random(date.getTime());
				// Picks a fresh category and fact. Seeding from the current millisecond means two
				// presses within the same millisecond give the same category.
				factsCategory = generator.nextInt(9);
		        factNumber = generator.nextInt(100);
		        checkFacts(true);
				readFacts();
				
				ImageView icon = (ImageView) findViewById(R.id.ImageView01);
				
				if (factsCategory == 0) icon.setImageResource(R.drawable.blood);
				else if (factsCategory == 1) icon.setImageResource(R.drawable.body);
				else if (factsCategory == 2) icon.setImageResource(R.drawable.bones);
				else if (factsCategory == 3) icon.setImageResource(R.drawable.brain);
				else if (factsCategory == 4) icon.setImageResource(R.drawable.diseases);
				else if (factsCategory == 5) icon.setImageResource(R.drawable.eye);
				else if (factsCategory == 6) icon.setImageResource(R.drawable.hair);
				else if (factsCategory == 7) icon.setImageResource(R.drawable.heart);
				else if (factsCategory == 8) icon.setImageResource(R.drawable.pregnancy);	
				
				// Scrolls back up so a long fact is shown from its first line.
				sv.fullScroll(ScrollView.FOCUS_UP);			
			}
		});		
        
		// Slides back with the mirror animations. The icon is refreshed here because a list click
		// changes factsCategory without touching the icon.
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				flipper.setInAnimation(inFromLeftAnimation());
				flipper.setOutAnimation(outToRightAnimation());
				flipper.showPrevious();
				
				ImageView icon = (ImageView) findViewById(R.id.ImageView01);
				
				if (factsCategory == 0) icon.setImageResource(R.drawable.blood);
				else if (factsCategory == 1) icon.setImageResource(R.drawable.body);
				else if (factsCategory == 2) icon.setImageResource(R.drawable.bones);
				else if (factsCategory == 3) icon.setImageResource(R.drawable.brain);
				else if (factsCategory == 4) icon.setImageResource(R.drawable.diseases);
				else if (factsCategory == 5) icon.setImageResource(R.drawable.eye);
				else if (factsCategory == 6) icon.setImageResource(R.drawable.hair);
				else if (factsCategory == 7) icon.setImageResource(R.drawable.heart);
				else if (factsCategory == 8) icon.setImageResource(R.drawable.pregnancy);				
				
			}
		});
		
		
		// Hands the current fact text to a share chooser.
		emailSMSButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				sendEmail();
			}
		});
		
        nextButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Stepping past the last fact wraps to 1 in checkFacts.
				factNumber = factNumber + 1;
		        checkFacts(false);
				readFacts();
				sv.fullScroll(ScrollView.FOCUS_UP);
			}
		});
        
        previousButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// No wrap at the low end: on fact 1 the press does nothing, unlike next, which
				// wraps from the last fact back to 1.
				if (factNumber !=1) {
				factNumber = factNumber - 1;
		        checkFacts(false);
				readFacts();
				sv.fullScroll(ScrollView.FOCUS_UP);
			}
			}
		});

	}
	
    /**
     * Builds a plain-text send intent with a fixed subject and the shown fact as body, and lets
     * the user pick the app through a chooser.
     */
    protected void sendEmail() {
      Intent sendIntent = new Intent(Intent.ACTION_SEND);
      String[] mailto = { "" };
      sendIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
      sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Human Body Facts!");
      String textString = text.getText().toString();
      sendIntent.putExtra(Intent.EXTRA_TEXT, textString);
      sendIntent.setType("text/plain");
      startActivity(Intent.createChooser(sendIntent, "SendMessage"));
}
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
    	// The row position is used directly as the category index, so row order in getCategories must
    	// match the index order in readFacts, checkFacts and the icon choices.
    	factsCategory = position;
		if (factsCategory == 0) categoryText.setText("Current categrory: Blood");
		else if (factsCategory == 1) categoryText.setText("Current categrory: Body");
		else if (factsCategory == 2) categoryText.setText("Current categrory: Bones");
		else if (factsCategory == 3) categoryText.setText("Current categrory: Brain");
		else if (factsCategory == 4) categoryText.setText("Current categrory: Diseases");
		else if (factsCategory == 5) categoryText.setText("Current categrory: Eye");
		else if (factsCategory == 6) categoryText.setText("Current categrory: Hair");					
		else if (factsCategory == 7) categoryText.setText("Current categrory: Heart");
		else if (factsCategory == 8) categoryText.setText("Current categrory: Pregnancy");
        // Fact 1 exists in every category, so no checkFacts call is needed before reading.
        factNumber = 1;
        readFacts();
    }
	
	/**
	 * Reads the raw file for factsCategory and shows fact number factNumber, counted from 1 by
	 * "F:" markers.
	 */
	public void readFacts() {
		// Number of "F:" markers counted so far; when it equals factNumber, the wanted fact is the
		// one being collected.
		int tempFactNumber = 0;
		String completeText = "";
		// Cleared first, so if reading fails the view ends up empty rather than keeping the old
		// fact.
		text.setText("");
		
		InputStream is = null;
		try {
			// Category indexes 0 to 8 follow the row order built in getCategories; any other value
			// leaves is null, the read fails into the catch and the text stays empty.
			if (factsCategory == 0)
			is = getResources().openRawResource(R.raw.blood_facts);
			if (factsCategory == 1)
			is = getResources().openRawResource(R.raw.body_facts);
			if (factsCategory == 2)
			is = getResources().openRawResource(R.raw.bones_facts);
			if (factsCategory == 3)
			is = getResources().openRawResource(R.raw.brain_facts);
			if (factsCategory == 4)
			is = getResources().openRawResource(R.raw.diseases_facts);
			if (factsCategory == 5)
			is = getResources().openRawResource(R.raw.eye_facts);
			if (factsCategory == 6)
			is = getResources().openRawResource(R.raw.hair_facts);
			if (factsCategory == 7)
			is = getResources().openRawResource(R.raw.heart_facts);
			if (factsCategory == 8)
			is = getResources().openRawResource(R.raw.pregnancy_facts);
			
			 // Decodes the raw file as UTF-8 and reads it line by line.
			 InputStreamReader isr = new InputStreamReader(is,Charset.forName("UTF-8"));
			 BufferedReader in = new BufferedReader(isr);
			 // Set once the marker after the wanted fact is reached, which ends the line loop.
			 Boolean end = false;
			 
			 // Each fact in the raw file starts with an "F:" token
             while (!end) {
            	      // At end of file the loop stops, so the last fact in a file needs no closing
            	      // marker.
            	      String s = in.readLine();
            	      if (s == null) break;
                      // Splits on whitespace only. Line breaks inside a fact are rebuilt as one
                      // newline per line, and runs of spaces collapse into the single space added
                      // after each word.
                      StringTokenizer st = new StringTokenizer( s );
                      while (st.hasMoreTokens()) {
                              String temp = st.nextToken();

                              if (temp.compareTo("F:") == 0) {
                            	  // Markers before the wanted fact only advance the count and drop
                            	  // the rest of their line. Example: factNumber 3 counts the
                            	  // first two markers, collects after the third and stops at the
                            	  // fourth.
                            	  if (tempFactNumber < (factNumber-1)) {
                                  // The break drops the rest of this marker's line, so words that
                                  // share a line with a skipped marker are never kept.
                                  tempFactNumber = tempFactNumber + 1;
                                  break;
                                  } else 
                                	  if (tempFactNumber != factNumber) {
                                		  // This is the marker that opens the wanted fact. Lines
                                		  // already appended after marker factNumber - 1 belonged
                                		  // to the earlier fact, so they are cleared here. With
                                		  // factNumber 3, the third marker finds tempFactNumber at
                                		  // 2, raises it to 3 and clears the text.
                                		  tempFactNumber = tempFactNumber + 1;
                                		  completeText = "";
                                		  } else {
                                			  // Words after the closing marker on its line are
                                			  // skipped by the break.
                                			  end = true;
                                			  break;
                                			  }
                              } else {
                                    // Words are kept once the count reaches factNumber - 1; a
                                    // word seen earlier than that ends processing of its line.
                                    if (tempFactNumber >= (factNumber - 1)) {
                                            completeText = completeText.concat(temp + " ");
                                    } else break;
                              }
                    }
                      // Added after every line read, including skipped ones; newlines that come
                      // before the wanted fact's marker are wiped by the reset there.
                      completeText = completeText.concat("\n");
                      }
			 in.close();
	            }
	         catch (Exception e) {
	         }
		
		// Whatever was collected is shown, even a part left when an exception cut the read short.
		text.setText(completeText);
		
	}
	
	
	/**
	 * Keeps factNumber inside the current category's range; with randomAction true it replaces
	 * factNumber with a random fact number.
	 */
	private void checkFacts(Boolean randomAction) {
        // Not seeded from the clock: the caller seeds its own generator from the same millisecond,
        // and equal seeds would tie the fact number to the category.
        Random generator = new Random();

		// Each block handles one category limit the same way. A value above the limit wraps to 1,
		// and the random branch then overrides it with nextInt(limit) + 1. For category 0,
		// nextInt(12) gives 0 to 11, so the result is 1 to 12. Only the upper bound is checked,
		// and a category outside 0 to 8 leaves factNumber as it is.
		if (factsCategory == 0) {
		if (factNumber > 12) factNumber = 1;
		if (randomAction) factNumber = generator.nextInt(12) + 1; 	
		}
		if (factsCategory == 1) {
			if (factNumber > 112) factNumber = 1;
			if (randomAction) factNumber = generator.nextInt(112) + 1;	
			}
		if (factsCategory == 2) {
			if (factNumber > 15) factNumber = 1;
			if (randomAction) factNumber = generator.nextInt(15) + 1;	
			}
		if (factsCategory == 3) {
			if (factNumber > 14) factNumber = 1;
			if (randomAction) factNumber = generator.nextInt(14) + 1;	
			}
		if (factsCategory == 4) {
			if (factNumber > 56) factNumber = 1;
			if (randomAction) factNumber = generator.nextInt(56) + 1;	
			}
		if (factsCategory == 5) {
			if (factNumber > 29) factNumber = 1;
			if (randomAction) factNumber = generator.nextInt(29) + 1;	
			}
		if (factsCategory == 6) {
			if (factNumber > 25) factNumber = 1;
			if (randomAction) factNumber = generator.nextInt(25) + 1;	
			}
		if (factsCategory == 7) {
			if (factNumber > 19) factNumber = 1;
			if (randomAction) factNumber = generator.nextInt(19) + 1;	
			}
		if (factsCategory == 8) {
			if (factNumber > 10) factNumber = 1;
			if (randomAction) factNumber = generator.nextInt(10) + 1;	
			}
	}
		
	/**
	 * Slides in from one parent width to the right (+1.0) to its place (0.0) over 1200 ms,
	 * speeding up as it goes. It is paired with outToLeftAnimation for forward moves.
	 */
	private Animation inFromRightAnimation() {
		Animation inFromRight = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
			);
		inFromRight.setDuration(1200);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
		}

	/**
	 * Slides from its place to one parent width to the left, matching inFromRightAnimation.
	 */
	private Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
			);
		outtoLeft.setDuration(1200);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
		}

	/**
	 * Mirror of inFromRightAnimation for backward moves: it starts one parent width to the left.
	 */
	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
			);
		inFromLeft.setDuration(1200);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
		}

	/**
	 * Leaves to the right, paired with inFromLeftAnimation in the back button handler.
	 */
	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  +1.0f,
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
			);
		outtoRight.setDuration(1200);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
		}  
	
	/**
	 * Draws each category row as a name and an icon; the rows appear in list order, which sets
	 * each row's category index.
	 */
	private class FactsAdapter extends ArrayAdapter<Facts> {

        private ArrayList<Facts> items;

        public FactsAdapter(Context context, int textViewResourceId, ArrayList<Facts> items) {
                super(context, textViewResourceId, items);
                // Keeps the same list given to the superclass, so getView reads the rows the
                // adapter counts.
                this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                // A recycled row is reused as it is, and its text and icon are overwritten below,
                // so no stale category shows.
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.row, null);
                }
                Facts o = items.get(position);
                if (o != null) {
                        TextView tt = (TextView) v.findViewById(R.id.toptext);
                        if (tt != null) {
                              tt.setText(o.getLineTypeName());
                        }
				        // The icon follows the name just written, so a row whose name matches none
				        // of the strings keeps whatever image the recycled view had.
				        ImageView icon = (ImageView) v.findViewById(R.id.icon);
                        // The icon is chosen from the displayed name, so these strings must equal
                        // the names set in getCategories.
                        if (tt.getText().toString().compareTo("Blood") == 0) icon.setImageResource(R.drawable.blood);
				        else if (tt.getText().toString().compareTo("Body") == 0) icon.setImageResource(R.drawable.body);
				        else if (tt.getText().toString().compareTo("Bones") == 0) icon.setImageResource(R.drawable.bones);
				        else if (tt.getText().toString().compareTo("Brain") == 0) icon.setImageResource(R.drawable.brain);
				        else if (tt.getText().toString().compareTo("Diseases") == 0) icon.setImageResource(R.drawable.diseases);
				        else if (tt.getText().toString().compareTo("Eye") == 0) icon.setImageResource(R.drawable.eye);
				        else if (tt.getText().toString().compareTo("Hair") == 0) icon.setImageResource(R.drawable.hair);
				        else if (tt.getText().toString().compareTo("Heart") == 0) icon.setImageResource(R.drawable.heart);
				        else if (tt.getText().toString().compareTo("Pregnancy") == 0) icon.setImageResource(R.drawable.pregnancy);				
                }
                return v;
        }
}
	
	private void getCategories() {
        // Replaces the field with a new list, so it must run before the adapter is built, as
        // onCreate does.
        categories = new ArrayList<Facts>();
        Facts fact1 = new Facts();
        fact1.setLineTypeName("Blood");
        Facts fact2 = new Facts();
        fact2.setLineTypeName("Body");
        Facts fact3 = new Facts();
        fact3.setLineTypeName("Bones");
        Facts fact4 = new Facts();
        fact4.setLineTypeName("Brain");
        Facts fact5 = new Facts();
        fact5.setLineTypeName("Diseases");
        Facts fact6 = new Facts();
        fact6.setLineTypeName("Eye");
        Facts fact7 = new Facts();
        fact7.setLineTypeName("Hair");
        Facts fact8 = new Facts();
        fact8.setLineTypeName("Heart");
        Facts fact9 = new Facts();
        fact9.setLineTypeName("Pregnancy");
        // Add order sets the category indexes: Blood 0, Body 1, Bones 2, Brain 3, Diseases 4, Eye
        // 5, Hair 6, Heart 7, Pregnancy 8.
        categories.add(fact1);
        categories.add(fact2);
        categories.add(fact3);
        categories.add(fact4);
        categories.add(fact5);
        categories.add(fact6);
        categories.add(fact7);
        categories.add(fact8);
        categories.add(fact9);
}

	
}
