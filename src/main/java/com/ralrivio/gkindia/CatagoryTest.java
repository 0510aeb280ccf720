/*
 * Fills a list with the label "All in One" followed by the first column of each row that
 * DataBaseHelper.catagorydata returns. A tap starts TestActivity with the tapped label as the
 * "category" extra. Inside onCreate the database is created, opened, read and closed in that
 * order, so the list is built once each time the screen is created.
 */
package com.ralrivio.gkindia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Category list: "All in One" first, then each category of the question database; a tap opens
 * TestActivity for the tapped name.
 */
public class CatagoryTest extends Activity {

	ListView lst;
	ArrayList<String> listItems;
	ArrayAdapter<String> adapter;
	DataBaseHelper dbh;
	Cursor c;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_catagory_test);

		lst = findViewById(R.id.lst);
		listItems = new ArrayList<String>();
		// This label is added before the query, so it sits at position 0 even when the database
		// step fails. Tapping it passes the literal label on as the category.
		listItems.add("All in One");
		try {
			dbh = new DataBaseHelper(getApplicationContext());
			// createDataBase has to run before openDataBase. The tests show that it copies the
			// database on first use and keeps an existing copy after that.
			dbh.createDataBase();
			dbh.openDataBase();
			c = dbh.catagorydata();
			while (c.moveToNext()) {
				// Each database row adds one item after position 0, so a row's list position is
				// its cursor order plus one.
				listItems.add(c.getString(0));
			}
			c.close();
			dbh.close();
		} catch (Exception e) {
			Toast.makeText(this,
					"Error In DataBase Creation Or Opening : " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listItems);
		lst.setAdapter(adapter);
		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), TestActivity.class);
				intent.putExtra("category", listItems.get(position));
				startActivity(intent);
			}
		});
	}
}
