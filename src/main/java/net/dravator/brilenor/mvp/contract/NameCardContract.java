/*
 * Declares the model and view for a user's name card. The model fetches the card, requests a short
 * URL and leaves the organisation. The view shows the card, reports a saved card with a message,
 * and enables or hides the exit-organisation button.
 */
package net.dravator.brilenor.mvp.contract;

import io.reactivex.Observable;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.NameCardData;
import net.dravator.brilenor.mvp.model.entity.user.ShortUrlParam;
import net.dravator.brilenor.mvp.model.entity.user.ShortUrlResult;

public interface NameCardContract {
    public interface NameCardModel extends Model {

        Observable<ShortUrlResult> getShortUrl(ShortUrlParam shortUrlParam);

        Observable<ResponseEntity> exitOrg();

        Observable<ResponseEntity<NameCardData>> getNameCard();
    }

    public interface NameCardView extends IView {
        void showNameCard(NameCardData data);

        void onCardSaved(String message);

        void enableExitOrgButton();

        void hideExitOrgButton();
    }
}
