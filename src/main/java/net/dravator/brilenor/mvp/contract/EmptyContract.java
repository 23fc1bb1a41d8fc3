/*
 * Neither nested interface adds members, so each only carries the base Model and IView types.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

public interface EmptyContract {

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

    }

    interface View2 extends IView {

    }
}
