/*
 * Shows a list of strings as tappable rows in a RecyclerView. Each row is inflated from one layout
 * and its title is set from the list entry at that position. A tap on the row is reported to the
 * fragment with that position. Views inside a row are located through ButterKnife when its holder
 * is created.
 */
package com.ixsavik.vcr.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.util.fragment_my_account;

import java.util.ArrayList;

public class MyAccountAdapter extends RecyclerView.Adapter<MyAccountAdapter.ViewHolder> {

    private Activity mActivity;
    private ArrayList<String> myAccountArrayList;
    private fragment_my_account fragment_my_account;

    public MyAccountAdapter(Activity mActivity, ArrayList<String> myAccountArrayList, fragment_my_account fragment_my_account) {
        this.mActivity = mActivity;
        this.myAccountArrayList = myAccountArrayList;
        this.fragment_my_account = fragment_my_account;
    }

    @Override
    public MyAccountAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the layout's size parameters apply.
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.raw_my_account, viewGroup, false);
        return new MyAccountAdapter.ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final MyAccountAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.textMyAccountTitle.setText(myAccountArrayList.get(position));

        // The listener captures the position at bind time, and a row is rebound with a new
        // listener whenever it shows another item.
        viewHolder.relativeLayoutMyAccount.setOnClickListener(view -> {
            fragment_my_account.MyAccountRowClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return myAccountArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textMyAccountTitle)
        TextViewPlus textMyAccountTitle;
        @BindView(R.id.imgLeftNav)
        ImageView imgLeftNav;
        @BindView(R.id.relativeLayoutMyAccount)
        RelativeLayout relativeLayoutMyAccount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
