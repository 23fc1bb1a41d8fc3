/*
 * Binds the bitmap-save screen: the view passed to the constructor is provided as is, and a
 * PlaceholderModel from the graph is exposed as the BitmapSaveModel contract.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.BitmapSaveContract;
import net.dravator.brilenor.mvp.model.PlaceholderModel;

@Module
public class CommentModule3 {
    private BitmapSaveContract.BitmapSaveView view;

    public CommentModule3(BitmapSaveContract.BitmapSaveView view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    BitmapSaveContract.BitmapSaveView getView(){
        return view;
    }

    @Provides
    @ActivityScope
    BitmapSaveContract.BitmapSaveModel bindPresenter(PlaceholderModel model){
        // Returns its argument unchanged; the graph decides how PlaceholderModel is built.
        return model;
    }
}
