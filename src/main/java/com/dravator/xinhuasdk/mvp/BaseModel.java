package com.dravator.xinhuasdk.mvp;

import com.dravator.xinhuasdk.config.AppConfig;

/**
 * Holds the config passed in; onDestroy drops the reference so it can be collected.
 */
public class BaseModel implements Model
{
    protected AppConfig model;

    public BaseModel(AppConfig model)
    {
        this.model = model;
    }

    @Override
    public void onDestroy()
    {
        // After onDestroy, subclasses see a null model and must check before use.
        model = null;
    }
}
