package com.belnorel;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class Play extends Activity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener{

public static final String START_PREFERENCES = "startPrefs";
	
	public static final String DEBUG_TAG = "Reports";	
	
	private ImageButton imageButtonPlay;
	private ImageButton imageButtonExit;

	private SeekBar songProgressBar;

	private AdView mAdView;
	
// Media Player
    private  MediaPlayer mp;
    // Handler to update UI timer, progress bar etc,.
    private Handler mHandler = new Handler();
    private Utilities utils;
    private int currentSongIndex = 0;
		
		public String HowManyToPlay = "";
		
		public int NumberOfTracks = 4;
		/**
		 * Holds the chapter now loaded (1..4). playSong sets it, and swipes and onCompletion
		 * navigate from it.
		 */
		public int CurrentChapter = 1;
		
		public int NextSong = 0;
		
		/**
		 * One past NumberOfTracks. getNextSong finishes when the next chapter would be 5.
		 */
		public int MaxCount = 5;
	
	    private String WhatIsTitle = "";
	    private String Scrolling_text2 = "";
	    
	  //Switch to loop playlist
		private boolean LoopAll = false;
		//Switch to loop one file
		private boolean LoopCurrent = false;
	    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_layout);
		
        // View lookups, the player and all listeners are set up only when extras exist. Without
        // them mp stays null. Callers must supply "PlayAll", because contains() is called on it.
        Bundle extras = getIntent().getExtras(); 
        if(extras !=null)
        {
        	
        	HowManyToPlay = extras.getString("PlayAll");
        	
        			int CurrentChap;
        	        if(HowManyToPlay.contains("Yes")){
        	        	CurrentChap = extras.getInt("chapterid");
        	        }else
        	        {
        	        	CurrentChap = extras.getInt("chapterid");
        	        }  
        	            		        
        	        //make sure no idle fade out and blanke screen
        	 		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        	        
        			imageButtonPlay = (ImageButton) findViewById(R.id.ButtonPlay);
        			imageButtonExit = (ImageButton) findViewById(R.id.ButtonExit);

        	        songProgressBar = (SeekBar) findViewById(R.id.SeekBar01);
        	        
        	        
        	        //Ads
        	        mAdView = (AdView) findViewById(R.id.TopStoryAdView);
        	        AdRequest adRequest = new AdRequest.Builder()
        	        		.build();
        	        mAdView.loadAd(adRequest);
        	        //End Ads
        	        
        	        //Media Player
        	        mp = new MediaPlayer();
        	        utils = new Utilities();        	        
          	        songProgressBar.setOnSeekBarChangeListener(this);           	        
          	        mp.setOnCompletionListener(this);
        	        //End MediaPlayer
      			
         			//Start playing when Activity Starts
        	        playSong(CurrentChap);
            	        
        			//Toggle through Play Pause
        			imageButtonPlay.setOnClickListener(new View.OnClickListener() {
        				@Override
        				public void onClick(View arg0) {
        					// check for already playing
        					if (mp.isPlaying()) {
        						if (mp != null) {
        							mp.pause();
        							imageButtonPlay.setImageResource(R.drawable.button_grey_play);
        						}
        					} else {
        						// Resume song
        						if (mp != null) {
        							mp.start();
        							imageButtonPlay.setImageResource(R.drawable.button_grey_pause);
        						}
        					}
        				}
        			});		
        			
        			//Next Previous gestures
            		View lay1 = findViewById(R.id.RelativeLayout01);
            		// Swipe right plays the previous chapter, swipe left the next.
            		lay1.setOnTouchListener(new OnSwipeTouchListener() {

        					@Override
        					public void onSwipeRight() {		
        						getPrevSong(CurrentChapter);
        					}

        					@Override
        					public void onSwipeLeft() {
        						getNextSong(CurrentChapter);
        					}
            		});
            		//End Gestures
            		
            		
            		imageButtonExit.setOnClickListener(new View.OnClickListener(){

           	 			@Override
           	 			public void onClick(View arg0) {
           	 				// Intent calls a specific class to load.
           	 			
   							//Switch to loop one file
   							LoopCurrent = false;
   						    //Switch to loop all files
   							LoopAll = false;

           	 				// onActivityResult checks only the result code, which
           	 				// ChapterListActivity sets to 100 for every chapter choice.
           	 				Intent i = new Intent(getApplicationContext(), ChapterListActivity.class);
           	 				startActivityForResult(i, 100);
           	 					
           	 			}
           	 		});
        }
    }
	    
	
	@Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);      
        // Any other result, including a cancel, leaves the current chapter loaded and the returned
        // data unread.
        if (resultCode == 100) {
        	
        	HowManyToPlay = data.getExtras().getString("PlayAll");
            currentSongIndex = data.getExtras().getInt("chapterid");
            playSong(currentSongIndex); 
        }
    }
	
	
	
	
    
    public  void playSong(int songIndex){
        
        try {
        	// MediaPlayer accepts setDataSource only in its idle state, so the player is reset
        	// before every new chapter.
        	mp.reset();
        	 View lay = findViewById(R.id.RelativeLayout01);
        	TextView CurrentAct = (TextView)findViewById(R.id.NowPlaying2);
            
        	// An index outside 1..4 matches no case. prepare() then throws IllegalStateException,
        	// which is caught below, and CurrentChapter keeps its old value.
        	switch(songIndex){
             case 1:
            	// Play song
            	 mp.setDataSource(getApplicationContext(),Uri.parse(getResources().getString(R.string.path_to_song1)));
            	 setTitle(getResources().getString(R.string.main_menu_1));
            	 
            	 
                 //set image
                 lay.setBackgroundResource(R.drawable.back01);
                 
                 	//marque - scrolling
            		Scrolling_text2 = getResources().getString(R.string.main_menu_1);
            		WhatIsTitle = Scrolling_text2;
            		// Set the flags in the TextView - scrolling
            		CurrentAct.setText(WhatIsTitle);
                    CurrentAct.setSelected(true);
            		// Load the animation to scroll text
            		CurrentAct.startAnimation(AnimationUtils.loadAnimation(this,R.anim.titlescroll));
            		//marque end  
            		
            		
            		//Remember which chapter is playing
	        		 CurrentChapter = 1;	

            	 break;
             case 2:
              	 mp.setDataSource(getApplicationContext(),Uri.parse(getResources().getString(R.string.path_to_song2)));
              	 setTitle(getResources().getString(R.string.main_menu_2));
              	 
          
              	 //set image
                 lay.setBackgroundResource(R.drawable.back02);
                 
                 	//marque - scrolling
               		Scrolling_text2 = getResources().getString(R.string.main_menu_2);
               		WhatIsTitle = Scrolling_text2;
               		// Set the flags in the TextView - scrolling
               		CurrentAct.setText(WhatIsTitle);
                       CurrentAct.setSelected(true);
               		// Load the animation to scroll text
               		CurrentAct.startAnimation(AnimationUtils.loadAnimation(this,R.anim.titlescroll));
               		//marque end 
              	 
	        		 //Remember which chapter is playing
	        		 CurrentChapter = 2;	

              	 break;
             case 3:
            	 mp.setDataSource(getApplicationContext(),Uri.parse(getResources().getString(R.string.path_to_song3)));
               	 setTitle(getResources().getString(R.string.main_menu_3));
               	 
               	 //set image
                 lay.setBackgroundResource(R.drawable.back03);
                    
                    	//marque - scrolling
                	 	Scrolling_text2 = getResources().getString(R.string.main_menu_3);
                	 	WhatIsTitle = Scrolling_text2;
                		// Set the flags in the TextView - scrolling
                	 	CurrentAct.setText(WhatIsTitle);
                    	CurrentAct.setSelected(true);
                		// Load the animation to scroll text
                		CurrentAct.startAnimation(AnimationUtils.loadAnimation(this,R.anim.titlescroll));
                		//marque end
 
            	 //Remember which chapter is playing
	        		 CurrentChapter = 3;

              	 break;
             case 4:
            	 mp.setDataSource(getApplicationContext(),Uri.parse(getResources().getString(R.string.path_to_song4)));
               	 setTitle(getResources().getString(R.string.main_menu_4));
               	 
               	 //set image and title
                 lay.setBackgroundResource(R.drawable.back04);
                 
                 	//marque - scrolling
                	 Scrolling_text2 = getResources().getString(R.string.main_menu_4);
                	 WhatIsTitle = Scrolling_text2;
                	// Set the flags in the TextView - scrolling
                	 CurrentAct.setText(WhatIsTitle);
                     CurrentAct.setSelected(true);
                	// Load the animation to scroll text
                	 CurrentAct.startAnimation(AnimationUtils.loadAnimation(this,R.anim.titlescroll));
                	//marque end

            	 //Remember which chapter is playing
        		 CurrentChapter = 4;

              	 break;
             }

            // prepare() is synchronous, so start() can follow at once. A bad path surfaces here as
            // an IOException.
            mp.prepare();
            mp.start();

            // Updating progress bar
            songProgressBar.setProgress(0);
            // A maximum of 100 matches the percentage scale of Utilities.getProgressPercentage and
            // progressToTimer.
            songProgressBar.setMax(100);
  
            updateProgressBar();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }       
    }
    
    /**
     * Update timer on seekbar
     * */
    public void updateProgressBar() {
        if(mp !=null){
        	
        	mHandler.postDelayed(mUpdateTimeTask, 100);   
        }
    }     
