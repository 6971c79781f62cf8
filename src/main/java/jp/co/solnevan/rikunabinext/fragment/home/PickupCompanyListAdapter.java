/*
 * Binds pickup-company rows in a list: each row shows an optional company image loaded with
 * Picasso, the official company name and a setting name. Views are inflated once and reused
 * through a PickupCompanyItemHolder kept in the view's tag. On every bind, the holder's job and
 * the click listener are refreshed for the current position. Clicks go to the
 * CommonNListItemEventCallback given to the constructor.
 */
package jp.co.solnevan.rikunabinext.fragment.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.ui.PickupCompanyNListJob;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback;
import jp.co.solnevan.rikunabinext.presentation.view.holder.PickupCompanyItemHolder;
import jp.co.solnevan.rikunabinext.presentation.view.holder.PickupCompanyItemHolder$1;
import jp.co.solnevan.rikunabinext.presentation.view.holder.PickupCompanyItemHolder$2;

public class PickupCompanyListAdapter extends ArrayAdapter<PickupCompanyNListJob> {
    final public LayoutInflater inflater;

    public CommonNListItemEventCallback callback;

    public PickupCompanyListAdapter(Context context, int resource, List<PickupCompanyNListJob> objects, CommonNListItemEventCallback callback) {
        super(context, resource, objects);
        // The inflater comes from the constructor's context and is used for every new row.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.callback = callback;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        PickupCompanyItemHolder holder;
        
        // A recycled convertView already carries its holder in its tag, so inflation and
        // findViewById happen only for new rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_list_item_pickup_company, parent, false);

            holder = new PickupCompanyItemHolder();

            holder.itemView = convertView;
            holder.clickView = convertView.findViewById(R.id.home_pickup_company_image_area);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.home_pickup_company_image_progress);
            holder.imageView = (ImageView) convertView.findViewById(R.id.home_pickup_company_image);
            holder.titleText = (TextView) convertView.findViewById(R.id.home_pickup_company_name);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.home_pickup_company_job);

            convertView.setTag(holder);
        }
        else {
            holder = (PickupCompanyItemHolder) convertView.getTag();
        }
        
        PickupCompanyNListJob job = getItem(position);
        // A null item returns the row unchanged, still showing whatever data it was last bound to.
        if (job == null) {
            return convertView;
        }

        Context context = getContext();

        // The holder's job is updated on each bind so the callback classes built from the holder
        // see the current job.
        holder.job = job;
        
        // The image area is shown only when the URL is non-empty. The progress bar is made visible
        // before the load, and the holder's first callback class receives the load result.
        if (!TextUtils.isEmpty(job.imageUrl)) {
            holder.clickView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // The transparent background and placeholder mean a recycled row shows no previous
            // image while the new one loads.
            holder.imageView.setBackgroundResource(android.R.color.transparent);
            RequestCreator creator = Picasso.with(context).load(job.imageUrl);
            creator.placeholder(android.R.color.transparent);
            creator.into(holder.imageView, new PickupCompanyItemHolder$1(holder));
        }
        else {
            // With no URL, the image area, which is also the holder's clickView, is removed from
            // the layout.
            holder.clickView.setVisibility(View.GONE);
        }

        // Requires job.job and its title to be non-null. Items built by the search callback always
        // set job.
        holder.titleText.setText(job.job.title.getOfficialCompanyName());
        holder.subtitleText.setText(job.job.title.settingName);
        
        // クリック時リスナー
        holder.itemView.setOnClickListener(new SingleTapDispatchListenerImpl(
                new PickupCompanyItemHolder$2(holder, callback, position)));

        return convertView;
    }

}
