/*
 * Runnable posted for the video player fragment that does one of two things, chosen by mode: 0
 * refreshes the playback progress, and any other value hides the playback controls.
 */
package app.circle2;

public final class ActionRunnable implements Runnable{

    public final CircleVodPlayerFragment owner;
    public final int mode;
    public ActionRunnable(final CircleVodPlayerFragment owner,final int mode){
        this.mode = mode;
        this.owner = owner;
    }
    @Override
    public final void run(){

        // Every mode other than 0 takes the hide branch, so values such as 1 and 5 behave the
        // same.
        switch (mode){
            case 0:{
                final CircleVodPlayerFragment fragment = owner;
                final int requestCode = CircleVodPlayerFragment.DEFAULT_VALUE;
                com.google.gson.internal.a_2.n(fragment,"this$0");
                fragment.updateProgress();
                return;
            }
            default:{
                final CircleVodPlayerFragment fragment = owner;
                final int requestCode = CircleVodPlayerFragment.DEFAULT_VALUE;
                com.google.gson.internal.a_2.n(fragment,"this$0");
                fragment.hideControls();
                return;
            }
        }
    }
}
