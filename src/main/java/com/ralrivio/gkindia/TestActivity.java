/*
 * Runs one multiple-choice quiz for the category passed in the "category" extra, then hands the
 * score to resultActivity. bindData opens the question database through DataBaseHelper and places
 * the cursor on a random first row; setData copies the current row into the question text, up to
 * five option buttons and an optional image. Tapping an option goes through setButtonIndex,
 * submitting goes through subClick, and subClick colours the answer and calls nextBtn, which draws
 * an unasked row after a delay. The shared state is the cursor c, the question number no, the
 * score res and the asked-positions array arr.
 */
package com.ralrivio.gkindia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

public class TestActivity extends Activity {

	Button btnsub, mButton;
	Button mBtnOpt1;
	Button mBtnOpt2;
	Button mBtnOpt3;
	Button mBtnOpt4;
	Button mBtnOpt5;
	TextView mTextViewQue;
	TextView mTextViewRes;
	ProgressBar mPB;
	TextView mTextViewStatus;
	TextView txtno;
	Toolbar mTextViewTitle;
	DataBaseHelper dbh;
	Cursor c;
	/**
	 * Number of the question on screen, counted from 1 up to testlen.
	 */
	int no = 1;
	/**
	 * Row count of the cursor; random positions are drawn from 0 to rec - 1.
	 */
	int rec;
	/**
	 * ans is the correct option number read from column 7, res counts correct answers, and testlen
	 * is 25 for "All in One" and 10 otherwise.
	 */
	int ans, res, testcounter, testlen;
	int randindex;
	/**
	 * selectedBtnIndex holds the last option tapped, 1 to 5, and is compared with ans on submit.
	 */
	int selectedBtnIndex, i, k;
	Intent intent;
	String cat;
	ListView lst;
	ArrayList<String> listItems;
	ArrayAdapter<String> adapter;
	/**
	 * Holds cursor positions already asked, indexed by question number 1 to testlen. Unfilled
	 * slots, slot 0 included, hold -1, so inArr takes no position as asked before it is drawn.
	 */
	int[] arr;
	View v;
	String bk;
	ImageView img;
	Boolean wrongans=false;
	
