/*
 * Fetches ranking data for a calendar view. Injection supplies config, Gson and Application, and
 * the config goes to BaseModel. Both query methods take the same RankCalendarParam and return the
 * same RankCalenderResponseEntity wrapping a list of RankContributionData. They differ only in the
 * AppService call: getContributionList or getBusinessList. No state is kept between calls.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.RankContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.rank.RankCalendarParam;
import net.dravator.brilenor.mvp.model.entity.rank.RankCalenderResponseEntity;
import net.dravator.brilenor.mvp.model.entity.rank.RankContributionData;

@FragmentScope
public class RankModel2 extends BaseModel implements RankContract.Model {

    private Gson gson;
    private Application application;

    /**
     * The super call with the config comes first, then the two fields are assigned.
     */
    @Inject
    public RankModel2(AppConfig sdk, Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    /**
     * Base teardown runs before the local references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Passes the param to AppService.getContributionList and returns its Observable unchanged.
     */
    @Override
    public Observable<RankCalenderResponseEntity<List<RankContributionData>>> getRankCalendar(RankCalendarParam param) {
        return model.obtainService(AppService.class).getContributionList(param);
    }

    /**
     * Same param and result types as getRankCalendar, but the data comes from
     * AppService.getBusinessList.
     */
    @Override
    public Observable<RankCalenderResponseEntity<List<RankContributionData>>> getRankCalendarDetail(RankCalendarParam param) {
        return model.obtainService(AppService.class).getBusinessList(param);
    }

}
