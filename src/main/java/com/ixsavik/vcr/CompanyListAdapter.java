/*
 * Renders a ListView of companies, one row per entry showing only its name. The row data is the
 * caller's own list, held by reference, so later changes to that list show once
 * notifyDataSetChanged is called. The database and preference singletons are fetched in the
 * constructor.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.CompanyListData;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.widget.TextViewPlus;

import java.util.ArrayList;

public class CompanyListAdapter extends BaseAdapter {

    private VCRDatabase mVcrDatabase;
    private Activity mActivity;
    private UserPreferenceData mStorePref;

    public String TABLE_NAME_Notification = "Notification";
    /**
     * The caller's list, shared and not copied; it must be non-null, since getCount reads its
     * size.
     */
    private ArrayList<CompanyListData.data.companyList> mCompanyLists;

    public CompanyListAdapter(Activity activity,
                              ArrayList<CompanyListData.data.companyList> companyLists) {
        mActivity = activity;
        mCompanyLists = companyLists;
        mVcrDatabase = VCRDatabase.getInstance(activity);
        mStorePref = UserPreferenceData.getInstance();

    }

    @Override
    public int getCount() {
        return mCompanyLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mCompanyLists.get(position);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    /**
     * Rows are inflated once, and their ViewHolder is kept in the tag, so a recycled row only
     * receives new text.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(
                    R.layout.companylist_row, null);
            viewHolder = new CompanyListAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CompanyListAdapter.ViewHolder) convertView.getTag();
        }

        viewHolder.textViewCompanyName.setText(mCompanyLists.get(position).companyName);

        return convertView;
    }


    /**
     * Drops the singleton references when the adapter is finalized, after the superclass finalizer
     * has run.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mStorePref = null;
        mVcrDatabase = null;
    }

    public class ViewHolder {
        @BindView(R.id.textViewCompanyName)
        TextViewPlus textViewCompanyName;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
