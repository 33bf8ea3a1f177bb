/*
 * Exercises the Retrofit API in two ways. One test only builds a request through ApiUtils and
 * checks its URL. The other makes real calls to the local site server that Site.start runs on port
 * 80, taking the steps in order: enter, then meet, then invest.
 */
package net.elbeno.joyauction;

import static org.junit.Assert.assertEquals;

import net.elbeno.joyauction.api.APIService;
import net.elbeno.joyauction.api.ApiUtils;
import net.elbeno.joyauction.api.Invest;
import net.elbeno.joyauction.api.RetrofitClient;
import net.elbeno.joyauction.api.Strategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Test
    public void theServiceAsksTheApiHostWithTheQuery() {
        // The request is only built, never executed, so no server is needed; the space in the
        // stream id comes out encoded as %20.
        assertEquals("https://www.api-host.example/admin/lecture/m-room-enter.php?userId=investor1&streamId=stream%201",
                ApiUtils.getApiService().getEnterInfo("investor1", "stream 1").request().url().toString());
    }

    @Test
    public void enterMeetAndInvest() throws Exception {
        Site.start();
        APIService api = RetrofitClient.getClient("http://127.0.0.1/admin/lecture/").create(APIService.class);
        assertEquals("김투자", api.getEnterInfo("investor1", "stream1").execute().body().getUserName());
        assertEquals("", api.getEnterInfo("nobody", "stream1").execute().body().getUserName());

        Strategy strategy = api.getMeetInfo("investor1", "stream1").execute().body().getStrategy().get(0);
        assertEquals("7", strategy.getGongtuId());
        assertEquals("/files/contract7.pdf", strategy.getContractUrl());

        Invest before = api.getInvestInfo("investor1", "stream1").execute().body().getInvest().get(0);
        assertEquals("역삼동 근린상가 공동투자", before.getStrategyName());
        assertEquals("/files/contract7.pdf", before.getGongtuContract());
        assertEquals(Integer.valueOf(1), before.getResultCode());
        // setInvest has to run between the two getInvestInfo reads. The second total must equal
        // the first plus the 250000 invested, so 1000000 before would give 1250000 after.
        assertEquals(Integer.valueOf(1),
                api.setInvest("investor1", "7", "250000").execute().body().getInvestInput().get(0).getResultCode());
        Invest after = api.getInvestInfo("investor1", "stream1").execute().body().getInvest().get(0);
        assertEquals(Long.parseLong(before.getInvestTotal()) + 250000, Long.parseLong(after.getInvestTotal()));
    }
}
