/*
 * Declares the catalogue, user and link calls as Retrofit methods. Each returns an RxJava Single
 * that runs the request when subscribed and emits one decoded result. The catalogue lists come in
 * pairs of overloads that differ only by opt. GET calls send their arguments as URL query
 * parameters, and POST calls are multipart forms whose parts are RequestBody values. Results come
 * wrapped in YPYResult, typed by the model of the list.
 */
package com.ypylibs.data.repository;

import com.ypylibs.data.model.BaseModel;
import com.ypylibs.data.model.EpisodeModel;
import com.ypylibs.data.model.GenreModel;
import com.ypylibs.data.model.MovieLinkModel;
import com.ypylibs.data.model.MovieModel;
import com.ypylibs.data.model.SeasonModel;
import com.ypylibs.data.model.SeriesModel;
import com.ypylibs.data.model.UserModel;
import com.ypylibs.domain.entity.YPYResult;

import io.reactivex.Single;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The catalogue and user calls of the back end (relative to the api base URL). Lists are paged by
 * page (the offset of the first item) and limit; opt filters them by a search text.
 */
public interface ApiService {
    /**
     * Takes no paging arguments, so all genres come in a single result.
     */
    @GET("genres")
    Single<YPYResult<GenreModel>> getListGenres();

    @GET("movies/featured")
    Single<YPYResult<MovieModel>> getListFeaturedMovies(@Query("page") int page, @Query("limit") int limit, @Query("opt") String opt);

    /**
     * Sends no opt parameter at all; Retrofit also leaves out a query parameter whose value is
     * null, so passing null to the three-argument form gives the same request.
     */
    @GET("movies/featured")
    Single<YPYResult<MovieModel>> getListFeaturedMovies(@Query("page") int page, @Query("limit") int limit);

    /**
     * Sends only the user id, with no token or sign.
     */
    @GET("users/state")
    Single<YPYResult<BaseModel>> checkStateUser(@Query("user_id") long userId);

    /**
     * Each value goes as a RequestBody part named after its annotation, so callers first build
     * each part from its text.
     */
    @Multipart
    @POST("movies/view")
    Single<YPYResult<BaseModel>> updateMovieView(@Part("movie_id") RequestBody movieId, @Part("view") RequestBody view);

    /**
     * Episodes are listed per season_id and paged like the other lists.
     */
    @GET("episodes")
    Single<YPYResult<EpisodeModel>> getListEpisodes(@Query("season_id") long seasonId, @Query("page") int page, @Query("limit") int limit, @Query("opt") String opt);

    @GET("episodes")
    Single<YPYResult<EpisodeModel>> getListEpisodes(@Query("season_id") long seasonId, @Query("page") int page, @Query("limit") int limit);

    @Multipart
    @POST("users/sign_out")
    Single<YPYResult<BaseModel>> signOut(@Part("user_id") RequestBody userId, @Part("token") RequestBody token, @Part("format") RequestBody format);

    /**
     * Unlike the POST user calls, this one sends user_token and sign as URL query parameters
     * rather than as form parts.
     */
    @GET("users/info")
    Single<YPYResult<UserModel>> getUserInfo(@Query("user_id") long userId, @Query("user_token") String userToken, @Query("user_info_id") long userInfoId, @Query("sign") String sign);

    @Multipart
    @POST("users/block")
    Single<YPYResult<BaseModel>> updateBlockUser(@Part("user_id") RequestBody userId, @Part("token") RequestBody token, @Part("format") RequestBody format,
                                                 @Part("block_id") RequestBody blockId, @Part("block_no") RequestBody blockNo);

    @Multipart
    @POST("users/avatar")
    Single<YPYResult<BaseModel>> uploadAvatar(@Part("user_id") RequestBody userId, @Part("token") RequestBody token, @Part("format") RequestBody format,
                                              @Part("old_name") RequestBody oldName, @Part MultipartBody.Part img);

    @Multipart
    @POST("users/profile")
    Single<YPYResult<BaseModel>> updateProfile(@Part("user_id") RequestBody userId, @Part("token") RequestBody token, @Part("format") RequestBody format,
                                               @Part("push_token") RequestBody pushToken, @Part("avatar") RequestBody avatar, @Part("name") RequestBody name);

    /**
     * Multipart like the user calls, but it sends no user_id or token.
     */
    @Multipart
    @POST("links/resolve")
    Single<YPYResult<MovieLinkModel>> resolveUrl(@Part("lan") RequestBody lan, @Part("link_play") RequestBody linkPlay, @Part("link_download") RequestBody linkDownload);

    /**
     * The only call that sends a version part; its result is typed by UserModel.
     */
    @Multipart
    @POST("users/sign_in")
    Single<YPYResult<UserModel>> signIn(@Part("email") RequestBody email, @Part("password") RequestBody password, @Part("user_name") RequestBody userName,
                                        @Part("push_token") RequestBody pushToken, @Part("user_avatar") RequestBody userAvatar, @Part("version") RequestBody version,
                                        @Part("sign") RequestBody sign);

    @GET("movies")
    Single<YPYResult<MovieModel>> getListMovies(@Query("page") int page, @Query("limit") int limit, @Query("opt") String opt);

    @GET("movies")
    Single<YPYResult<MovieModel>> getListMovies(@Query("page") int page, @Query("limit") int limit);

    /**
     * Movies of one genre_id, paged and filtered like getListMovies.
     */
    @GET("genres/movies")
    Single<YPYResult<MovieModel>> getListMoviesOfGenre(@Query("page") int page, @Query("limit") int limit, @Query("genre_id") long genreId, @Query("opt") String opt);

    @GET("genres/movies")
    Single<YPYResult<MovieModel>> getListMoviesOfGenre(@Query("page") int page, @Query("limit") int limit, @Query("genre_id") long genreId);

    @GET("movies/recent")
    Single<YPYResult<MovieModel>> getListRecentMovies(@Query("page") int page, @Query("limit") int limit, @Query("opt") String opt);

    @GET("movies/recent")
    Single<YPYResult<MovieModel>> getListRecentMovies(@Query("page") int page, @Query("limit") int limit);

    /**
     * Seasons take a series_id just as episodes take a season_id.
     */
    @GET("seasons")
    Single<YPYResult<SeasonModel>> getListSeasons(@Query("series_id") long seriesId, @Query("page") int page, @Query("limit") int limit, @Query("opt") String opt);

    @GET("seasons")
    Single<YPYResult<SeasonModel>> getListSeasons(@Query("series_id") long seriesId, @Query("page") int page, @Query("limit") int limit);

    @GET("series")
    Single<YPYResult<SeriesModel>> getListSeries(@Query("page") int page, @Query("limit") int limit, @Query("opt") String opt);

    @GET("series")
    Single<YPYResult<SeriesModel>> getListSeries(@Query("page") int page, @Query("limit") int limit);
}
