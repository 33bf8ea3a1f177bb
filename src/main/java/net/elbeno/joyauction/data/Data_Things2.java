/*
 * Models one region summary with a city/district label, a count and map coordinates. It can be
 * built from JSON or a Parcel. getData turns a JSON array string into a list, one object per
 * element, using org.json opt getters, so missing keys give "" for strings, 0 for the count and
 * NaN for coordinates. Unlike the listing class, every field travels through the Parcel, so a
 * round trip keeps all six values.
 */
package net.elbeno.joyauction.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Data_Things2 implements Parcelable {

    /**
     * JSON keys read by the JSONObject constructor; they must match the server's field names
     * exactly.
     */
    public static class ColumnNames {
        public static final String CITY_GUGUN = "citygugun";
        public static final String COUNT = "cnt";
        public static final String CITY = "city";
        public static final String GUGUN = "gugun";
        public static final String COORD_X = "x";
        public static final String COORD_Y = "y";
    }

    public String cityGugun = "unknown";
    public int count = 0;
    public String city = "unknown";
    public String gugun = "unknown";
    public double coordX = 0;
    public double coordY = 0;

    public Data_Things2() {
    }

    public Data_Things2(Data_Things2 things) {
    }

    /**
     * Missing keys do not throw. cityGugun, city and gugun become "", count becomes 0 and the
     * coordinates become NaN.
     */
    public Data_Things2(JSONObject jItem) {
        cityGugun = jItem.optString(ColumnNames.CITY_GUGUN);
        count = jItem.optInt(ColumnNames.COUNT);
        city = jItem.optString(ColumnNames.CITY);
        gugun = jItem.optString(ColumnNames.GUGUN);
        coordX = jItem.optDouble(ColumnNames.COORD_X);
        coordY = jItem.optDouble(ColumnNames.COORD_Y);
    }

    /**
     * A JSONException stops parsing and keeps earlier rows. For example, "[{...},7]" returns one
     * item, and invalid text returns an empty list.
     */
    public static ArrayList<Data_Things2> getData(String jItems) {
        ArrayList<Data_Things2> dataThings = new ArrayList<>();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(jItems);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                dataThings.add(new Data_Things2(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataThings;
    }

    /**
     * Reads in exactly the order writeToParcel writes: three strings around the int, then two
     * doubles. A change to either method must be mirrored in the other.
     */
    public Data_Things2(Parcel in) {
        cityGugun = in.readString();
        count = in.readInt();
        city = in.readString();
        gugun = in.readString();
        coordX = in.readDouble();
        coordY = in.readDouble();
    }

    public final static Parcelable.Creator<Data_Things2> CREATOR = new Parcelable.Creator<Data_Things2>() {
        @Override
        public Data_Things2 createFromParcel(Parcel in) {
            return new Data_Things2(in);
        }

        @Override
        public Data_Things2[] newArray(int i) {
            return new Data_Things2[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The order is string, int, string, string, double, double. It must stay in step with the
        // Parcel constructor, or values land in the wrong fields.
        out.writeString(cityGugun);
        out.writeInt(count);
        out.writeString(city);
        out.writeString(gugun);
        out.writeDouble(coordX);
        out.writeDouble(coordY);
    }
}
