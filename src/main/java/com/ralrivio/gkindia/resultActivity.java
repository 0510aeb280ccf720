/*
 * Shows a finished quiz's result screen. onCreate reads the "category" and "result" extras from
 * the launching intent, picks an image by keywords found in the result, shows the result text
 * after its first five characters, and requests an interstitial ad that is shown once it loads.
 * The retest button starts TestActivity again with the same category, while goBack just closes
 * this screen.
 */
package com.ralrivio.gkindia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class resultActivity extends Activity {
	ImageView mImageView;
	Button btnHome;
	int testlen; 
	String cat, res;
	Intent intent;
	int result;
	TextView txt;
	View resBack;
	
	private PublisherInterstitialAd interstitialAd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Set the layout according to the view
		setContentView(R.layout.activity_result);

		Animation animBounce = AnimationUtils.loadAnimation(this,
				R.anim.bounce);

		// Receive data from the intent get result data
		intent = getIntent();
		btnHome = findViewById(R.id.btnHome);
		btnHome.setTextColor(Color.WHITE);
		// Get Category
		cat = intent.getStringExtra("category");

		// Locate the ImageView
		mImageView = findViewById(R.id.imageViewResult);

		mImageView.startAnimation(animBounce);
		
		Log.e("Result Cate:", cat);
		
		// Locate the TextView
		txt = findViewById(R.id.textRes);

		res = intent.getStringExtra("result");
		
		// Order matters here: a result containing both "Very" and "Good" gets the vgd image
		// because "Very" is tested before "Good". A result matching none of the four keywords
		// keeps whatever image the layout sets.
		if (res.contains("Exce")){
			Glide.with(this)
					.load(R.drawable.tenor)
					.into(mImageView);
		
		}else if(res.contains("Very")){
			Glide.with(this)
					.load(R.drawable.vgd)
					.into(mImageView);
		}else if(res.contains("Good")){
			Glide.with(this)
					.load(R.drawable.ex)
					.into(mImageView);
		}else if (res.contains("Poor")) {
			mImageView.setImageResource(R.drawable.poor);
		}
		
		// Drop the 5-character prefix before showing the result text
		res = res.substring(5);
		
		txt.setText(res);
		
		resBack = findViewById(R.id.resBack);
		
		// Ad
		interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new InterstitialAdListener());
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
	}
	
	/**
	 * The ad is shown in the same callback that reports it loaded, so it appears over the result
	 * screen without any user action.
	 */
	private class InterstitialAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            if (interstitialAd.isLoaded()) {
            	interstitialAd.show();
            }
        }
    }
	
	public void goBack(View view) {
		finish();
	}
	
	public void buttonRetestClick(View view){
		// Passing the stored category restarts the test on the same topic, and finish() removes
		// this screen so Back does not return to it.
		Intent nw = new Intent(getApplicationContext(), TestActivity.class);
		nw.putExtra("category", cat);
		startActivity(nw);
		finish();
	}
}
