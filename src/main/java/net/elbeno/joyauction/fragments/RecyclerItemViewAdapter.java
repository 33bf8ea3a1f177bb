/*
 * Adapter for the saved-item list in MyItemFragment. Each row shows an image, the case numbers,
 * the address, the sale day, a result label and a percentage taken from one Data_Things. A tap
 * opens WebViewOldActivity on the map page with the item's numbers and coordinates. A long press
 * asks for confirmation, deletes the item through MainActivity.mDBProcedure and calls
 * MyItemFragment.refreshMyItem, which replaces this adapter with a new one.
 */
package net.elbeno.joyauction.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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

public class RecyclerItemViewAdapter extends RecyclerView.Adapter<RecyclerItemViewAdapter.ViewHolder> {
    private Context mContext;
    /**
     * This is the caller's list, used directly rather than copied; MyItemFragment clears and
     * refills it on each refresh.
     */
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

    public RecyclerItemViewAdapter(Context context, ArrayList<Data_Things> items, int itemLayout) {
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

        // imageUrl is loaded exactly as stored, without the host prefix that
        // RecyclerListViewAdapter adds.
        Picasso.get().load(item.imageUrl).into(holder.image);

        // For saNo1 12 and saNo2 345 the label reads 12-345.
        holder.tvATNO.setText(item.saNo1 + "-" + item.saNo2);
        holder.tvAdress.setText(item.addressDetail);
        holder.tvDate.setText(item.saleDay);
        String percent;
        // A bidPrice of 0 shows the failed-bid count and the lowest percent truncated, e.g. a
        // count of 2 and lowestPercent 64.9 show the count label with 2 and 64%. Otherwise the
        // sold label shows the bid as a share of the appraisal, e.g. 150 over 200 gives 75.0%.
        if (item.bidPrice == 0) {
            holder.tvResult.setText("유찰 " + item.failedBidCount + "회");
            percent = item.lowestPercent.intValue() + "%";
        } else {
            holder.tvResult.setText("매각");
            percent = String.format("%.1f%%", item.bidPrice / item.appraisalAmount * 100);
        }
        holder.tvPercent.setText(percent);
        holder.tvKind.setText(item.usage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again by the position captured at bind time, not by the
                // holder's current adapter position.
                Data_Things item = items.get(position);
                String login = MyPreferences.getLoginId(mContext);

                Intent intent = new Intent(mContext, WebViewOldActivity.class);
                intent.putExtra("kind", "special");
                // Numbers are passed as strings built by concatenation, e.g. auctionNo 1234
                // becomes "1234".
                intent.putExtra("atno", "" + item.auctionNo);
                intent.putExtra("ono", "" + item.orderNo);

                intent.putExtra("x", "" + item.coordX);
                intent.putExtra("y", "" + item.coordY);
                intent.putExtra("login", login);

                intent.putExtra("url", "http://m.auction-info.example/android/sub_map.html");

                // The activity is started through MainActivity.mActivity rather than through
                // mContext.
                MainActivity.mActivity.startActivity(intent);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The item is captured when the press happens, so the delete acts on the pressed
                // item even if the list changes while the dialog is open.
                final Data_Things it = items.get(position);
                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setTitle("관심물건을 삭제하시겠습니까?");
                alert.setIcon(android.R.drawable.ic_delete);
                alert.setPositiveButton("삭제", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        MainActivity.mDBProcedure.delete(it);
                        // This rebuilds the list from the database and sets a new adapter, so no
                        // notify call is needed here.
                        MyItemFragment.refreshMyItem();
                    }
                });

                alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                    }
                });

                alert.show();
                // Returning true consumes the long press, so the tap handler does not also open
                // the detail page.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
