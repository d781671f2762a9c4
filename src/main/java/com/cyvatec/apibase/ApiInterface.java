/*
 * Declares the HTTP calls that a Retrofit client sends to one PHP endpoint. Retrofit turns each
 * annotated method into a request, and the converter it was built with maps the reply onto the
 * matching customItem class. Every call sends version, key and lang as query values. The api and
 * cmd values pick the server operation, so many methods share a path and differ only in cmd and
 * return type. A request runs when the returned Single or Observable is subscribed; a Single
 * delivers one parsed reply or an error.
 */
package com.cyvatec.apibase;

import com.cyvatec.customItem.AddressItem;
import com.cyvatec.customItem.AlertItem;
import com.cyvatec.customItem.AlertReadItem;
import com.cyvatec.customItem.AllManageItem;
import com.cyvatec.customItem.ChangePwdItem;
import com.cyvatec.customItem.CommandItem;
import com.cyvatec.customItem.CommandsItem;
import com.cyvatec.customItem.DailyDistanceItem;
import com.cyvatec.customItem.DailyReportItem;
import com.cyvatec.customItem.DataItem;
import com.cyvatec.customItem.EventsItem;
import com.cyvatec.customItem.HistoryItem;
import com.cyvatec.customItem.LoginItem;
import com.cyvatec.customItem.OverSpeedItem;
import com.cyvatec.customItem.ProtocalItem;
import com.cyvatec.customItem.ServiceReportItem;
import com.cyvatec.model.CustomResponse;
import com.cyvatec.model.TimeZoneItem;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;


public interface ApiInterface {

    @FormUrlEncoded
    @POST("/api/api.php?api=server")
    Single<LoginItem> postLogin(@Query("ver") String version, @Query("key") String key,
                                @Query("lang") String lang, @Query("device_type") String device_type,
                                @Query("device_token") String device_token, @Field("cmd") String cmd);

    @GET("/api/api.php?api=user")
    Single<CustomResponse> getAllList(@Query("ver") String version, @Query("key") String key, @Query("lang") String lang, @Query("cmd") String cmd);

    /**
     * A POST that sends old_password and new_password form-encoded in the body, so they stay out
     * of the URL, while cmd and the session values stay in the query.
     */
    @FormUrlEncoded
    @POST("/api/api.php?api=user")
    Single<ChangePwdItem> changePassword(@Query("ver") String version, @Query("key") String key, @Query("lang") String lang, @Query("cmd") String cmd,
                                         @Field("old_password") String old_password, @Field("new_password") String new_password);

    /**
     * Takes the same four query values as getAllList; only the cmd passed and the reply type
     * CommandItem differ.
     */
    @GET("/api/api.php?api=user")
    Single<CommandItem> getAllCommands(@Query("ver") String version, @Query("key") String key, @Query("lang") String lang, @Query("cmd") String cmd);

    /**
     * Same parameters as the other api=user GETs; the reply binds to DataItem, whose result list
     * holds one entry per tracked object.
     */
    @GET("/api/api.php?api=user")
    Single<DataItem> getLocation(@Query("ver") String version, @Query("key") String key, @Query("lang") String lang, @Query("cmd") String cmd);

    /**
     * The reply binds to AddressItem, which maps only a name field.
     */
    @GET("/api/api.php?api=user")
    Single<AddressItem> getAddress(@Query("ver") String version, @Query("key") String key, @Query("lang") String lang, @Query("cmd") String cmd);

    /**
     * The reply binds to CommandsItem, whose result is a single integer rather than a list.
     */
    @GET("/api/api.php?api=user")
    Single<CommandsItem> getRunCommands(@Query("ver") String version, @Query("key") String key, @Query("lang") String lang, @Query("cmd") String cmd);

    /**
     * The reply binds to AllManageItem, a list of command entries.
     */
    @GET("/api/api.php?api=user")
    Single<AllManageItem> getCommandHistory(@Query("ver") String version, @Query("key") String key, @Query("lang") String lang, @Query("cmd") String cmd);

    /**
     * Changes settings through a GET, so timezone and the notification flag travel as query
     * strings; the flag is passed as a String, not a boolean.
     */
    @GET("/api/api.php?api=user")
    Single<TimeZoneItem> setTimeZone(@Query("ver") String version, @Query("key") String key, @Query("lang") String lang,
                                     @Query("timezone") String timeZone, @Query("is_notification_enabled") String is_notification_enabled,
                                     @Query("cmd") String cmd);

