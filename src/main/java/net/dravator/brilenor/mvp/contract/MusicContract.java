/*
 * Declares a model that fetches the whole music list with no paging parameters, and a view that
 * shows the list, a refresh indicator, a transcoding state or an empty view.
 */
package net.dravator.brilenor.mvp.contract;

import io.reactivex.Observable;

import java.util.List;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.music.MusicData;

public interface MusicContract {
    interface MusicModel extends Model {
        Observable<ResponseEntity<List<MusicData>>> getMusicList();
    }
    interface MusicView extends IView {

        void showMusicList(List<MusicData> data);

        void setRefreshing(boolean isRefreshing);

        void showTranscoding();

        void showEmptyView();
    }
}