// Update timer on seekbar
    private Runnable mUpdateTimeTask = new Runnable() {
           // Runs on the UI thread through mHandler and re-posts itself, so it keeps running until
           // removeCallbacks is called, at the latest in onDestroy.
           public void run() {
           long totalDuration = mp.getDuration();
           long currentDuration = mp.getCurrentPosition();
           // Updating progress bar
           int progress = utils.getProgressPercentage(currentDuration, totalDuration);
           Log.d("Progress", ""+progress);
           songProgressBar.setProgress(progress);
           // Running this thread after 100 milliseconds
           mHandler.postDelayed(this, 100);
       }
    };    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the update loop so it does not move the thumb while the user drags it.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mp.getDuration();
        // Converts the bar's percentage back to milliseconds. For example, progress 50 on 183,500
        // ms seeks to 91,000 ms, in whole seconds only.
        int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
       
        mp.seekTo(currentPosition);
        
        // update timer progress again
        updateProgressBar();
    }
    @Override
    public void onCompletion(MediaPlayer arg0) {
        // In playlist mode the checks form an else chain: a playSong call inside one changes
        // CurrentChapter, and no later check may read it. This class only ever sets LoopAll
        // and LoopCurrent to false.
        if(HowManyToPlay.contains("Yes")){
        	 // check for repeat is ON or OFF
        			// not the last chapter and not looping current: play next song
        			if(CurrentChapter < NumberOfTracks && !LoopCurrent){
        	        	playSong(CurrentChapter+1);
        	        }        			
    	        	// not the last chapter and looping current: repeat it
        			else if(CurrentChapter < NumberOfTracks && LoopCurrent){
        	        	playSong(CurrentChapter);
        	        }   
        			// last chapter and no looping: go back
        			else if(CurrentChapter == NumberOfTracks && !LoopAll && !LoopCurrent){
        				// go back to main menu
        	        	finish();
        	        }
        			// last chapter and looping all: start again from the first
             		else if(CurrentChapter == NumberOfTracks && LoopAll){
        	        	playSong(1);
        	        }
             		// last chapter and looping current: repeat it
             		else if(CurrentChapter == NumberOfTracks && LoopCurrent){
	           	          playSong(CurrentChapter);
	           	         }
        }else
        {
        	
        	// Any value not containing "Yes" is treated as single-chapter mode.
        	HowManyToPlay = "No";

    		// single chapter not set to loop
    			if(CurrentChapter <= NumberOfTracks && !LoopCurrent && !LoopAll){
    				// go back to main menu
    	        	finish();
    	        }
    			// single chapter set to repeat
    			if(CurrentChapter <= NumberOfTracks && LoopCurrent){
    	        	playSong(CurrentChapter);
    	        }        			
    		// last chapter and looping all: start again from the first
         		if (CurrentChapter == NumberOfTracks && LoopAll && !LoopCurrent) {
    	        	playSong(1);
    	        }

        }
    }
    
    
    // Plays the following chapter, or leaves after the last one
	public void getNextSong(int CurrentChapter){
		// The parameter hides the field of the same name; callers pass the field.
		int SongToPlay = CurrentChapter+1;
		if(SongToPlay == MaxCount){
			finish();
		}else{
			// playSong starts playback, so the button shows the pause icon.
			imageButtonPlay.setImageResource(R.drawable.button_grey_pause);
			playSong(SongToPlay);
		}
	}
	// Plays the preceding chapter, or leaves before the first one
	public void getPrevSong(int CurrentChapter){
		int SongToPlay = CurrentChapter-1;
		// Going back from chapter 1 leaves the player instead of wrapping round.
		if(SongToPlay == 0){
			finish();
		}else{
			imageButtonPlay.setImageResource(R.drawable.button_grey_pause);
			playSong(SongToPlay);
		}
	}
	
    

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// BACK opens the chapter list for a new choice instead of closing the player. The
			// choice comes back in onActivityResult.
			Intent i = new Intent(getApplicationContext(), ChapterListActivity.class);
 				startActivityForResult(i, 100);
			return false;
		}

		return false;
	}
	
//Pause when main app is in the background
	@Override
	protected void onPause() {
		super.onPause();

		if (mp != null) {
			mp.pause();
		}

	}
	
	//Restart when main app is in the foreground
	@Override
	protected void onRestart() {
		super.onRestart();

		// onRestart follows only onStop. After a pause without a stop, playback stays paused until
		// the play button is pressed.
		if (!mp.isPlaying()) {
			mp.start();
		}

	}

	//Stop the progress task and free the player when the activity goes
	@Override
	protected void onDestroy() {
		super.onDestroy();

		mHandler.removeCallbacks(mUpdateTimeTask);
		if (mp != null) {
			mp.release();
		}
	}
}
