/*
 * Declares the app-update request; unlike ApiService, its result is an AppUpdateModel decoded
 * directly, not wrapped in YPYResult.
 */
package com.ypylibs.data.repository.app;

import com.ypylibs.data.model.AppUpdateModel;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The app-update record of the back end (relative to the app-update base URL). */
public interface ApiAppService {
    @GET("update")
    Single<AppUpdateModel> getAppUpdateModel(@Query("id_app") String idApp);
}
