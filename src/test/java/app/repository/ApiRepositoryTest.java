/*
 * Runs ApiRepository's calls against the HTTP back end that the api URL resource names, and checks
 * ids, statuses and fields of the results. The repository gets a reflection proxy over ApiService,
 * which records each call's argument count before forwarding it, so a test can tell which overload
 * was chosen. Helpers sign a user in and turn a result into its ids after checking for a 200
 * status. Each test that changes a user signs in with its own email, so one test's changes do not
 * reach another.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sollano.iptv.pro.R;
import com.ypylibs.core.di.module.DataModule;
import com.ypylibs.core.network.retrofit.AppRepository;
import com.ypylibs.data.model.BaseModel;
import com.ypylibs.data.model.EpisodeModel;
import com.ypylibs.data.model.MovieLinkModel;
import com.ypylibs.data.model.MovieModel;
import com.ypylibs.data.model.UserModel;
import com.ypylibs.data.repository.ApiService;
import com.ypylibs.domain.entity.BaseEntity;
import com.ypylibs.domain.entity.YPYResult;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data calls of ApiRepository against the back-end stand-in (stubs/server/backend.py). */
@RunWith(RobolectricTestRunner.class)
public class ApiRepositoryTest {
    private ApiService apiService;
    private ApiRepository repository;
    // argument counts of the ApiService calls made, to see which overload was chosen
    private final List<Integer> arities = new ArrayList<>();
    // the stand-in's root: the api base URL less "api/"
    private final String server = RuntimeEnvironment.getApplication().getString(R.string.url_api).replace("api/", "");

