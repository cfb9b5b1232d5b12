/*
 * Shows the chapter menu to an activity that opened it for a result, and hands the pick back to
 * that caller. Play opens it with startActivityForResult. Each chapter button packs the chapter
 * number under "chapterid" and "Yes" or "No" under "PlayAll", returns them with result code 100,
 * and finishes. Exit and BACK leave the player instead of answering.
 */
package com.belnorel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

public class ChapterListActivity extends Activity{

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

		
		// Buttons 0 and 1 both pick chapter 1. With "Yes", Play's completion handler goes on to
		// chapters 2, 3 and 4 and then finishes. With "No", Play finishes once chapter 1 ends.
		buttonMenuItem0.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View arg0) {
				// Play.class is never launched from here, because setResult only hands the intent
				// back. The intent just carries the two extras.
				Intent i = new Intent(ChapterListActivity.this, Play.class);
				int ChapterToPLay = 1;
				String PlayAll = "Yes";
				i.putExtra("chapterid",ChapterToPLay);
				i.putExtra("PlayAll", PlayAll);
				// Play's onActivityResult only acts on code 100, so a different code here would
				// make the pick do nothing.
				setResult(100, i);
				finish();
			}
		});
		
		buttonMenuItem1.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View arg0) {
				Intent i = new Intent(ChapterListActivity.this, Play.class);
				int ChapterToPLay = 1;
				String PlayAll = "No";
				i.putExtra("chapterid",ChapterToPLay);
				i.putExtra("PlayAll", PlayAll);
				setResult(100, i);
				finish();
			}
		});
		
		buttonMenuItem2.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View arg0) {
				Intent i = new Intent(ChapterListActivity.this, Play.class);
				int ChapterToPLay = 2;
				String PlayAll = "No";
				i.putExtra("chapterid",ChapterToPLay);
				i.putExtra("PlayAll", PlayAll);
				setResult(100, i);
				finish();
			}
		});

		buttonMenuItem3.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View arg0) {
				Intent i = new Intent(ChapterListActivity.this, Play.class);
				int ChapterToPLay = 3;
				String PlayAll = "No";
				i.putExtra("chapterid",ChapterToPLay);
				i.putExtra("PlayAll", PlayAll);
				setResult(100, i);
				finish();
			}
		});

		buttonMenuItem4.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View arg0) {
				Intent i = new Intent(ChapterListActivity.this, Play.class);
				int ChapterToPLay = 4;
				String PlayAll = "No";
				i.putExtra("chapterid",ChapterToPLay);
				i.putExtra("PlayAll", PlayAll);
				setResult(100, i);
				finish();

			}
		});
		
		buttonMenuItemExit.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View arg0) {
				// Brings up the home screen without finishing, so this menu stays in the task.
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
	    // Ends the whole process, including the player underneath. Other keys return false without
	    // reaching the superclass.
	    System.exit(0);
	      return false;
		}
		return false;
	}
}
