/*
 * Moves a slide position between 0 and lastPosition in response to flicks reported by
 * FlickDetector, and shows the slide for the new position. Each accepted flick builds a
 * SlideStepper from the updated position, calls show, and keeps the URL it reports so getUrl can
 * return it later.
 */
package app.formulas;

import android.util.Log;
import android.widget.ImageView;

public final class FlickNavigator extends FlickDetector {
    private int baseId;
    private int step;
    private int position;
    private int lastPosition;
    private ImageView view;
    private String url;

    public FlickNavigator(ImageView flickView, float flickX, float flickY,int baseId,int step,int position,int lastPosition,String initialUrl) {
        super(flickView, flickX, flickY);
        this.baseId=baseId;
        this.step=step;
        this.position=position;
        this.lastPosition=lastPosition;

        this.view=flickView;
        // getUrl returns initialUrl until a flick actually moves position.
        this.url=initialUrl;
    }

    // 0: left flick moves forward, 1: right flick moves back
    @Override
    public void onFlick(int direction) {
        switch (direction) {
            case 0:
                Log.d("testTAG","Left Flicked!!!");
                // At the last position a left flick is ignored; for example, with position 2 and
                // lastPosition 3, one left flick moves to 3 and the next does nothing.
                if (position==lastPosition) {
                    return;
                }
                position++;
                // The stepper is built after the increment, so it shows the slide being moved to.
                SlideStepper stepper=new SlideStepper(view,baseId,step,position);
                stepper.show();
                url=stepper.getUrl();
                Log.d("testTAG","url="+url);
                Log.d("testTAG","pos3="+position);
                Log.d("testTAG","flickable_range="+lastPosition);
                return;
            case 1:
                Log.d("testTAG","Right Flicked!!!");

                // At position 0 a right flick is ignored, so position never goes negative.
                if (position==0) {
                    return;
                }
                position--;
                SlideStepper stepper2=new SlideStepper(view,baseId,step,position);
                stepper2.show();
                url=stepper2.getUrl();
                Log.d("testTAG","url="+url);
                Log.d("testTAG","pos3="+position);
                Log.d("testTAG","flickable_ranget="+lastPosition);
                return;
            // Any direction other than 0 or 1 leaves position and url unchanged.
            default:
                return;
        }
    }

    public final String getUrl() {
        return this.url;
    }
}
