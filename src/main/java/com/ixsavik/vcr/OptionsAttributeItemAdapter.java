/*
 * A RecyclerView adapter for product option attributes, with a row holder that toggles an
 * attribute's selection in activity_detail_product.mSelectedOptionsMap. The static TYPE_IMAGE
 * field chooses between an image layout and a text-only layout, the same for every row, when
 * holders are created and bound. checkifExistOrNot keeps at most one selected value per option id:
 * choosing the stored value again deselects it, choosing another value replaces it, and choosing
 * an option with no entry adds it. After each change, it shows or hides marker views whose numeric
 * id is the option id followed by the value id.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavik.vcr.modal.SelectedOptions;
import com.ixsavik.vcr.widget.TextViewPlus;

public class OptionsAttributeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OptionsAttributeItemAdapter(Activity mActivity) {
    }
    /**
     * Shared by all instances: 1 selects the image layout and its views, and any other value
     * selects the text-only ones.
     */
    public static int TYPE_IMAGE = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // The layout follows TYPE_IMAGE rather than viewType, so all rows get the same layout.
        if (TYPE_IMAGE == 1) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.options_groups_attributes_image_listitem, parent, false);
            viewHolder = new ViewHolder(layoutView);
        } else {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.options_groups_attributes_onlytext_listitem, parent, false);
            viewHolder = new ViewHolder(layoutView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        if (TYPE_IMAGE == 1) {
            configureImageViewHolder(viewHolder, position);
        } else {
            configureDefaultTextViewHolder(viewHolder, position);
        }

    }

    private void configureDefaultTextViewHolder(ViewHolder viewHolder, int position) {

    }

    private void configureImageViewHolder(ViewHolder viewHolder, int position) {

    }


    @Override
    public int getItemCount() {
        // With a count of zero, RecyclerView asks this adapter for no rows.
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextViewPlus textView_option_groups_attribute;
        ImageView imageView_option_groups_attribute;
        ImageView imageView_option_groups_selectedimage;
        RelativeLayout option_group_attribute_listitem_relativemain;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must match the choice made in onCreateViewHolder; only the image layout also
            // supplies imageView_option_groups_attribute, which stays null for text-only rows.
            if (TYPE_IMAGE == 1) {
                textView_option_groups_attribute = itemView.findViewById(R.id.textView_option_groups_attribute);
                imageView_option_groups_attribute = itemView.findViewById(R.id.imageView_option_groups_attribute);
                imageView_option_groups_selectedimage = itemView.findViewById(R.id.imageView_option_groups_selectedimage);
                option_group_attribute_listitem_relativemain = itemView.findViewById(R.id.option_group_attribute_listitem_relativemain);
            } else {
                textView_option_groups_attribute = itemView.findViewById(R.id.textView_option_groups_attribute);
                imageView_option_groups_selectedimage = itemView.findViewById(R.id.imageView_option_groups_selectedimage);
                option_group_attribute_listitem_relativemain = itemView.findViewById(R.id.option_group_attribute_listitem_relativemain);
            }
            // Attach a click listener to the entire row view

            itemView.setOnClickListener(this);


        }


        @Override
        public void onClick(View v) {

        }

        /**
         * Selection rule, traced. If the map is empty and value 5 of option 12 is chosen, it is
         * added and its marker shown. Choosing 5 again removes it. Choosing 7 instead replaces 5
         * with 7.
         */
        public void checkifExistOrNot(SelectedOptions options, View view) {
            if (activity_detail_product.mSelectedOptionsMap.containsKey(options.option_id)) {

                SelectedOptions previousValue = activity_detail_product.mSelectedOptionsMap.get(options.option_id);
                Log.e("checkifExistOrNot", "optionId Exist");
                // The same value tapped again: the entry is removed and its marker in this row
                // hidden, so a second tap deselects.
                if (previousValue.option_value_id.equals(options.option_value_id)) {
                    Log.e("checkifExistOrNot", "option ValueId Exist");
                    Log.e("checkifExistOrNot", "removed optionId=" + previousValue.option_id + " value=" + previousValue.option_value_id);
                    activity_detail_product.mSelectedOptionsMap.remove(previousValue.option_id);
                    ShowOrHideSelectionBasedonViewGroupSelection((ViewGroup) view, previousValue.option_id + previousValue.option_value_id, View.INVISIBLE, options, previousValue);
                } else {
                    Log.e("checkifExistOrNot", "option ValueId Not Exist");
                    Log.e("checkifExistOrNot", "removed optionId=" + previousValue.option_id + " value=" + previousValue.option_value_id);
                    // Another value for the same option: the old entry is replaced, the new marker
                    // is shown in this row, and the old marker is then hidden in every sibling
                    // row, since the old value may sit in a different row.
                    activity_detail_product.mSelectedOptionsMap.remove(previousValue.option_id);
                    activity_detail_product.mSelectedOptionsMap.put(options.option_id, options);
                    Log.e("checkifExistOrNot", "Added optionId=" + options.option_id + " value=" + options.option_value_id);
                    // Show the newly added item as selected
                    ShowOrHideSelectionBasedonViewGroupSelection((ViewGroup) view, options.option_id + options.option_value_id, View.VISIBLE, options, previousValue);


                    // Hide the previously selected item (may be present in the list on UI)
                    ViewGroup mainView = (ViewGroup) view.getParent();
                    int totalChild = mainView.getChildCount();

                    for (int ii = 0; ii < totalChild; ii++) {
                        // Each sibling is cast to ViewGroup; a sibling that is not a ViewGroup
                        // throws ClassCastException.
                        ViewGroup childerView = (ViewGroup) mainView.getChildAt(ii);
                        ShowOrHideSelectionBasedonViewGroupSelection(childerView, previousValue.option_id + previousValue.option_value_id, View.INVISIBLE, options, previousValue);
                    }

                }


            } else {
                // The first selection for this option; the null oldOption passed below is never
                // read.
                activity_detail_product.mSelectedOptionsMap.put(options.option_id, options);
                Log.e("checkifExistOrNot", "Added optionId=" + options.option_id + " value=" + options.option_value_id);
                ShowOrHideSelectionBasedonViewGroupSelection((ViewGroup) view, options.option_id + options.option_value_id, View.VISIBLE, options, null);

            }

        }

        /**
         * Only the direct children of the given group are checked. The id text is parsed as an
         * int; for example, option id 12 and value id 5 give "125", which matches the child whose
         * id is 125. A non-numeric result throws NumberFormatException. newOption and oldOption
         * are not read.
         */
        public void ShowOrHideSelectionBasedonViewGroupSelection(ViewGroup childerView, String new_view_id, int status, SelectedOptions newOption, SelectedOptions oldOption) {
            for (int i = 0; i < childerView.getChildCount(); i++) {
                View childView = childerView.getChildAt(i);

                if (childView.getId() == Integer.parseInt(new_view_id))
                    childView.setVisibility(status);

            }
        }


    }
}
