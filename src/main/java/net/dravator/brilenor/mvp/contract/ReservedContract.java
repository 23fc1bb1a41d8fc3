/*
 * Empty model and view interfaces that only extend the base Model and IView.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

/**
 * 占位接口
 */
public interface ReservedContract {
    interface ReservedModel extends Model {
    }

    interface ReservedView extends IView {
    }
}
