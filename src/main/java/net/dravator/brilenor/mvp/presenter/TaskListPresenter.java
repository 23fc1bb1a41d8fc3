/*
 * Pages through a user's task lists and pushes each page to the view. loadTasks and
 * loadCompletedTasks differ only in the model call they make and the view method they feed,
 * showTaskList or appendTaskList. Both reset or advance the shared pageNumber counter, request 10
 * items, show and hide loading around the call, and read the response the same way. Because the
 * counter is shared, a load-more on one list also moves the page used by the other.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.TaskListContract;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.task.TaskListData;
import net.dravator.brilenor.mvp.model.entity.task.TaskListParam;

import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;

@ActivityScope
public class TaskListPresenter extends BasePresenter<TaskListContract.Model, TaskListContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appCache;
    /**
     * The page to request next. It starts at 0 until the first call; refresh sets it to 1, every
     * other call adds one, and a failed load-more undoes its own step.
     */
    private int pageNumber;


    @Inject
    public TaskListPresenter(TaskListContract.Model model, TaskListContract.View2 view, RxErrorHandler errorHandler,
            Application application, AppCache appCache) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.appCache = appCache;
    }

    @Override
    public void detach() {
        super.detach();
        errorHandler = null;
        appCache = null;
        application = null;
    }

    /**
     * The page argument only controls how the response is shown, while pageNumber decides which
     * page is fetched. They are separate values; for example, refresh true with page 1 fetches and
     * shows page 1.
     */
    public void loadTasks(final int page, boolean refresh, long userId) {
        if (refresh) pageNumber = 1;
        else pageNumber++;
        TaskListParam taskListParam = new TaskListParam(pageNumber, 10, userId);
        // Captured so that onError can tell whether pageNumber has moved since this request was
        // built.
        final int requestedPage = pageNumber;
        model.getTaskList(taskListParam)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> view.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> view.hideLoading())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<ListResponseEntity<TaskListData>>(errorHandler) {
                    @Override
                    public void onNext(ListResponseEntity<TaskListData> tasks) {
                        if (tasks != null && tasks.isSucc()) {
                            if (tasks.data != null && tasks.data.size() > 0) {
                                if (page == 1) {
                                    // The second argument is false for page 1 and true for later
                                    // pages. hasMore is passed through from the response.
                                    view.showTaskList(tasks.data, false, tasks.hasMore());
                                } else {
                                    view.showTaskList(tasks.data, true, tasks.hasMore());
                                }
                            } else {
                                // An empty page past the last one shows the tasks_show_all string
                                // as a toast and stops; for example, page 4 with totalpage 3. An
                                // empty page 2 with totalpage 3 falls through, and since it is not
                                // page 1, nothing is shown.
                                if (page != 1 && page > tasks.totalpage) {
                                    HToast.showShort(application.getString(R.string.tasks_show_all));
                                    return;
                                }
                                if (page == 1) {
                                    // For page 1 the server's errMsg is used, with the
                                    // tasks_empty_data string as the fallback.
                                    view.showTaskListError(TextUtils.isEmpty(tasks.errMsg) ? application.getString(R.string.tasks_empty_data) : tasks.errMsg);
                                }
                            }
                        } else {
                            // A null or unsuccessful response is shown with the tasks_empty_data
                            // string, not the server message.
                            view.showTaskListError(application.getString(R.string.tasks_empty_data));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Rollback example: pageNumber is 2, a load-more raises it to 3, and the
                        // request fails. It goes back to 2, so the next load-more asks for 3
                        // again. If another call has already moved it to 4, nothing is undone.
                        if (!refresh && pageNumber == requestedPage) pageNumber--;
                        view.showTaskListError(t.getMessage());
                        // The view gets the raw exception message first, and then the
                        // RxErrorHandler processes the error.
                        super.onError(t);
                    }
                });
    }

    /**
     * Same paging, retries and response rules as loadTasks, but it fetches through getTaskListPage
     * and feeds appendTaskList.
     */
    public void loadCompletedTasks(final int page, boolean refresh, long userId) {
        if (refresh) pageNumber = 1;
        else pageNumber++;
        TaskListParam taskListParam = new TaskListParam(pageNumber, 10, userId);
        final int requestedPage = pageNumber;
        model.getTaskListPage(taskListParam)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> view.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> view.hideLoading())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<ListResponseEntity<TaskListData>>(errorHandler) {
                    @Override
                    public void onNext(ListResponseEntity<TaskListData> tasks) {
                        if (tasks != null && tasks.isSucc()) {
                            if (tasks.data != null && tasks.data.size() > 0) {
                                if (page == 1) {
                                    view.appendTaskList(tasks.data, false, tasks.hasMore());
                                } else {
                                    view.appendTaskList(tasks.data, true, tasks.hasMore());
                                }
                            } else {
                                if (page != 1 && page > tasks.totalpage) {
                                    HToast.showShort(application.getString(R.string.tasks_show_all));
                                    return;
                                }
                                if (page == 1) {
                                    view.showTaskListError(TextUtils.isEmpty(tasks.errMsg) ? application.getString(R.string.tasks_empty_data) : tasks.errMsg);
                                }
                            }
                        } else {
                            view.showTaskListError(application.getString(R.string.tasks_empty_data));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!refresh && pageNumber == requestedPage) pageNumber--;
                        view.showTaskListError(t.getMessage());
                        super.onError(t);
                    }
                });
    }
}
