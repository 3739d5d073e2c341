/*
 * Builds AppUpdateRepository through DataModule's provider chain and checks isNeedUpdateApp
 * against two records, one naming this package and one naming another, whose link is also
 * compared.
 */
package app.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ypylibs.core.di.module.DataModule;
import com.ypylibs.core.network.retrofit.AppRepository;
import com.ypylibs.data.model.AppUpdateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app-update record through AppUpdateRepository, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateRepositoryTest {

    @Test
    public void updateNeededOnlyWhenTheRecordNamesAnotherPackage() {
        // Robolectric's application supplies the package name the records are compared against.
        Context context = RuntimeEnvironment.getApplication();
        DataModule module = new DataModule();
        // The app repository comes first because the OkHttp client takes it.
        AppRepository appRepository = module.provideAppRepository(module.provideAppRetrofit());
        AppUpdateRepository repository = module.provideAppUpdateRepository(
                module.provideApiAppService(module.provideOkHttpClient(context, appRepository)));

        // the app's own record (the id SplashActivity asks for) names this package: no update
        assertFalse(repository.getAppUpdate("116").blockingGet().isNeedUpdateApp(context.getPackageName()));
        // blockingGet waits for the reactive result, so the record is read synchronously.
        AppUpdateModel moved = repository.getAppUpdate("117").blockingGet();
        assertTrue(moved.isNeedUpdateApp(context.getPackageName()));
        assertEquals("https://play.google.com/store/apps/details?id=com.sollano.iptv.next", moved.getLinkApp());
    }
}
