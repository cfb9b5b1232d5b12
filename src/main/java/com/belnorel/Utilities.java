package com.belnorel;

public class Utilities {
    /**
     * Function to convert milliseconds to time
     * Arguments:
     * milliseconds - number of milliseconds
     * */
    public  String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";
 
        // Convert total duration into time
           int hours = (int)( milliseconds / (1000*60*60));
           int minutes = (int)(milliseconds % (1000*60*60) / (1000*60));
           int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60)/1000);
        // Add hours if there
        if(hours > 0){
            // Prepending 0 to minutes if it is one digit
            finalTimerString = hours + ":" + (minutes < 10 ? "0" : "");
        }
 
        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;}
 
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
 
        // return timer string
        return finalTimerString;
    }
 
    /**
     * Function to get Progress percentage
     * @param currentDuration
     * @param totalDuration
     * */
    public  int getProgressPercentage(long currentDuration, long totalDuration){
        Double percentage = 0.0;
 
        // Both values are cut to whole seconds first. For example, 90,999 ms of 181,000 ms gives
        // 90/181, which is 49.7 %, returned as 49.
        long currentSeconds = currentDuration / 1000;
        // A total under 1000 ms makes the divisor 0. The double division then yields NaN or
        // Infinity instead of throwing.
        long totalSeconds = totalDuration / 1000;
  
        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;
 
        // return percentage
        return percentage.intValue();
    }
 
    /**
     * Function to change progress to timer
     * @param progress
     * @param totalDuration
     * returns current duration in milliseconds
     * */
    public  int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        // Truncated to whole seconds before it is scaled back to milliseconds.
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);
 
        // return current duration in milliseconds
        return currentDuration * 1000;
    }
}
