/*
 * Tracks activity lifecycle events to show or hide the floating layout held by MainApplication,
 * and reports resume and pause to MobclickAgent. A counter of started activities goes up in
 * onActivityStarted and down in onActivityStopped. When it reaches zero, the layout is hidden and
 * hiddenOnStop is set; the next start clears the flag and recomputes visibility.
 * shouldHideFloatingButton chooses visibility from the started activity's class. As a side effect
 * it also registers or clears this tracker as MainApplication's finish listener, so which listener
 * is held follows the most recently started activity.
 */
package net.dravator.brilenor.app.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.umeng.analytics.MobclickAgent;
import com.brilenor.imageedit.IMGEditActivity;
import com.yalantis.ucrop.UCropActivity;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.HToast;
import net.dravator.brilenor.mvp.ui.activity.AddLiveActivity;
import net.dravator.brilenor.mvp.ui.activity.LiveRecordActivity;
import net.dravator.brilenor.mvp.ui.activity.VideoCallActivity;
import net.dravator.brilenor.mvp.ui.activity.VideoCoverActivtiy;
import net.dravator.brilenor.mvp.ui.activity.VideoEditActivity;
import net.dravator.brilenor.mvp.ui.activity.VideoPlayActivity;
import net.dravator.brilenor.mvp.ui.activity.WindowUploadActivity;
import net.dravator.brilenor.cydarex.crop.CropVideoActivity;
import net.dravator.brilenor.cydarex.music.AddMusicActivity;
import net.dravator.brilenor.cydarex.text.AddTextActivity;

import timber.log.Timber;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks, MainApplication.FinishListener {

    /**
     * Counts activities between onActivityStarted and onActivityStopped; zero means no activity of
     * the app is in the started state.
     */
    private int startedActivityCount = 0;
    /**
     * Set when the started count drops to zero and cleared by the next start.
     */
    private boolean hiddenOnStop;
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        Timber.d(activity + " - onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Timber.d(activity.getLocalClassName() + " - onActivityStarted");
        // Incremented before visibility is chosen; the matching decrement is in onActivityStopped,
        // so coming back after all activities stopped takes the count from 0 to 1.
        startedActivityCount++;
        // In both branches visibility follows the activity just started; the first branch also
        // resets the flag set when the count hit zero.
        if (hiddenOnStop) {
            hiddenOnStop = false;
            if (shouldHideFloatingButton(activity)) {
                setFloatingButtonVisibility(View.GONE);
            } else {
                setFloatingButtonVisibility(View.VISIBLE);
            }
        } else {
            if (shouldHideFloatingButton(activity)) {
                setFloatingButtonVisibility(View.GONE);
            } else {
                setFloatingButtonVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reaches the layout through the MainApplication singleton and does nothing while floatLayout
     * is null, so calls made before it exists are dropped.
     */
    public void setFloatingButtonVisibility(int visibility) {
        if (((MainApplication) MainApplication.getInstance()).floatLayout != null) {
            ((MainApplication) MainApplication.getInstance()).floatLayout.setVisibility(visibility);
        }

    }

    /**
     * Returns true only when the activity's class name exactly matches one of the fourteen listed
     * classes; comparing names means a subclass of a listed activity does not match. Besides
     * returning the result, it always changes MainApplication's finish listener, so calling it
     * changes shared state.
     */
    public boolean shouldHideFloatingButton(Activity activity) {
        boolean isIntent = false;
        if (activity.getClass().getName().equals(AddLiveActivity.class.getName()) ||
                activity.getClass().getName().equals(PictureSelectorActivity.class.getName())
                || activity.getClass().getName().equals(VideoEditActivity.class.getName()) ||
                activity.getClass().getName().equals(AddMusicActivity.class.getName()) ||
                activity.getClass().getName().equals(AddTextActivity.class.getName()) ||
                activity.getClass().getName().equals(CropVideoActivity.class.getName()) ||
                activity.getClass().getName().equals(LiveRecordActivity.class.getName()) ||
                activity.getClass().getName().equals(VideoCallActivity.class.getName()) ||
                activity.getClass().getName().equals(WindowUploadActivity.class.getName()) ||
                activity.getClass().getName().equals(UCropActivity.class.getName()) ||
                activity.getClass().getName().equals(PicturePreviewActivity.class.getName()) ||
                activity.getClass().getName().equals(VideoCoverActivtiy.class.getName()) ||
                activity.getClass().getName().equals(IMGEditActivity.class.getName()) ||
                activity.getClass().getName().equals(VideoPlayActivity.class.getName())

                ) {
            isIntent = true;

        } else {
            isIntent = false;
        }

        // For a listed activity the tracker registers itself, and WindowUploadActivity then clears
        // it again; any unlisted activity also clears it. Example: starting VideoEditActivity
        // leaves this tracker registered, while starting WindowUploadActivity or an unlisted
        // screen leaves null.
        if (isIntent){
            ((MainApplication) MainApplication.getInstance()).setFinishListener(ActivityLifecycleTracker.this);
            if (activity.getClass().getName().equals(WindowUploadActivity.class.getName())){
                ((MainApplication)MainApplication.getInstance()).setFinishListener(null);

            }

        }else {
            ((MainApplication)MainApplication.getInstance()).setFinishListener(null);

        }
        return isIntent;
    }


    /**
     * MainApplication.FinishListener callback; it shows a fixed toast text.
     */
    @Override
    public void onFinish() {
        HToast.showText("报道发布成功");

    }


    @Override
    public void onActivityResumed(Activity activity) {
        Timber.d(activity + " - onActivityResumed");

        // The analytics resume call gets the application context and pairs with the pause call in
        // onActivityPaused.
        MobclickAgent.onResume(activity.getApplicationContext());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.d(activity + " - onActivityPaused");

        MobclickAgent.onPause(activity.getApplicationContext());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: with two started activities, stopping one leaves 1 and nothing else changes;
        // stopping the last leaves 0, which hides the layout and sets hiddenOnStop.
        startedActivityCount--;
        if (startedActivityCount == 0) {
            hiddenOnStop = true;
            setFloatingButtonVisibility(View.GONE);
        }
        Timber.d(activity + " - onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Timber.d(activity + " - onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.d(activity + " - onActivityDestroyed");
    }
}