    /**
     * Paging values page and limit are passed as strings and sent unchanged; imei narrows the
     * alerts to one object.
     */
    @GET("/api/api.php?api=user")
    Single<AlertItem> getAlert(@Query("ver") String version, @Query("key") String key, @Query("page") String page,
                               @Query("limit") String limit, @Query("imei") String imei,
                               @Query("lang") String lang, @Query("cmd") String cmd);

    /**
     * Like getAlert but also sends alert_ids; the reply returns counters in AlertReadItem instead
     * of a list of alerts.
     */
    @GET("/api/api.php?api=user")
    Single<AlertReadItem> getReadAlert(@Query("ver") String version, @Query("key") String key, @Query("page") String page,
                                       @Query("limit") String limit, @Query("imei") String imei, @Query("alert_ids") String alertIds,
                                       @Query("lang") String lang, @Query("cmd") String cmd);


    /**
     * Same four query values as getAllList; the reply binds to ProtocalItem.
     */
    @GET("/api/api.php?api=user")
    Single<ProtocalItem> getAllProtocal(@Query("ver") String version, @Query("key") String key, @Query("lang") String lang, @Query("cmd") String cmd);


    /**
     * The report calls share one parameter set: dtf and dtt bound the time range, and speed_limit
     * and stop_duration tune the report. All values are strings sent as written.
     */
    @GET("/api/api.php?api=user")
    Single<DailyDistanceItem> getDailyDistance(@Query("ver") String version, @Query("key") String key, @Query("type") String type, @Query("lang") String lang,
                                               @Query("cmd") String cmd, @Query("imei") String imei, @Query("dtf") String dtf, @Query("dtt") String dtt,
                                               @Query("speed_limit") String speed_limit, @Query("stop_duration") String stop_duration);

    /**
     * Same parameters as getDailyDistance; only the reply shape, DailyReportItem with a single
     * result object, differs.
     */
    @GET("/api/api.php?api=user")
    Single<DailyReportItem> getDailyReport(@Query("ver") String version, @Query("key") String key, @Query("type") String type, @Query("lang") String lang,
                                           @Query("cmd") String cmd, @Query("imei") String imei, @Query("dtf") String dtf, @Query("dtt") String dtt,
                                           @Query("speed_limit") String speed_limit, @Query("stop_duration") String stop_duration);

    /**
     * Takes no type parameter, unlike the other report calls; otherwise it sends the same range
     * and limit values.
     */
    @GET("/api/api.php?api=user")
    Single<OverSpeedItem> getOverSpeed(@Query("ver") String version, @Query("key") String key, @Query("lang") String lang, @Query("cmd") String cmd,
                                       @Query("imei") String imei, @Query("dtf") String dtf, @Query("dtt") String dtt, @Query("speed_limit") String speed_limit,
                                       @Query("stop_duration") String stop_duration);

    /**
     * Same parameters as getDailyDistance; the reply binds to ServiceReportItem.
     */
    @GET("/api/api.php?api=user")
    Single<ServiceReportItem> getReportService(@Query("ver") String version, @Query("key") String key, @Query("type") String type, @Query("lang") String lang,
                                               @Query("cmd") String cmd, @Query("imei") String imei, @Query("dtf") String dtf, @Query("dtt") String dtt,
                                               @Query("speed_limit") String speed_limit, @Query("stop_duration") String stop_duration);

    /**
     * Same parameters as getDailyDistance; the reply binds to EventsItem.
     */
    @GET("/api/api.php?api=user")
    Single<EventsItem> getReportEvents(@Query("ver") String version, @Query("key") String key, @Query("type") String type, @Query("lang") String lang,
                                       @Query("cmd") String cmd, @Query("imei") String imei, @Query("dtf") String dtf, @Query("dtt") String dtt,
                                       @Query("speed_limit") String speed_limit, @Query("stop_duration") String stop_duration);

    /**
     * Returns an Observable, not a Single, and sends imei, the range, min_stop_duration and
     * timezone in the form body. The path already fixes cmd=GET_OBJECT_HISTORY, and the cmd
     * argument is appended as another cmd query value, so both values reach the server.
     */
    @FormUrlEncoded
    @POST("/api/api.php?api=user&cmd=GET_OBJECT_HISTORY")
    Observable<HistoryItem> getFilterVehicle(@Field("imei") String imei, @Field("dtf") String dtf, @Field("dtt") String dtt,
                                             @Field("min_stop_duration") String min_stop_duration, @Field("timezone") String timezone,
                                             @Query("ver") String version, @Query("key") String key, @Query("lang") String lang, @Query("cmd") String cmd);

}
