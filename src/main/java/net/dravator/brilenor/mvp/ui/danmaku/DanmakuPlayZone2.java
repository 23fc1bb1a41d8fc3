/*
 * Bottom-aligned vertical LinearLayout that shows danmaku as short-lived rows without a
 * RecyclerView. It injects a DanmakuPresenter, asks it for danmaku through requestDanmaku, and
 * adds each item passed to onDanmakuLoaded as an inflated view_danmaku row. Each row fades out
 * over 5 seconds and is then removed, while a LayoutTransition grows new rows in from their
 * bottom-left corner and shrinks removed ones toward their top-left.
 */
package net.dravator.brilenor.mvp.ui.danmaku;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.ComponentProvider;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import java.util.List;

import javax.inject.Inject;

import net.dravator.brilenor.di.component.DaggerDanmakuPlayInjector;
import net.dravator.brilenor.injection.MemberModule;
import net.dravator.brilenor.mvp.contract.DanmakuContract;
import net.dravator.brilenor.mvp.presenter.DanmakuPresenter;
import net.dravator.brilenor.mvp.model.entity.report.DanmakuData;

public class DanmakuPlayZone2 extends LinearLayout implements DanmakuContract.View2 {

    private final int maxCount = 5;

    /**
     * Kept as a field because setupAnimations reads its default durations and installs the custom
     * animators on it.
     */
    private LayoutTransition layoutTransition;

    @Inject
    DanmakuPresenter presenter;

    public DanmakuPlayZone2(Context context) {
        super(context);
        init(context);
    }

    public DanmakuPlayZone2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The transition must exist before setupAnimations runs, since the custom animators are built
     * from its durations. Injection casts the context to Activity and its Application to
     * ComponentProvider, so creating this view with any other context throws a ClassCastException.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        layoutTransition = new LayoutTransition();
        setLayoutTransition(layoutTransition);
        setGravity(Gravity.BOTTOM);

        setupAnimations();

        DaggerDanmakuPlayInjector
                .builder()
                .appComponent(((ComponentProvider) ((Activity)context).getApplication()).getAppComponent())
                .danmakuModule(new MemberModule(this))
                .build()
                .injectMembers(this);
    }

    /**
     * The View contract's loading, message and navigation callbacks do nothing here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    public void requestDanmaku(long changLiveId, long yanChangId) {
        presenter.loadDanmaku(changLiveId, yanChangId);
    }

    public void refreshDanmaku(){
        presenter.stopRefresh();
    }

    /**
     * LayoutTransition clones these animators and retargets each copy to the child being added or
     * removed, so this view is only a template target; each duration reuses the transition's
     * default for that kind of change.
     */
    private void setupAnimations() {
        PropertyValuesHolder animAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder animX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder animY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, animAlpha, animX, animY).setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));

        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //缩放支点设在左下角
                ObjectAnimator target = (ObjectAnimator) animation;
                // Because of that retargeting, getTarget() is the child row, so its own pivot
                // moves; with the pivot at that corner the row grows upward as alpha and scale go
                // from 0 to 1.
                View animatedView = (View) (target.getTarget());
                animatedView.setPivotX(0f);
                animatedView.setPivotY(animatedView.getHeight());
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        layoutTransition.setAnimator(LayoutTransition.APPEARING, objectAnimator);

        // Alpha stays at 0 for the whole removal, matching the fully faded state addDanmaku leaves
        // a row in after 5 seconds, while scale shrinks from 1 to 0.
        animAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 0f);
        animX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        animY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);

        objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, animAlpha, animX, animY).setDuration(layoutTransition.getDuration(LayoutTransition.DISAPPEARING));
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //缩放支点设在左上角
                ObjectAnimator target = (ObjectAnimator) animation;
                View animatedView = (View) (target.getTarget());
                // The shrinking row therefore collapses toward that corner rather than its centre.
                animatedView.setPivotX(0f);
                animatedView.setPivotY(0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, objectAnimator);
    }

    public void addDanmaku(DanmakuData danmaku) {
        // Inflated without a parent; the layout params are set explicitly when the view is added
        // below.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_danmaku, null);

        ImageView avatarImageView = itemView.findViewById(R.id.danmaku_avatar);
        TextView contentTextView = itemView.findViewById(R.id.danmaku_content);
        ImageLoaderFacade.newRequest(getContext()).options()
                .load(danmaku.head)
                .placeholder(R.mipmap.userhead_default)
                .into(avatarImageView);
        contentTextView.setText(danmaku.content);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(itemView, layoutParams);
        // Each row schedules its own removal 5000 ms after being added, and removeView starts the
        // DISAPPEARING transition.
        itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeView(itemView);
            }
        }, 5000);
        // The fade uses the same 5000 ms, so alpha reaches 0 just as the row is removed.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(itemView, PropertyValuesHolder.ofFloat("alpha", 1f, 0f)).setDuration(5000);
        objectAnimator.start();
    }

    @Override
    public void onDanmakuLoaded(List<DanmakuData> data) {
        // Null or empty lists add nothing. Otherwise rows are added in list order, each at the
        // bottom; for example, three items loaded together appear stacked with the last one
        // lowest, and all three are removed about 5 seconds later.
        if (data != null && data.size() != 0){
          for (DanmakuData danmaku : data){
              addDanmaku(danmaku);
          }
        }
    }
}
