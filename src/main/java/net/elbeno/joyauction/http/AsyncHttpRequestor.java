/*
 * Builds form parameters for server queries and hands each one to a shared thread pool as an
 * HttpPostRunnable, so the POST and its callback run off the caller's thread. The two map search
 * methods turn checkbox arrays into a comma list of kind indices plus min/max pairs for price,
 * available period and closing count. They then add a bounding box: requestThings2 derives it from
 * a center point and zoom level, and requestThings3 takes it from the map's bounds.
 * requestInAppToken sends four payment fields. All three methods share one static executor and
 * reinstall its rejection handler after each submission.
 */
package net.elbeno.joyauction.http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.daum.mf.map.api.MapPointBounds;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AsyncHttpRequestor {
	/**
	 * The string values, not the constant names, are what go out as form field names.
	 */
	private static final String HTTP_MONEY = "money"; // par get = money 
	private static final String HTTP_TOKEN = "token"; // par get = token
	private static final String HTTP_PCODE = "pcode"; // par get = pcode
	private static final String HTTP_ID = "id"; // par get = id
	private static final String HTTP_COUNT = "count";
	private static final String HTTP_KIND = "kind";
	/**
	 * min2/max2 carry the price range, min3/max3 the available-period range and min4/max4 the
	 * closing-count range, as both map search methods fill them in.
	 */
	private static final String HTTP_MIN2 = "min2";
	private static final String HTTP_MAX2 = "max2";
	private static final String HTTP_MIN3 = "min3";
	private static final String HTTP_MAX3 = "max3";
	private static final String HTTP_MIN4 = "min4";
	private static final String HTTP_MAX4 = "max4";
	
	/**
	 * Edges of the search box, sent by both map methods as decimal strings made by concatenating
	 * doubles.
	 */
	private static final String HTTP_LONGITUDE_LEFT = "lng_left";
	private static final String HTTP_LONGITUDE_RIGHT = "lng_right";
	private static final String HTTP_LATITUDE_TOP = "lat_top";
	private static final String HTTP_LATITUDE_BOTTOM = "lat_bottom";
	
	private static final String LOG_TAG = AsyncHttpRequestor.class.getName();
	
	/**
	 * Core and maximum are both 2, so at most two requests run at once and the pool never grows.
	 * The 15-second keep-alive only applies to threads above the core size, so it has no effect
	 * here.
	 */
	private final static int corePoolSize = 2;
	private final static int maximumPoolSize = 2;
	private final static long keepAliveTime = 15;
	private final static TimeUnit unit = TimeUnit.SECONDS;
	private final static int workQueueCapacity = 5;
	/**
	 * Holds at most five waiting requests; with both threads busy and this queue full, execute
	 * passes the task to the rejection handler.
	 */
	private final static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(
			workQueueCapacity);

	/**
	 * Static, so every request from every caller shares these two threads and this queue.
	 */
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(
			corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);

	/**
	 * Posts a search for the square around a center point to URL_FETCH_NEW3_THINGS. Each filter
	 * array is read by index into a lookup table below, so pricerange may have at most 8 entries,
	 * availableperiod 6 and closingperiod 4, or the index goes out of bounds; kinds may be any
	 * length.
	 */
	public static void requestThings2(double latitude, double longitude,
			float level, boolean[] kinds, boolean[] pricerange,
			boolean[] availableperiod, boolean[] closingperiod,
			HttpPostRunnable.Callback callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String kind = "";
		int kindcount = 0;
		// Collects the indices of checked kinds into a comma list with no leading comma, e.g.
		// kinds {false,true,false,true} gives "1,3"; nothing checked leaves an empty string.
		for (int i = 0; i < kinds.length; i++) {
			if (kinds[i] == true) {
				kindcount++;
				if (kindcount == 1)
					kind += "" + i;
				else
					kind += "," + i;
			}
		}
		// Both stay "0" when no price box is checked.
		String price_min = "0", price_max = "0";
		// Parallel tables indexed like pricerange: index 0 spans from 0 to the highest bound, and
		// each later index is one band whose max equals the next band's min.
		final String[] price_minfield = { "0", "0", "10000000",
				"50000000", "100000000", "200000000", "500000000", "1000000000" };
		final String[] price_maxfield = { "100000000000", "10000000",
				"50000000", "100000000", "200000000", "500000000",
				"1000000000", "100000000000" };
		int price_flag = 0;
		// The first checked box sets both ends and each later checked box only moves the max. So
		// boxes 2 and 4 give min 10000000 and max 200000000, which also covers band 3 even if it
		// is unchecked.
		for (int i = 0; i < pricerange.length; i++) {
			if (pricerange[i] == true) {
				if (price_flag == 0) {
					price_min = price_minfield[i];
					price_max = price_maxfield[i];
					price_flag = 1;
				} else {
					price_max = price_maxfield[i];
				}
			}
		}
		String period_min = "0", period_max = "0";
		// Index 0 and index 5 reach up to 100 while index 1 gives 0..0; the same rule applies as
		// for price: the first checked box sets both ends, later ones move only the max.
		final String[] period_minfield = { "0", "0", "1", "2", "3", "4" };
		final String[] period_maxfield = { "100", "0", "1", "2", "3", "100" };
		int period_flag = 0;
		for (int i = 0; i < availableperiod.length; i++) {
			if (availableperiod[i] == true) {
				if (period_flag == 0) {
					period_min = period_minfield[i];
					period_max = period_maxfield[i];
					period_flag = 1;
				} else {
					period_max = period_maxfield[i];
				}
			}
		}
		String count_min = "0", count_max = "0";
		// Index 0 spans 0..3; indices 1 to 3 are single values.
		final String[] count_minfield = { "0", "1", "2", "3" };
		final String[] count_maxfield = { "3", "1", "2", "3" };
		int count_flag = 0;
		for (int i = 0; i < closingperiod.length; i++) {
			if (closingperiod[i] == true) {
				if (count_flag == 0) {
					count_min = count_minfield[i];
					count_max = count_maxfield[i];
					count_flag = 1;
				} else {
					count_max = count_maxfield[i];
				}
			}
		}
		
		
		// half-size of the requested area, shrinking with the zoom level
		double halfSize;
		// Below level 10 the size is fixed at 122.88 / 2^9 = 0.24. From 10 up it halves per level:
		// level 10 gives 0.24, 11 gives 0.12 and 12 gives 0.06, so the two branches meet at level
		// 10. The math is done in float, so the value widened to double can carry extra digits
		// into the sent strings.
		if(level<10.0f)
		{	
			halfSize = 122.88F / (float)Math.pow(2, 9);
		}
		else
		{	
			halfSize = 122.88F / (float)Math.pow(2, level - 1.0f);
		}
		
		
		// The same half-size goes on latitude and longitude, so the box is square in degrees
		// around the center.
		params.add(new BasicNameValuePair(HTTP_LATITUDE_TOP, "" + (latitude + halfSize)));
		params.add(new BasicNameValuePair(HTTP_LATITUDE_BOTTOM, "" + (latitude - halfSize)));
		params.add(new BasicNameValuePair(HTTP_LONGITUDE_LEFT, "" + (longitude - halfSize)));
		params.add(new BasicNameValuePair(HTTP_LONGITUDE_RIGHT, "" + (longitude + halfSize)));
		
		// No count field is sent here, unlike requestThings3.
		params.add(new BasicNameValuePair(HTTP_KIND, kind));
		params.add(new BasicNameValuePair(HTTP_MIN2, price_min));
		params.add(new BasicNameValuePair(HTTP_MAX2, price_max));
		params.add(new BasicNameValuePair(HTTP_MIN3, period_min));
		params.add(new BasicNameValuePair(HTTP_MAX3, period_max));
		params.add(new BasicNameValuePair(HTTP_MIN4, count_min));
		params.add(new BasicNameValuePair(HTTP_MAX4, count_max));
		HttpPostRunnable runnable = new HttpPostRunnable(
				common.URL_FETCH_NEW3_THINGS, params, callback);
		// If both threads are busy and the queue is full while the executor's default handler is
		// still in place, this throws RejectedExecutionException.
		executor.execute(runnable);
		// Replaces the pool-wide handler with one that does nothing, so from then on a refused
		// request is dropped and its callback is never called. Because the executor is shared,
		// this affects all three methods.
		executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
			@Override
			public void rejectedExecution(Runnable r,
					ThreadPoolExecutor executor) {
				// TODO what to do if cannot execute the thread for rejection.
			}
		});
	}

	/**
	 * Posts the same filter fields as requestThings2 plus a count, takes the box from the given
	 * map bounds and picks the endpoint by zoom level.
	 */
	public static void requestThings3(double latitude, double longitude,
			 MapPointBounds defaultMapPointBounds ,float level, boolean[] kinds, boolean[] pricerange,
			boolean[] availableperiod, boolean[] closingperiod,
			HttpPostRunnable.Callback callback) {
		// topRight supplies the top latitude and right longitude, bottomLeft the bottom latitude
		// and left longitude.
		double lat_top =  defaultMapPointBounds.topRight.getMapPointGeoCoord().latitude;
		double lat_bottom =  defaultMapPointBounds.bottomLeft.getMapPointGeoCoord().latitude;
		double lng_left =  defaultMapPointBounds.bottomLeft.getMapPointGeoCoord().longitude;
		double lng_right =  defaultMapPointBounds.topRight.getMapPointGeoCoord().longitude;
		
		String addr = "";
		// Level 6 or below goes to the ZOOM3_0P01 script and anything above goes to ZOOM3_1P00,
		// e.g. 6.0 picks the first and 6.5 the second.
		if (level <= 6) {
			addr = common.URL_FETCH_THINGS_ZOOM3_0P01;
		} else {
			addr = common.URL_FETCH_THINGS_ZOOM3_1P00;
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String kind = "";
		int kindcount = 0;
		for (int i = 0; i < kinds.length; i++) {
			if (kinds[i] == true) {
				kindcount++;
				if (kindcount == 1)
					kind += "" + i;
				else
					kind += "," + i;

			}
		}
		String price_min = "0", price_max = "0";
		final String[] price_minfield = { "0", "0", "10000000",
				"50000000", "100000000", "200000000", "500000000", "1000000000" };
		final String[] price_maxfield = { "100000000000", "10000000",
				"50000000", "100000000", "200000000", "500000000",
				"1000000000", "100000000000" };
		int price_flag = 0;
		for (int i = 0; i < pricerange.length; i++) {
			if (pricerange[i] == true) {
				if (price_flag == 0) {
					price_min = price_minfield[i];
					price_max = price_maxfield[i];
					price_flag = 1;
				} else {
					price_max = price_maxfield[i];
				}
			}
		}
		String period_min = "0", period_max = "0";
		final String[] period_minfield = { "0", "0", "1", "2", "3", "4" };
		final String[] period_maxfield = { "100", "0", "1", "2", "3", "100" };
		int period_flag = 0;
		for (int i = 0; i < availableperiod.length; i++) {
			if (availableperiod[i] == true) {
				if (period_flag == 0) {
					period_min = period_minfield[i];
					period_max = period_maxfield[i];
					period_flag = 1;
				} else {
					period_max = period_maxfield[i];
				}
			}
		}
		String count_min = "0", count_max = "0";
		final String[] count_minfield = { "0", "1", "2", "3" };
		final String[] count_maxfield = { "3", "1", "2", "3" };
		int count_flag = 0;
		for (int i = 0; i < closingperiod.length; i++) {
			if (closingperiod[i] == true) {
				if (count_flag == 0) {
					count_min = count_minfield[i];
					count_max = count_maxfield[i];
					count_flag = 1;
				} else {
					count_max = count_maxfield[i];
				}
			}
		}

		params.add(new BasicNameValuePair(HTTP_LATITUDE_TOP, "" + lat_top ));
		params.add(new BasicNameValuePair(HTTP_LATITUDE_BOTTOM, "" + lat_bottom));
		params.add(new BasicNameValuePair(HTTP_LONGITUDE_LEFT, "" + lng_left));
		params.add(new BasicNameValuePair(HTTP_LONGITUDE_RIGHT, "" + lng_right));

		// count is the number of checked kinds, i.e. the number of entries in kind, e.g. 2 for
		// "1,3".
		params.add(new BasicNameValuePair(HTTP_COUNT, "" + kindcount));
		params.add(new BasicNameValuePair(HTTP_KIND, kind));
		params.add(new BasicNameValuePair(HTTP_MIN2, price_min));
		params.add(new BasicNameValuePair(HTTP_MAX2, price_max));
		params.add(new BasicNameValuePair(HTTP_MIN3, period_min));
		params.add(new BasicNameValuePair(HTTP_MAX3, period_max));
		params.add(new BasicNameValuePair(HTTP_MIN4, count_min));
		params.add(new BasicNameValuePair(HTTP_MAX4, count_max));
		HttpPostRunnable runnable = new HttpPostRunnable(addr, params, callback);
		executor.execute(runnable);
		executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
			@Override
			public void rejectedExecution(Runnable r,
					ThreadPoolExecutor executor) {
			}
		});
	}

	/**
	 * Posts a payment's pcode, token, amount string and user id to URL_INAPP_TOKEN as given; the
	 * reply reaches callback.OnSucess on a pool thread.
	 */
	public static void requestInAppToken(String pcode, String token,
			String str_money, String userID, HttpPostRunnable.Callback callback) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(HTTP_PCODE, pcode));
		params.add(new BasicNameValuePair(HTTP_TOKEN, token));
		params.add(new BasicNameValuePair(HTTP_MONEY, str_money));
		params.add(new BasicNameValuePair(HTTP_ID, userID));
		HttpPostRunnable runnable = new HttpPostRunnable(
				common.URL_INAPP_TOKEN, params, callback);
		executor.execute(runnable);
		executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
			@Override
			public void rejectedExecution(Runnable r,
					ThreadPoolExecutor executor) {
			}
		});
	}

}
