/*
 * Wraps the ApiService calls for genres, movies, series, seasons, episodes and user accounts. The
 * list methods choose a service overload by whether opt is a non-empty string. Write methods turn
 * each value into a text RequestBody through createTextBody and send them as multipart form parts,
 * most of them adding a format part with the value "1". signIn and getUserInfo also send a sign
 * value, which HashUtils computes from request fields joined with a constant string.
 */
package app.repository;

import app.util.HashUtils;

import com.ypylibs.data.model.BaseModel;
import com.ypylibs.data.model.EpisodeModel;
import com.ypylibs.data.model.GenreModel;
import com.ypylibs.data.model.MovieLinkModel;
import com.ypylibs.data.model.MovieModel;
import com.ypylibs.data.model.SeasonModel;
import com.ypylibs.data.model.SeriesModel;
import com.ypylibs.data.model.UserModel;
import com.ypylibs.data.repository.ApiService;
import com.ypylibs.domain.entity.YPYResult;

import io.reactivex.Single;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@Singleton
public final class ApiRepository {

    public final ApiService apiService;

    @Inject
    public ApiRepository(ApiService apiService) {
        this.apiService = apiService;
    }

    public final Single<YPYResult<GenreModel>> getGenres() {
        return apiService.getListGenres();
    }

    public final Single<YPYResult<MovieModel>> getFeaturedMovies(int page, int limit, String opt) {
        // A null or empty opt selects the overload without it, so the request carries no opt value
        // at all; the same rule holds for every list method below.
        if (opt != null && opt.length() > 0) {
            return apiService.getListFeaturedMovies(page, limit, opt);
        } else {
            return apiService.getListFeaturedMovies(page, limit);
        }
    }

    public final Single<YPYResult<BaseModel>> checkUserState(long userId) {
        return apiService.checkStateUser(userId);
    }

    public final Single<YPYResult<BaseModel>> updateMovieView(long movieId, int viewNumber) {
        // Numbers are sent as decimal text: for example, movieId 42 becomes the part "42".
        RequestBody requestMovieId = createTextBody(String.valueOf(movieId));
        RequestBody requestView = createTextBody(String.valueOf(viewNumber));
        return apiService.updateMovieView(requestMovieId, requestView);
    }

    public final Single<YPYResult<EpisodeModel>> getEpisodes(long seasonId, int page, int limit, String opt) {
        if (opt != null && opt.length() > 0) {
            return apiService.getListEpisodes(seasonId, page, limit, opt);
        } else {
            return apiService.getListEpisodes(seasonId, page, limit);
        }
    }

    public final Single<YPYResult<BaseModel>> signOut(long userId, String userToken) {
        RequestBody requestUserId = createTextBody(String.valueOf(userId));
        RequestBody requestToken = createTextBody(userToken);
        RequestBody requestFormat = createTextBody(String.valueOf(1));
        return apiService.signOut(requestUserId, requestToken, requestFormat);
    }

    public final Single<YPYResult<UserModel>> getUserInfo(long userId, String userToken, long userInfoId) {
        // The hash input is userInfoId, then the constant, then the token: for userInfoId 7 it
        // starts with "7". A null hash is replaced by "" so the service always receives a string.
        String sign = HashUtils.INSTANCE.hash(String.valueOf(userInfoId) + "<SIGNING_SALT>" + userToken);
        if (sign == null) {
            sign = "";
        }
        return apiService.getUserInfo(userId, userToken, userInfoId, sign);
    }

    public final Single<YPYResult<BaseModel>> updateBlockUser(long userId, String userToken, long blockUserId, int block) {
        RequestBody requestUserId = createTextBody(String.valueOf(userId));
        RequestBody requestToken = createTextBody(userToken);
        RequestBody requestFormat = createTextBody(String.valueOf(1));
        RequestBody requestBlockNo = createTextBody(String.valueOf(block));
        RequestBody requestBlockId = createTextBody(String.valueOf(blockUserId));
        // The block user id is passed before the block number, which is the reverse of the order
        // in which they are built.
        return apiService.updateBlockUser(requestUserId, requestToken, requestFormat, requestBlockId, requestBlockNo);
    }

    public final Single<YPYResult<BaseModel>> uploadAvatar(long userId, String userToken, File file, String oldName) {
        RequestBody requestUserId = createTextBody(String.valueOf(userId));
        RequestBody requestToken = createTextBody(userToken);
        RequestBody requestFormat = createTextBody(String.valueOf(1));
        RequestBody requestOldName = createTextBody(oldName);

        // The image part goes under the form field "img" with the file's own name, and OkHttp
        // reads the file's bytes only when the request body is written.
        RequestBody requestBodyImage = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("img", file.getName(),
                requestBodyImage);
        return apiService.uploadAvatar(requestUserId, requestToken, requestFormat, requestOldName, body);
    }

