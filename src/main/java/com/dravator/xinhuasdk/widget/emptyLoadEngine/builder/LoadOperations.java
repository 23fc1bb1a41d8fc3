/*
 * Declares the operations for switching a wrapped view between content, loading, empty, error and
 * no-network states. The message states can also take an optional icon resource and text.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.builder;

import android.support.annotation.DrawableRes;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.status.EmptyLoadViews;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.core.Convertor;

public interface LoadOperations {

     /**
      * EMPTY to LOADING are keys for registered status views; CONTENT has no view and marks the
      * default of showing the content itself.
      */
     int EMPTY = 0;
     int ERROR = 1;
     int NO_NETWORK = 2;
     int LOADING = 3;
     int CONTENT = 4;


     void showCustom(Class<? extends EmptyLoadViews> status, Convertor convertor);

     void showContent();

     void showLoading();

     void showLoading(String text);

     void showEmpty();

     void showEmpty(@DrawableRes int iconId, String text);

     void showEmpty(@DrawableRes int iconId);

     void showEmpty(String text);

     void showError();

     void showError(@DrawableRes int iconId, String text);

     void showError(@DrawableRes int iconId);

     void showError(String text);

     void showNoNetwork();

     void showNoNetwork(@DrawableRes int iconId, String text);

     void showNoNetwork(@DrawableRes int iconId);

     void showNoNetwork(String text);

}
