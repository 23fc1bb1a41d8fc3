/*
 * Shows a single confirm button for a session that was ended remotely. Tapping it asks the
 * injected SessionPresenter to refresh the session. The presenter answers through the
 * StartAppContract.View2 callbacks, and onLogout is the one that moves the user on. mPresenter is
 * set only by the Dagger injection in injectComponent, and the click listener reads it only when
 * the button is tapped.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.IntentUtils;

import net.dravator.brilenor.di.component.DaggerPushGlobalActivityComponent;
import net.dravator.brilenor.injection.StartAppModule;
import net.dravator.brilenor.mvp.contract.StartAppContract;
import net.dravator.brilenor.mvp.presenter.SessionPresenter;

/**
 * Opened by a push that ends the session (the account signed in elsewhere): on confirming, the
 * session is logged out and reset, and the login screen is shown.
 */
public class PushGlobalActivity extends HBaseActivity<SessionPresenter> implements StartAppContract.View2 {

    @Override
    public void injectComponent(AppComponent appComponent) {
        // StartAppModule is built with this activity, so the presenter it provides reports back to
        // this view.
        DaggerPushGlobalActivityComponent.builder().applicationComponent(appComponent)
                .module(new StartAppModule(this))
                .build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_global;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        findViewById(R.id.bt_commit).setOnClickListener(v -> mPresenter.refreshSession());
    }

    @Override
    public void onLogout() {
        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing Back on the login
        // screen cannot return here or to any earlier screen of the lost session.
        IntentUtils.startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // This instance is closed as well, even though CLEAR_TASK already removes the old task.
        closeActivity();
    }

    @Override
    public void showUpdateDialog(boolean isAppStart) {
    }

    @Override
    public void showMessage(@NonNull String message) {
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        IntentUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        closeActivity();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
