/*
 * Screen operations a presenter drives: messages, navigation, loading indicator, closing.
 */
package com.dravator.xinhuasdk.mvp;

import android.content.Intent;

public interface IView
{

    void showMessage(String msg);

    void launchActivity(Intent intent);

    void showLoading();

    void hideLoading();

    void killMyself();
}
