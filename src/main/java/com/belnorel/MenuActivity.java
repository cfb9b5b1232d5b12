/*
 * Main menu that starts playback directly. Each chapter button starts a Play activity with the
 * chapter number under "chapterid" and "Yes" or "No" under "PlayAll". Play reads these extras in
 * onCreate and begins playing at once. Exit goes to the home screen and BACK ends the process.
 */
package com.belnorel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

public class MenuActivity extends Activity{

	private Button buttonMenuItem0;
	private Button buttonMenuItem1;
	private Button buttonMenuItem2;
	private Button buttonMenuItem3;
	private Button buttonMenuItem4;
	private Button buttonMenuItemExit;
	
	private AdView mAdView;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.menu_1);

		buttonMenuItem0 = (Button) findViewById(R.id.ButtonMenuItem_0);
		buttonMenuItem1 = (Button) findViewById(R.id.ButtonMenuItem_1);
		buttonMenuItem2 = (Button) findViewById(R.id.ButtonMenuItem_2);
		buttonMenuItem3 = (Button) findViewById(R.id.ButtonMenuItem_3);
		buttonMenuItem4 = (Button) findViewById(R.id.ButtonMenuItem_4);
		buttonMenuItemExit = (Button) findViewById(R.id.ButtonMenuItem_Exit);

		
		// Same chapter as button 1, but "Yes" lets Play carry on from chapter 1 through chapter 4
		// and then finish. With "No", Play finishes after that one chapter.
		buttonMenuItem0.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MenuActivity.this, Play.class);
				int ChapterToPLay = 1;
				String PlayAll = "Yes";
				i.putExtra("chapterid",ChapterToPLay);
				i.putExtra("PlayAll", PlayAll);
				// startActivity puts a new Play on top of this menu for every press. When Play
				// finishes, this menu shows again.
				startActivity(i);
			}
		});
		
		buttonMenuItem1.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MenuActivity.this, Play.class);
				int ChapterToPLay = 1;
				String PlayAll = "No";
				i.putExtra("chapterid",ChapterToPLay);
				i.putExtra("PlayAll", PlayAll);
				startActivity(i);
			}
		});
		
		buttonMenuItem2.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MenuActivity.this, Play.class);
				int ChapterToPLay = 2;
				String PlayAll = "No";
				i.putExtra("chapterid",ChapterToPLay);
				i.putExtra("PlayAll", PlayAll);
				startActivity(i);
			}
		});

		buttonMenuItem3.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MenuActivity.this, Play.class);
				int ChapterToPLay = 3;
				String PlayAll = "No";
				i.putExtra("chapterid",ChapterToPLay);
				i.putExtra("PlayAll", PlayAll);
				startActivity(i);
			}
		});

		buttonMenuItem4.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MenuActivity.this, Play.class);
				int ChapterToPLay = 4;
				String PlayAll = "No";
				i.putExtra("chapterid",ChapterToPLay);
				i.putExtra("PlayAll", PlayAll);
				startActivity(i);

			}
		});
		
		buttonMenuItemExit.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View arg0) {
				// Sends the user to the home screen without finishing this activity, so returning
				// to the app shows the menu again.
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
			}
		});

	}
    @Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// BACK quits the whole app
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    // System.exit ends the process outright rather than finishing the activity. Keys other
	    // than BACK return false and skip the superclass handler.
	    System.exit(0);
	      return false;
		}
		return false;
	}
}
