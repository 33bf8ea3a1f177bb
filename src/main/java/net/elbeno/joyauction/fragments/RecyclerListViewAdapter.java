/*
 * Adapter for the search-result list that MainListFragment fills from the server response. Binding
 * splits rows into two branches: rows with saNo1 equal to 99 use item.code, a [공매] kind prefix and
 * an extra check on progress, and all other rows use the case numbers. A tap opens the item's page
 * in WebViewOldActivity when the user is logged in, and the login page otherwise. Long presses are
 * passed on unhandled.
 */
package net.elbeno.joyauction.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import net.elbeno.joyauction.MainActivity;
import net.elbeno.joyauction.R;
import net.elbeno.joyauction.WebViewOldActivity;
import net.elbeno.joyauction.data.Data_Things;
import net.elbeno.joyauction.data.MyPreferences;

public class RecyclerListViewAdapter extends RecyclerView.Adapter<RecyclerListViewAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Data_Things> items;
    private int itemLayout;

    private Transformation transformation;


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvATNO;
        TextView tvKind;
        TextView tvResult;
        TextView tvPercent;
        TextView tvDate;
        TextView tvAdress;

        ImageView image;

        ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.list_selected_imageview);
            tvATNO = v.findViewById(R.id.list_selected_atno);
            tvAdress = v.findViewById(R.id.list_selected_address);
            tvDate = v.findViewById(R.id.list_selected_date);
            tvResult = v.findViewById(R.id.list_selected_result);
            tvPercent = v.findViewById(R.id.list_selected_percent);
            tvKind = v.findViewById(R.id.list_selected_kind);
        }
    }

    public RecyclerListViewAdapter(Context context, ArrayList<Data_Things> items, int itemLayout) {
        this.mContext = context;
        this.items = items;
        this.itemLayout = itemLayout;

        transformation = new RoundedCornersTransformation(20, 20);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Data_Things item = items.get(position);

        // imageUrl is treated as a path on the site, e.g. /img/a.jpg is loaded from the host
        // followed by /img/a.jpg.
        Picasso.get().load("http://m.auction-info.example" + item.imageUrl).into(holder.image);

        // These rows show the item's code string instead of case numbers.
        if (item.saNo1 == 99) {
            holder.tvATNO.setText(item.code);
        } else {
            // A nonzero orderNo is appended in parentheses, e.g. 12, 345 and 2 give 12-345(2); an
            // orderNo of 0 gives just 12-345.
            if (item.orderNo != 0)
                holder.tvATNO.setText(item.saNo1 + "-" + item.saNo2 + "(" + item.orderNo + ")");
            else
                holder.tvATNO.setText(item.saNo1 + "-" + item.saNo2);
        }
        holder.tvAdress.setText(item.addressDetail);
        holder.tvDate.setText(item.saleDay);
        String percent;
        if (item.saNo1 == 99) {
            // A progress of 8 gets its own result label in black and an empty percentage, skipping
            // the bid checks.
            if (item.progress == 8) {
                holder.tvResult.setText("수의계약");
                holder.tvResult.setTextColor(mContext.getResources().getColor(R.color.black));
                percent = "";
            } else {
                percent = String.format("%.1f%%", item.bidPrice / item.appraisalAmount * 100);
                // Every branch sets the text color along with the text, because holders are reused
                // and a red sold row would otherwise pass its color to the next row bound to that
                // holder.
                if (item.bidPrice == 0) {
                    // With no bid, a failedBidCount of 0 gets the new-case label and any higher
                    // count gets the failed-bid label with the count; both show lowestPercent
                    // truncated, e.g. 70.5 gives 70%.
                    if (item.failedBidCount == 0) {
                        holder.tvResult.setText("신건");
                        holder.tvResult.setTextColor(mContext.getResources().getColor(R.color.black));
                        percent = item.lowestPercent.intValue() + "%";
                    } else {
                        holder.tvResult.setText("유찰 " + item.failedBidCount + "회");
                        holder.tvResult.setTextColor(mContext.getResources().getColor(R.color.black));
                        percent = item.lowestPercent.intValue() + "%";
                    }
                } else {
                    // Sold rows get red text and the bid over the appraisal to one decimal, e.g.
                    // 180 over 200 gives 90.0%.
                    holder.tvResult.setText("매각");
                    holder.tvResult.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                    percent = String.format("%.1f%%", item.bidPrice / item.appraisalAmount * 100);
                }
            }
        } else {
            // The same no-bid and sold rules apply here, without the progress check.
            if (item.bidPrice == 0) {
                if (item.failedBidCount == 0) {
                    holder.tvResult.setText("신건 ");
                    holder.tvResult.setTextColor(mContext.getResources().getColor(R.color.black));
                    percent = item.lowestPercent.intValue() + "%";
                } else {
                    holder.tvResult.setText("유찰 " + item.failedBidCount + "회");
                    holder.tvResult.setTextColor(mContext.getResources().getColor(R.color.black));
                    percent = item.lowestPercent.intValue() + "%";
                }
            } else {
                holder.tvResult.setText("매각");
                holder.tvResult.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                percent = String.format("%.1f%%", item.bidPrice / item.appraisalAmount * 100);
            }
        }

        holder.tvPercent.setText(percent);
        // Only rows with saNo1 99 get the [공매] prefix in front of the usage text.
        if (item.saNo1 == 99)
            holder.tvKind.setText("[공매]" + item.usage);
        else
            holder.tvKind.setText(item.usage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Data_Things item = items.get(position);
                String login = MyPreferences.getLoginId(mContext);

                // The login flag in MyPreferences decides between the detail page and the login
                // page.
                if (MyPreferences.getLogined(mContext)) {
                    Intent intent = new Intent(mContext, WebViewOldActivity.class);
                    intent.putExtra("kind", "special");
                    intent.putExtra("atno", "" + item.auctionNo);
                    intent.putExtra("ono", "" + item.orderNo);

                    intent.putExtra("x", "" + item.coordX);
                    intent.putExtra("y", "" + item.coordY);
                    intent.putExtra("login", login);

                    // putExtra with the same key replaces the earlier value, so the url that
                    // reaches the activity is the one chosen in the branch below.
                    intent.putExtra("url", "http://m.auction-info.example/android/sub_map.html");
                    if (item.saNo1 == 99) {
                        // For these rows auctionNo goes into the query as cltrno and orderNo as
                        // pbctno.
                        intent.putExtra("url", "http://m.auction-info.example/android/gongmae/sub.html?cltrno=" + item.auctionNo + "&pbctno=" + item.orderNo);
                    } else {
                        intent.putExtra("url", "http://m.auction-info.example/android/sub_map.html");
                    }

                    MainActivity.mActivity.startActivity(intent);
                } else {
                    // MainActivity.mIsCustomLogin is raised before the page opens with kind set to
                    // login.
                    MainActivity.mIsCustomLogin = true;
                    Intent intent = new Intent(mContext, WebViewOldActivity.class);
                    intent.putExtra("kind", "login");
                    intent.putExtra("url", "https://m.auction-info.example/android/member/login.html?isnotauto=1");
                    MainActivity.mActivity.startActivity(intent);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed; this list has no delete
                // action.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor.
        return items.size();
    }
}
