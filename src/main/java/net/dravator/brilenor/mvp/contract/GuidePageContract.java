/*
 * Declares a model that fetches guide page data wrapped in ResponseEntity, and a view that shows
 * the pages as a list of strings and is told when the pages end.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.GuidePageData;

public interface GuidePageContract {

    interface View2 extends IView {

        void showGuidePages(List<String> pages);

        void showGuidePageEnd();

    }

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<ResponseEntity<GuidePageData>> getGuidePages();

    }

}
