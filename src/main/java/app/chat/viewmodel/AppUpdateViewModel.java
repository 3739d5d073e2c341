/*
 * Runs two use cases for an app screen: updateApp sends an UpdateInput through UpdateAppUseCase,
 * and initCache sends the view model's own AppConfig through InitCacheUseCase. Each use case gets
 * a ResultLiveDataMerger built over its own data LiveData plus the shared appResponse. Screens
 * observe getAppUpdate or getUpdateResult for data and getAppResponse for responses from either
 * call, and onCleared disposes both use cases.
 */
package app.chat.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ypylibs.data.model.AppUpdateModel;
import com.ypylibs.domain.entity.YPYResponse;

import app.chat.client.core.common.livedata.ResultLiveDataMerger;
import app.chat.client.core.usecase.InitCacheUseCase;
import app.chat.client.core.usecase.UpdateAppUseCase;
import app.data.domain.params.AppConfig;
import app.data.domain.params.UpdateInput;
import app.data.domain.params.UpdateResult;

import javax.inject.Inject;

public final class AppUpdateViewModel extends ViewModel {

    public final UpdateAppUseCase updateAppUseCase;
    public MutableLiveData<AppUpdateModel> appUpdateLiveData;
    public MutableLiveData<YPYResponse> appResponse;
    public final ResultLiveDataMerger<AppUpdateModel> updateSource;

    public final InitCacheUseCase initCacheUseCase;
    public AppConfig appConfig;
    public MutableLiveData<UpdateResult> updateResultLiveData;
    public final ResultLiveDataMerger<UpdateResult> updateResultSource;

    @Inject
    public AppUpdateViewModel(UpdateAppUseCase updateAppUseCase,
                              InitCacheUseCase initCacheUseCase) {
        super();
        this.updateAppUseCase = updateAppUseCase;
        this.initCacheUseCase = initCacheUseCase;
        // Created once, so every initCache call passes this same instance, including any change a
        // caller made to it beforehand.
        this.appConfig = new AppConfig();
        this.appUpdateLiveData = new MutableLiveData<>();
        this.appResponse = new MutableLiveData<>();
        this.updateResultLiveData = new MutableLiveData<>();
        // Both mergers take appResponse as their second argument, so responses from updateApp and
        // from initCache arrive on one LiveData.
        this.updateSource = new ResultLiveDataMerger<>(this.appUpdateLiveData, this.appResponse);
        this.updateResultSource = new ResultLiveDataMerger<>(this.updateResultLiveData, this.appResponse);
    }

    public final MutableLiveData<AppUpdateModel> getAppUpdate() {
        return this.appUpdateLiveData;
    }

    public final void updateApp(UpdateInput input) {
        // The same updateSource is reused on every call, so repeated updates all land on
        // appUpdateLiveData and appResponse.
        this.updateAppUseCase.execute(input, this.updateSource);
    }

    public final MutableLiveData<UpdateResult> getUpdateResult() {
        return this.updateResultLiveData;
    }

    public final MutableLiveData<YPYResponse> getAppResponse() {
        return this.appResponse;
    }

    public final void initCache() {
        this.initCacheUseCase.execute(this.appConfig, this.updateResultSource);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Each use case is disposed here; Android clears a ViewModel once, so this runs once per
        // instance.
        this.updateAppUseCase.dispose();
        this.initCacheUseCase.dispose();
    }
}
