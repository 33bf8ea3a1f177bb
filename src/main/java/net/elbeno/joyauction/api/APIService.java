/*
 * Retrofit interface for four GET endpoints, each resolved against the base URL given to the
 * client. Every argument becomes a query parameter, so getMeetInfo("u1", "s1") requests
 * m-meet-info.php?userId=u1&streamId=s1. Each method returns a Call that the caller must execute
 * or enqueue.
 */
package net.elbeno.joyauction.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService {

    @GET("m-meet-info.php")
    Call<MeetInfo> getMeetInfo(@Query("userId") String userId,
                               @Query("streamId") String streamId);

    @GET("m-room-enter.php")
    Call<EnterInfo> getEnterInfo(@Query("userId") String userId,
                               @Query("streamId") String streamId);

    @GET("m-invest.php")
    Call<InvestInfo> getInvestInfo(@Query("userId") String userId,
                                   @Query("streamId") String streamId);

    @GET("m-invest-insert.php")
    Call<InputInfo> setInvest(@Query("userId") String userId,
                              @Query("gongtuId") String gongtuId,
                              @Query("cost") String cost);
}