	final int redColor = R.drawable.button_red,yellowColor=R.drawable.button_yellow,backColor=R.drawable.btn_back,blueColor=R.drawable.button_blue,testBackColor=R.drawable.test_back;
	final int greenColor=R.drawable.button_green;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_test);

		mTextViewTitle = findViewById(R.id.TextViewTitle);
		intent = getIntent();
		res = 0;
		testcounter = 0;
		// Both the question query and the title depend on this extra; a null category makes
		// bindData's equalsIgnoreCase throw, which ends in that method's error toast.
		cat = intent.getStringExtra("category");
		Log.e(cat, cat);

		btnsub = findViewById(R.id.btnsub);
		mBtnOpt1 = findViewById(R.id.btn_opt1);
		mBtnOpt2 = findViewById(R.id.btn_opt2);
		mBtnOpt3 = findViewById(R.id.btn_opt3);
		mBtnOpt4 = findViewById(R.id.btn_opt4);
		mBtnOpt5 = findViewById(R.id.btn_opt5);
		mPB = findViewById(R.id.progressBar1);
		txtno = findViewById(R.id.txtNo);
		mTextViewRes = findViewById(R.id.result);
		mTextViewStatus = findViewById(R.id.status);
		mTextViewQue = findViewById(R.id.txtQue);
		btnsub.setEnabled(false);
		btnsub.setTextColor(Color.WHITE);
		v=findViewById(R.id.testact);
		bk="#EFEFFB";
		img = findViewById(R.id.imgQue);
		// bindData must run before setData, since setData reads the row that bindData moved the
		// cursor to.
		bindData();
		setData(c);
		mTextViewTitle.setTitle(cat);
		
		adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(AD_UNIT_ID);
	    
	    LinearLayout layout = findViewById(R.id.testdverties);
	    layout.addView(adView);
	    AdRequest adRequest = new AdRequest.Builder().build();	    
	    adView.loadAd(adRequest);
	}

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private AdView adView;
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitByBackKey();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void exitByBackKey() {

		AlertDialog alertbox = new AlertDialog.Builder(this)
				.setMessage("Do you want to exit this Test?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();

	}

	private void bindData() {
		try {

			dbh = new DataBaseHelper(getApplicationContext());

			dbh.createDataBase();

			dbh.openDataBase();

			Log.e("Bind Data()", "Cat String:" + cat);
			// "All in One" takes up to 200 random rows from every category; any other value
			// selects that category's rows only.
			if(cat.equalsIgnoreCase("All in One")){
				c = dbh.showDataRandom();
				testlen=25;
			}

			else{
				c = dbh.showData(cat);
				testlen=10;
			}
	
			rec = c.getCount();
			no=1;
			Log.e("Record are:" + rec, "" + rec);
			// One slot more than testlen so that question numbers 1..testlen index the array
			// directly.
			arr=new int[testlen+1];
			Arrays.fill(arr,-1);
			// Math.random() is below 1, so the index lies in 0..rec-1; with rec of 10 a draw of
			// 0.73 gives position 7.
			randindex = (int) (Math.random() * rec);
			arr[no]=randindex;
			c.moveToPosition(randindex);

			
		} catch (Exception e) {

			Toast.makeText(this,
					"Error In DataBase Creation Or Opening : " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	private void setData(Cursor ac) {
		try {
			mPB.setVisibility(View.GONE);
			setButtonBG(0,backColor);
			txtno.setText("Que - "+ no + " ");
			// The literal text "null" or an empty string both mean the field is absent, so its
			// view is hidden rather than shown blank.
			if (ac.getString(1).equalsIgnoreCase("null") || ac.getString(1).equals("")) {
				mTextViewQue.setVisibility(View.GONE);
			} else {
				mTextViewQue.setVisibility(View.VISIBLE);
				mTextViewQue.setText(ac.getString(1));
			}

			mBtnOpt1.setText(ac.getString(2));
			mBtnOpt2.setText(ac.getString(3));

			if (ac.getString(4).equalsIgnoreCase("null") || ac.getString(4).equals("")) {
				mBtnOpt3.setVisibility(View.GONE);
			} else {
				mBtnOpt3.setVisibility(View.VISIBLE);
				mBtnOpt3.setText(ac.getString(4));
			}
			if (ac.getString(5).equalsIgnoreCase("null") || ac.getString(5).equals("")) {
				mBtnOpt4.setVisibility(View.GONE);
			} else {
				mBtnOpt4.setVisibility(View.VISIBLE);
				mBtnOpt4.setText(ac.getString(5));
			}

			if (ac.getString(6).equalsIgnoreCase("null") || ac.getString(6).equals("")) {
				mBtnOpt5.setVisibility(View.GONE);
			} else {
				mBtnOpt5.setVisibility(View.VISIBLE);
				mBtnOpt5.setText(ac.getString(6));
			}

			if (ac.getString(9).equalsIgnoreCase("null") || ac.getString(9).equals("")) {
				img.setVisibility(View.GONE);

			} else {

				try {
					img.setVisibility(View.VISIBLE);
					// getIdentifier returns 0 when no drawable has that name, and getDrawable then
					// throws, which the inner catch only logs, leaving the rest of the row to
					// load.
					int imageResource = getResources().getIdentifier(ac.getString(9),
							"drawable", getPackageName());
					Drawable image = getResources().getDrawable(imageResource);
					img.setImageDrawable(image);
				} catch (Exception e) {
					Log.e("SetData()", "Problem in set Image");
				}
			}

			// Column 7 holds the number of the correct option, matched against selectedBtnIndex in
			// subClick.
			ans = Integer.parseInt(ac.getString(7));
			// no - 1 questions are already answered, so the second figure is the wrong count; at
			// question 4 with 2 correct this reads "Result: 2/1".
			mTextViewRes.setText("Result: " + res + "/" + (no-1-res));
			mTextViewStatus.setText("Status: " + no + "/" + testlen);

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"setData Declare Exception" + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Wired as the click handler of all five option buttons; it records which was tapped,
	 * highlights only that one and enables submit.
	 */
	public void setButtonIndex(View v) {

		try {
			btnsub.setEnabled(true);
			btnsub.setTextColor(Color.WHITE);
			if (v.getId() == mBtnOpt1.getId()) {
				selectedBtnIndex = 1;
				setButtonBG(selectedBtnIndex,blueColor);
			} else if (v.getId() == mBtnOpt2.getId()) {
				selectedBtnIndex = 2;
				setButtonBG(selectedBtnIndex,blueColor);
			} else if (v.getId() == mBtnOpt3.getId()) {		
				setButtonBG(3,blueColor);
				selectedBtnIndex = 3;
								
			} else if (v.getId() == mBtnOpt4.getId()) {
				selectedBtnIndex = 4;
				setButtonBG(selectedBtnIndex,blueColor);
			} else if (v.getId() == mBtnOpt5.getId()) {
				selectedBtnIndex = 5;
				setButtonBG(selectedBtnIndex,blueColor);
			}

		} catch (Exception e) {
			Log.e("Error In SetButton Index:", "Exception : " + e.getMessage());

		}
	}

	/**
	 * Gives the button at index the colour and resets the other four to backColor; index 0 matches
	 * no button and so resets them all.
	 */
	public void setButtonBG(int index, int color) {

		try {
			if (index == 1)
				mBtnOpt1.setBackgroundResource(color);
			else
				mBtnOpt1.setBackgroundResource(backColor);

			if (index == 2)
				mBtnOpt2.setBackgroundResource(color);
			else
				mBtnOpt2.setBackgroundResource(backColor);

			if (index == 3)
				mBtnOpt3.setBackgroundResource(color);
			else
				mBtnOpt3.setBackgroundResource(backColor);

			if (index == 4)
				mBtnOpt4.setBackgroundResource(color);
			else
				mBtnOpt4.setBackgroundResource(backColor);

			if (index == 5)
				mBtnOpt5.setBackgroundResource(color);
			else
				mBtnOpt5.setBackgroundResource(backColor);
		} catch (Exception e) {
			Log.e("Error In SetButtonBG Index:", "Exception : " + e.getMessage());
		}
	}

	/**
	 * Used for a wrong answer: the chosen option turns red, the correct one green with black text,
	 * and mButton and wrongans are left for nextBtn to read.
	 */
	public void setButtonBG2(int index,int ans1) {

		try {
			
			wrongans=true;
			
			if (index == 1)
				mBtnOpt1.setBackgroundResource(R.drawable.button_red);
			else{

				if (ans1 == 1)
				{
					mBtnOpt1.setBackgroundResource(R.drawable.button_green);
					mBtnOpt1.setTextColor(Color.BLACK);
					mButton=mBtnOpt1;
				}
					
				else
					mBtnOpt1.setBackgroundResource(backColor);
			}

			if (index == 2)
				mBtnOpt2.setBackgroundResource(R.drawable.button_red);
			else{

				if (ans1 == 2){
					mBtnOpt2.setBackgroundResource(R.drawable.button_green);
					mBtnOpt2.setTextColor(Color.BLACK);
					mButton=mBtnOpt2;
					}
				
				else
					mBtnOpt2.setBackgroundResource(backColor);
			}

			if (index == 3)
				mBtnOpt3.setBackgroundResource(R.drawable.button_red);
			else{

				if (ans1 == 3){
					mBtnOpt3.setBackgroundResource(R.drawable.button_green);
					mBtnOpt3.setTextColor(Color.BLACK);
					mButton=mBtnOpt3;
					}
				
				else
					mBtnOpt3.setBackgroundResource(backColor);
			}

			if (index == 4)
				mBtnOpt4.setBackgroundResource(R.drawable.button_red);
			else{

				if (ans1 == 4){
					
					mBtnOpt4.setBackgroundResource(R.drawable.button_green);
					mBtnOpt4.setTextColor(Color.BLACK);
					mButton=mBtnOpt4;
					}
				
				else
					mBtnOpt4.setBackgroundResource(backColor);
			}

			if (index == 5)
				mBtnOpt5.setBackgroundResource(R.drawable.button_red);
			else{

				if (ans1 == 5){
					mBtnOpt5.setBackgroundResource(R.drawable.button_green);
					mBtnOpt5.setTextColor(Color.BLACK);
					mButton=mBtnOpt5;
					}
				
				else
					mBtnOpt5.setBackgroundResource(backColor);
		
				
			}

		} catch (Exception e) {
			Log.e("Error In SetButtonBG2 Index:", "Exception : " + e.getMessage());
		}
	}

	public void subClick(View v) {

		// Options and submit stay disabled until nextBtn's delayed task re-enables the options, so
		// the answer can't be changed while it is shown.
		mBtnOpt1.setEnabled(false);
		mBtnOpt2.setEnabled(false);
		mBtnOpt3.setEnabled(false);
		mBtnOpt4.setEnabled(false);
		mBtnOpt5.setEnabled(false);
		btnsub.setEnabled(false);
		btnsub.setTextColor(Color.WHITE);
		
		try{
				mPB.setVisibility(1);
				i = selectedBtnIndex;
				if (i == ans) {
					res++;
					Toast.makeText(getApplicationContext(), "Your Score :" + res,
							Toast.LENGTH_SHORT).show();
					setButtonBG(i,greenColor);
				}
		
				else {
					setButtonBG2(i,ans);
				}
		
				testcounter++;
				
				// At the last question the result screen opens here; nextBtn is still posted
				// below.
				if (no >= testlen) {
					Log.e("Call MoveActivity() from NextButton Click ", "testlen:" + testlen + " no:" + no);
					MoveActivity();
				}
				
				nextBtn(v);
				
		
		}catch(Exception e){
			
			Toast.makeText(getApplicationContext(), "Error in verifying", Toast.LENGTH_LONG).show();
		}
		
	}

	public void MoveActivity() {
		try {
			intent = new Intent(getApplicationContext(), resultActivity.class);
			intent.putExtra("category", "" + cat);
			intent.putExtra("result", passString());
			finish();
			startActivity(intent);
			no = 1;
		} catch (Exception e) {
			Log.e("Problem in MoveActivity", "Exception : " + e.getMessage());
		}
	}

	public String passString() {
		String temp;

		// Grades by share of testlen: with 10 questions and 7 correct, 7 fails 8 but passes 6,
		// giving "Very Score is:7".
		if (res >= .8*testlen)
			temp = "Exce Score is:" + res;

		else if (res >= .6*testlen)
			temp = "Very Score is:" + res;
		else if (res >= .4*testlen)
			temp = "Good Score is:" + res;
		else
			temp = "Poor Score is:" + res;

		return temp;
	}

	/**
	 * Linear scan of the whole array; the -1 fill never equals a drawn position, since positions
	 * are 0 or more.
	 */
	public boolean inArr(int a[], int b) {
		boolean result = false;
		try {
			for (int i = 0; i < a.length; i++) {
				if (a[i] == b) {
					result = true;
					break;
				}
			}
		} catch (Exception e) {
			Log.e("Problem in inArr Function:",
					"Exception : " + e.getMessage());
		}
		return result;
	}

	public void nextBtn(View v1) {
		// The delay of 2500 ms leaves the coloured answer visible; the Runnable runs on the main
		// thread, so it may update views.
		v1.postDelayed(new Runnable() {

			@Override
			public void run() {
				
				setButtonBG(0,backColor);
					 int i=0,j=0;
					
					try{
					
					// Each of the rec passes overwrites arr[no+1], the slot of the next question;
					// only the last draw is moved to below.
					for(i=0;i<rec;i++)
					
						{
							
							// Each pass overwrites the same slot, so only the last pass's draw is
							// kept and used.
							randindex=(int) (Math.random() * rec);
							
							j=0;
							
							// draw again while the index was already asked; small sets give up after 50 tries
							while(inArr(arr,randindex))
							{
								randindex=(int) (Math.random() * rec);
								j++;
								// With fewer than 15 rows a repeat is accepted after more than 50
								// redraws; larger sets keep drawing until an unasked position
								// turns up.
								if(rec<15 && j>50)
									break;
							}
							
							// When no equals testlen, no + 1 is past the end of arr, so this
							// throws into the catch below and the move to results rests on
							// subClick.
							arr[no+1]=randindex;
							
						}
							
						// The cursor is positioned before no is raised, so setData shows the new
						// row under the new question number.
						c.moveToPosition(randindex);
							
						if(no>=testlen)
						{
							Log.e("Call MoveActivity() from NextButton Click ", "testlen:" + testlen + " no:" + no);
							MoveActivity();
						}
						else
						{
							Log.e("Next Button  ", "testlen:" + testlen + " no:" + no);
							no++;
							setData(c);
							
						}
						
					}catch(Exception e){
						
						Log.e("no>=testlen", "Check for Intent Passed...");
					}
					
				
				mBtnOpt1.setEnabled(true);
				mBtnOpt2.setEnabled(true);
				mBtnOpt3.setEnabled(true);
				mBtnOpt4.setEnabled(true);
				mBtnOpt5.setEnabled(true);
				// After a wrong answer, mButton is the button setButtonBG2 marked as correct; its
				// text colour is set here before wrongans is cleared.
				if(wrongans)
				{
					mButton.setTextColor(Color.BLACK);
					wrongans=false;
				}
				
				}
		},2500);

	
		
}
	
	/** Called when leaving the activity */
	@Override
	public void onPause() {
	  // The ad is paused whenever the screen is left, resumed when it returns and destroyed with
	  // the activity.
	  if (adView != null) {
	    adView.pause(); 
	  }
	  super.onPause();
	}

	@Override
	public void onResume() {
	  super.onResume();
	  if (adView != null) {
	    adView.resume();
	  }
	}
	 
	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
	  // The ad, the cursor and then the helper are released; dbh.close also closes the connection
	  // that openDataBase opened.
	  if (adView != null) {
	    adView.destroy(); 
	  }
	  if (c != null) {
	    c.close();
	  }
	  if (dbh != null) {
	    dbh.close();
	  }
	  super.onDestroy();
	}
}
