package com.ralrivio.gkindia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Splash screen: animates the two views, then after five seconds closes itself and opens
 * CatagoryTest, unless the splash was left meanwhile.
 */
public class MainActivity extends Activity {

	LinearLayout min;
	ImageView imageView2;
	TextView imageView1;
	View view;
	// Set while the splash is stopped (closed or left); read by the waiting thread.
	volatile boolean stopped;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_image);
		
		
		min = findViewById(R.id.min);
		imageView2 = findViewById(R.id.imageView2);
		imageView1 = findViewById(R.id.imageView1);
		// One Animation instance drives both views, so they move together.
		final Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation);
		imageView2.startAnimation(animation);
		imageView1.startAnimation(animation);
		// The five-second wait runs off the UI thread so the animation keeps playing meanwhile.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try
				{
					Thread.sleep(5000);
					// Finishing before starting the next screen keeps Back from returning to the
					// splash.
					finish();
					if (stopped)
						return;
					Intent intent = new Intent(getApplicationContext(),CatagoryTest.class);
					startActivity(intent);
				}catch(InterruptedException e)
				{
					Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
			
		});
		thread.start();
 
	}


	@Override
	protected void onStart() {
		super.onStart();
		stopped = false;
	}

	@Override
	protected void onStop() {
		stopped = true;
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