    public final Single<YPYResult<BaseModel>> updateProfile(long userId, String userToken, String pushToken) {
        // Avatar and name are still sent as parts, each with an empty value.
        return updateProfileDetails(userId, userToken, pushToken, "", "");
    }

    public final Single<YPYResult<BaseModel>> updateProfileDetails(long userId, String userToken, String pushToken, String avatar, String name) {
        RequestBody requestUserId = createTextBody(String.valueOf(userId));
        RequestBody requestToken = createTextBody(userToken);
        RequestBody requestPushToken = createTextBody(pushToken);
        RequestBody requestAvatar = createTextBody(avatar);
        RequestBody requestName = createTextBody(name);

        RequestBody requestFormat = createTextBody(String.valueOf(1));

        return apiService.updateProfile(requestUserId, requestToken, requestFormat,  requestPushToken, requestAvatar, requestName);
    }

    public final Single<YPYResult<MovieLinkModel>> resolveUrl(MovieLinkModel movieLink) {
        // The language is passed as is, while null play and download links become empty parts.
        RequestBody requestLan = createTextBody(movieLink.getLan());
        String linkPlay = movieLink.getLinkPlay();
        RequestBody requestLinkPlay = createTextBody(linkPlay != null ? linkPlay : "");
        String linkDownload = movieLink.getLinkDownload();
        RequestBody requestLinkDownload = createTextBody(linkDownload != null ? linkDownload : "");
        return apiService.resolveUrl(requestLan, requestLinkPlay, requestLinkDownload);
    }

    public final Single<YPYResult<UserModel>> signIn(String email, String password, String name,
                                                  String avatar, String pushToken, String version) {
        RequestBody requestEmail = createTextBody(email);
        RequestBody requestPassword = createTextBody(password);
        RequestBody requestUserName = createTextBody(name);
        RequestBody requestPushToken = createTextBody(pushToken);
        RequestBody requestUserAvatar = createTextBody(avatar);
        RequestBody requestVersion = createTextBody(version);

        // The hash input is the email, then the constant, then the password, and a null result is
        // replaced by "".
        String sign = HashUtils.INSTANCE.hash(email + "<SIGNING_SALT>" + password);
        RequestBody requestSign = createTextBody(sign != null ? sign : "");

        return apiService.signIn(requestEmail, requestPassword, requestUserName, requestPushToken, requestUserAvatar, requestVersion, requestSign);
    }

    public final RequestBody createTextBody(String data) {
        // Every text part, including the numeric ones, uses the media type multipart/form-data.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), data);
        return body;
    }

    public final Single<YPYResult<MovieModel>> getMovies(int page, int limit, String opt) {
        if (opt != null && opt.length() > 0) {
            return apiService.getListMovies(page, limit, opt);
        } else {
            return apiService.getListMovies(page, limit);
        }
    }

    public final Single<YPYResult<MovieModel>> getMoviesOfGenre(long genreId, int page, int limit, String opt) {
        if (opt != null && opt.length() > 0) {
            // The service takes page and limit before genreId, which is not the order of this
            // method's own parameters.
            return apiService.getListMoviesOfGenre(page, limit, genreId, opt);
        } else {
            return apiService.getListMoviesOfGenre(page, limit, genreId);
        }
    }

    public final Single<YPYResult<MovieModel>> getRecentMovies(int page, int limit, String opt) {
        if (opt != null && opt.length() > 0) {
            return apiService.getListRecentMovies(page, limit, opt);
        } else {
            return apiService.getListRecentMovies(page, limit);
        }
    }

    public final Single<YPYResult<SeasonModel>> getSeasons(long seriesId, int page, int limit, String opt) {
        if (opt != null && opt.length() > 0) {
            // Here the id comes first, as it does in getEpisodes.
            return apiService.getListSeasons(seriesId, page, limit, opt);
        } else {
            return apiService.getListSeasons(seriesId, page, limit);
        }
    }

    public final Single<YPYResult<SeriesModel>> getSeries(int page, int limit, String opt) {
        if (opt != null && opt.length() > 0) {
            // Paging is passed through unchanged, with no check on page or limit.
            return apiService.getListSeries(page, limit, opt);
        } else {
            return apiService.getListSeries(page, limit);
        }
    }
}
