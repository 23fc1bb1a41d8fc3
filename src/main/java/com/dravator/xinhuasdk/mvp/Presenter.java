/*
 * Two lifecycle calls a presenter receives, attach first and detach last.
 */
package com.dravator.xinhuasdk.mvp;

/**
 * A screen's presenter: attach when it is made, detach when its screen is destroyed.
 */
public interface Presenter
{

    void attach();

    void detach();
}
