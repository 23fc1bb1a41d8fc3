/*
 * Empty model and view interfaces, adding nothing to the base Model and IView.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

/**
 * 占位接口
 */
public interface SpareContract {
    interface SpareModel extends Model {
    }

    interface SpareView extends IView {
    }
}
