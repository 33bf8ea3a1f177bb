/*
 * Creates the APIService proxy against API_URL, whose trailing slash lets the relative endpoint
 * paths resolve beneath it.
 */
package net.elbeno.joyauction.api;

public class ApiUtils {

    public static final String API_URL = "https://www.api-host.example/admin/lecture/";

    public static APIService getApiService() {

        return RetrofitClient.getClient(API_URL).create(APIService.class);
    }
}
