/*
 * Models one auction listing row and builds it from JSON or a Parcel. getData parses a JSON array
 * string and turns each element into an object through the JSONObject constructor, which reads
 * every field with org.json's opt getters. Missing numbers therefore become 0 or NaN, and missing
 * strings become "", so the "unknown" defaults survive only in the no-argument and Parcel
 * constructors. The Parcel form carries just two fields, and every other field comes back at its
 * declared default.
 */
package net.elbeno.joyauction.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Data_Things implements Parcelable {

    /**
     * Short JSON keys for each field. The JSON constructor reads through these names, so a renamed
     * key here must match the server's output.
     */
    public static class ColumnNames {
        public static final String AUCTION_NO = "atno";
        public static final String APPRAISAL_AMOUNT = "gam";
        public static final String MINIMUM_PRICE = "min";
        public static final String IMAGE_URL = "imgurl";
        public static final String SALE_DAY = "sellday";
        public static final String USAGE = "yongdo";
        public static final String CATEGORY = "jongrue";
        public static final String LOWEST_PERCENT = "lowper";
        public static final String FAILED_BID_COUNT = "failbid";
        public static final String BID_PRICE = "bid";
        public static final String TYPE_CODE = "tcode";

        public static final String ORDER_NO = "ono";
        public static final String PROGRESS = "progress";
        public static final String CODE = "code";
        public static final String SA_NO_1 = "sano1";
        public static final String SA_NO_2 = "sano2";
        public static final String ADDRESS = "addr";
        public static final String ADDRESS_DETAIL = "addrp";
        public static final String COORD_X = "x";
        public static final String COORD_Y = "y";
    }

    /**
     * Public mutable fields with placeholder defaults. These values apply whenever a constructor
     * does not assign them.
     */
    public long auctionNo = 0;
    public int orderNo = 0;
    public String code = "unknown";
    public int saNo1 = 0;
    public int saNo2 = 0;
    public String address = "unknown";
    public String addressDetail = "unknown";
    public double coordX = 0;
    public double coordY = 0;
    public double appraisalAmount = 0;
    public double minimumPrice = 0;
    public String imageUrl = "unknown";
    public String saleDay = "unknown";
    public String usage = "unknown";
    public String category = "unknown";
    public Double lowestPercent = 0.0;
    public int failedBidCount = 0;
    public double bidPrice = 0;
    public int typeCode = 0;
    public int progress = 0;


    public Data_Things() {
    }

    public Data_Things(Data_Things things) {
    }

    /**
     * Each opt call tolerates a missing or mistyped key instead of throwing. optInt and optLong
     * give 0, optString gives "" and optDouble gives NaN.
     */
    public Data_Things(JSONObject jItem) {
        auctionNo = jItem.optLong(ColumnNames.AUCTION_NO);
        orderNo = jItem.optInt(ColumnNames.ORDER_NO);
        code = jItem.optString(ColumnNames.CODE);
        saNo1 = jItem.optInt(ColumnNames.SA_NO_1);
        saNo2 = jItem.optInt(ColumnNames.SA_NO_2);
        address = jItem.optString(ColumnNames.ADDRESS);
        addressDetail = jItem.optString(ColumnNames.ADDRESS_DETAIL);
        // An absent coordinate becomes NaN, not 0, so range checks against it are always false.
        coordX = jItem.optDouble(ColumnNames.COORD_X);
        coordY = jItem.optDouble(ColumnNames.COORD_Y);
        appraisalAmount = jItem.optDouble(ColumnNames.APPRAISAL_AMOUNT);
        minimumPrice = jItem.optDouble(ColumnNames.MINIMUM_PRICE);
        imageUrl = jItem.optString(ColumnNames.IMAGE_URL);
        saleDay = jItem.optString(ColumnNames.SALE_DAY);
        usage = jItem.optString(ColumnNames.USAGE);
        category = jItem.optString(ColumnNames.CATEGORY);
        // optDouble returns a primitive that is autoboxed into the Double field, so this is never
        // null after parsing.
        lowestPercent = jItem.optDouble(ColumnNames.LOWEST_PERCENT);
        failedBidCount = jItem.optInt(ColumnNames.FAILED_BID_COUNT);
        bidPrice = jItem.optDouble(ColumnNames.BID_PRICE);
        typeCode = jItem.optInt(ColumnNames.TYPE_CODE);
        progress = jItem.optInt(ColumnNames.PROGRESS);

        // Turns HTML line breaks into spaces for single-line display, e.g. "A<br>B" becomes "A B".
        // This runs after parsing, so it always sees a non-null string.
        addressDetail = addressDetail.replace("<br>", " ");
    }

    /**
     * Malformed input or a non-object element throws JSONException. This ends the loop but keeps
     * the rows built so far: "[{...},{...},5]" yields two items, and unparseable text yields an
     * empty list.
     */
    public static ArrayList<Data_Things> getData(String jItems) {
        ArrayList<Data_Things> dataThings = new ArrayList<>();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(jItems);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                dataThings.add(new Data_Things(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataThings;
    }

    // Only the auction and order numbers are carried through a Parcel.
    public Data_Things(Parcel in) {
        auctionNo = in.readLong();
        orderNo = in.readInt();
    }

    public final static Parcelable.Creator<Data_Things> CREATOR = new Parcelable.Creator<Data_Things>() {
        @Override
        public Data_Things createFromParcel(Parcel in) {
            return new Data_Things(in);
        }

        @Override
        public Data_Things[] newArray(int i) {
            return new Data_Things[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The write order, a long and then an int, must match the read order in the Parcel
        // constructor. Fields not written here return as their defaults.
        out.writeLong(auctionNo);
        out.writeInt(orderNo);
    }
}
