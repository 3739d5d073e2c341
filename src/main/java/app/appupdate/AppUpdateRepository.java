/*
 * Fetches the update record for an app id by passing the call straight to the injected
 * ApiAppService and returning its Single unchanged, without any caching or mapping.
 */
package app.appupdate;

import com.ypylibs.data.model.AppUpdateModel;
import com.ypylibs.data.repository.app.ApiAppService;

import io.reactivex.Single;

import javax.inject.Inject;

public final class AppUpdateRepository {
    public final ApiAppService apiAppService;

    @Inject
    public AppUpdateRepository(ApiAppService apiAppService) {
        this.apiAppService = apiAppService;
    }

    public final Single<AppUpdateModel> getAppUpdate(String idApp) {
        return apiAppService.getAppUpdateModel(idApp);
    }

}