    @Before
    public void setUp() {
        DataModule module = new DataModule();
        AppRepository appRepository = module.provideAppRepository(module.provideAppRetrofit());
        OkHttpClient client = module.provideOkHttpClient(RuntimeEnvironment.getApplication(), appRepository);
        apiService = module.provideApiService(client);
        // Every ApiService method the repository calls passes through this handler. A call with no
        // parameters has null args and is counted as 0.
        ApiService recording = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class}, (proxy, method, args) -> {
                    arities.add(args == null ? 0 : args.length);
                    return method.invoke(apiService, args);
                });
        // The repository sees only the proxy. apiService stays reachable for direct calls that
        // bypass the repository's own arguments.
        repository = module.provideApiRepository(recording);
    }

    /**
     * Fails unless the status is 200, then lists getId of each entity in order, so the comparisons
     * below check order as well as content.
     */
    private static List<Object> ids(YPYResult<? extends BaseEntity> result) {
        assertEquals(200, result.getStatus());
        List<Object> ids = new ArrayList<>();
        for (BaseEntity entity : result.getDatas()) {
            ids.add(entity.getId());
        }
        return ids;
    }

    private UserModel signIn(String email) {
        // The password is derived from the email, so signing in again with the same email sends
        // the same pair. blockingGet waits and firstModel takes the user.
        UserModel user = repository.signIn(email, "pw-" + email, "Ann", "", "push-ann", "1").blockingGet().firstModel();
        assertTrue(user.getToken().length() > 0);
        return user;
    }

    @Test
    public void moviePageAndQuery() {
        // Offset 1 with limit 2 skips the first movie and returns ids 2 and 3.
        assertEquals(List.of(2L, 3L), ids(repository.getMovies(1, 2, null).blockingGet()));
        assertEquals(List.of(1L, 3L), ids(repository.getMovies(0, 10, "harbor").blockingGet()));
        assertEquals(List.of(1L, 3L), ids(repository.getFeaturedMovies(0, 10, null).blockingGet()));
        // Recent movies come in descending id order, so limit 2 gives 5 and then 4.
        assertEquals(List.of(5L, 4L), ids(repository.getRecentMovies(0, 2, null).blockingGet()));
    }

    @Test
    public void optIsSentOnlyWithContent() {
        repository.getMovies(0, 10, null).blockingGet();
        repository.getMovies(0, 10, "").blockingGet();
        repository.getMovies(0, 10, "harbor").blockingGet();
        repository.getEpisodes(1, 0, 10, "").blockingGet();
        repository.getEpisodes(1, 0, 10, "episode").blockingGet();
        // Null and empty queries both use the two-argument getMovies; only non-empty text adds a
        // third. Episodes start one higher because of the series id: 3 without a query, 4 with
        // one.
        assertEquals(List.of(2, 2, 3, 3, 4), arities);
    }

    @Test
    public void genresAndMoviesOfGenre() {
        assertEquals(List.of(1L, 2L, 3L), ids(repository.getGenres().blockingGet()));
        assertEquals(List.of(1L, 4L), ids(repository.getMoviesOfGenre(1, 0, 10, null).blockingGet()));
        assertEquals(List.of(4L), ids(repository.getMoviesOfGenre(1, 0, 10, "lane").blockingGet()));
    }

    @Test
    public void seriesSeasonsEpisodes() {
        assertEquals(List.of(1L, 2L), ids(repository.getSeries(0, 10, null).blockingGet()));
        assertEquals(List.of(1L, 2L), ids(repository.getSeasons(1, 0, 10, null).blockingGet()));
        YPYResult<EpisodeModel> episodes = repository.getEpisodes(1, 0, 10, null).blockingGet();
        assertEquals(List.of(101L, 102L), ids(episodes));
        assertTrue(episodes.firstModel().isEpisode());
        // The episode's link stays a relative path here, unlike the resolved links below, which
        // carry the server root.
        assertEquals("media/coast-1-1.mp4", episodes.firstModel().getLinkModel("la").getLinkPlay());
    }

    @Test
    public void linkResolveAndViewCount() {
        MovieModel movie = repository.getMovies(0, 1, null).blockingGet().firstModel();
        MovieLinkModel link = movie.getLinkModel("es");
        assertTrue(link.isNeedDecrypt());
        // A link flagged as needing decryption goes through resolveUrl, which returns full play
        // and download URLs under the server root.
        MovieLinkModel resolved = repository.resolveUrl(link).blockingGet().firstModel();
        assertEquals(server + "media/night-harbor-es.mp4", resolved.getLinkPlay());
        assertEquals(server + "media/night-harbor-es-dl.mp4", resolved.getLinkDownload());

        // The second space-separated word of the message is the view count. Adding 1 and then 2
        // must raise it by exactly 2 over the first reading.
        int before = Integer.parseInt(repository.updateMovieView(1, 1).blockingGet().getMsg().split(" ")[1]);
        int after = Integer.parseInt(repository.updateMovieView(1, 2).blockingGet().getMsg().split(" ")[1]);
        assertEquals(before + 2, after);
    }

    @Test
    public void signInThenUserInfo() {
        UserModel me = signIn("ann@example.com");
        // Reads user 1 as the signed-in user, authorised by that user's id and token.
        UserModel mia = repository.getUserInfo(me.getId(), me.getToken(), 1).blockingGet().firstModel();
        assertEquals("Mia", mia.getName());
        assertEquals("push-mia", mia.getPushToken());
    }

    @Test
    public void signIsCheckedByTheBackEnd() {
        UserModel me = signIn("sign@example.com");
        assertEquals(200, repository.getUserInfo(me.getId(), me.getToken(), 1).blockingGet().getStatus());
        // The same three values sent straight to ApiService with 0 as the fourth argument are
        // refused with 403, while the repository's call succeeds.
        assertEquals(403, apiService.getUserInfo(me.getId(), me.getToken(), 1, "0").blockingGet().getStatus());
    }

    @Test
    public void blockAndUnblock() {
        UserModel me = signIn("block@example.com");
        // The last argument sets the block: 1 blocks user 1, and the 0 below lifts it; isBlock of
        // the fetched user follows each change.
        assertEquals(200, repository.updateBlockUser(me.getId(), me.getToken(), 1, 1).blockingGet().getStatus());
        UserModel mia = repository.getUserInfo(me.getId(), me.getToken(), 1).blockingGet().firstModel();
        assertEquals(1, mia.isBlock());
        assertEquals(3, (int) mia.getUserStatus());
        repository.updateBlockUser(me.getId(), me.getToken(), 1, 0).blockingGet();
        assertEquals(0, repository.getUserInfo(me.getId(), me.getToken(), 1).blockingGet().firstModel().isBlock());
    }

    @Test
    public void profileUpdate() {
        UserModel me = signIn("profile@example.com");
        repository.updateProfileDetails(me.getId(), me.getToken(), "push-2", "", "Anna").blockingGet();
        // The name set by the first call survives the second, which replaces only the push token.
        repository.updateProfile(me.getId(), me.getToken(), "push-3").blockingGet();
        UserModel self = repository.getUserInfo(me.getId(), me.getToken(), me.getId()).blockingGet().firstModel();
        assertEquals("Anna", self.getName());
        assertEquals("push-3", self.getPushToken());
    }

    @Test
    public void avatarUpload() throws Exception {
        UserModel me = signIn("avatar@example.com");
        File file = File.createTempFile("img_avatar", ".jpg");
        // Three bytes are enough. The returned image URL must lie under the server's uploads path
        // and equal the user's img when read back.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        BaseModel model = repository.uploadAvatar(me.getId(), me.getToken(), file, "").blockingGet().firstModel();
        assertTrue(model.getImg().startsWith(server + "uploads/"));
        UserModel self = repository.getUserInfo(me.getId(), me.getToken(), me.getId()).blockingGet().firstModel();
        assertEquals(model.getImg(), self.getImg());
    }

    @Test
    public void checkUserAndSignOut() {
        // User 2 has not signed in here and gets 402. After sign-in the same check gives 200, and
        // after signOut the old token gets 401.
        assertEquals(402, repository.checkUserState(2).blockingGet().getStatus());
        UserModel me = signIn("out@example.com");
        assertEquals(200, repository.checkUserState(me.getId()).blockingGet().getStatus());
        assertEquals(200, repository.signOut(me.getId(), me.getToken()).blockingGet().getStatus());
        assertEquals(401, repository.getUserInfo(me.getId(), me.getToken(), 1).blockingGet().getStatus());
    }
}
