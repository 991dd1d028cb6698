/*
 * Shows a screen where the user narrows a product list by filter groups, filter values and a price
 * range, then saves the choice and returns to the caller. onCreate reads the filter groups and
 * price bounds from the launching Intent, fills two lists and sets up the price slider, whose
 * listener keeps minPrice and maxPrice current. Apply reads the chosen filter and brand ids from
 * DatabaseHelper tables, joins them into comma-separated strings and saves them with the prices in
 * UserPreferenceData, then finishes with RESULT_OK. Clear empties those tables and resets the
 * stored prices, while filteredCriteria separately builds a JSON summary of the filters held in
 * VCRDatabase.
 */
package com.ixsavik.vcr;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appyvet.rangebar.RangeBar;
import com.ixsavik.vcr.modal.LocalProductFilters;
import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Filters_activity extends AppCompatActivity {
    private RecyclerView.LayoutManager mLayoutManager;
    @BindView(R.id.rv_filter_groups)
    RecyclerView rv_filter_groups;
    @BindView(R.id.rv_filters)
    RecyclerView rv_filters;
    @BindView(R.id.rangebar)
    RangeBar rangebar;
    @BindView(R.id.MinPrice)
    TextView MinPrice;
    @BindView(R.id.MaxPrice)
    TextView MaxPrice;

    /**
     * Stays "false" only until onCreate replaces it with the Intent's "ShowProductCount" extra,
     * which is null if that extra is absent; it is passed on to both adapters.
     */
    private String showProductCount = "false";
    private ArrayList<ProductDataModel.FilterBean> mFilterses;
    private ProductFilterGroupsAdapter mProductFilterGroupsAdapter;
    private ProductFiltersAdapter mProductFiltersAdapter;
    private String categoryId;
    /**
     * Rebuilt on each filteredCriteria call, holding each filter name followed by a comma.
     */
    private StringBuffer filterDescriptionStringBuffer;
    TextViewPlus mTextViewPlus = null;
    /**
     * minPrice and maxPrice start as the Intent's bounds and then follow the slider pins;
     * rangeDiff is the slider's tick step.
     */
    int minPrice, maxPrice, rangeDiff;
    DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_filters);
        // Binding must follow setContentView so the views it looks up exist; it fills the
        // @BindView fields and wires the two click handlers below.
        ButterKnife.bind(this);
        databaseHelper = new DatabaseHelper(this);
        mFilterses = new ArrayList<ProductDataModel.FilterBean>();
        // Replaces the empty list just made; the result is null if the extra is missing, which the
        // two checks below guard against.
        mFilterses = this.getIntent().getParcelableArrayListExtra("prodcutFilter");
        showProductCount = getIntent().getStringExtra("ShowProductCount");
        minPrice = this.getIntent().getIntExtra("minPrice", 0);
        maxPrice = this.getIntent().getIntExtra("maxPrice", 0);
        rangeDiff = this.getIntent().getIntExtra("rangeDiff", 0);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Refine Products");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.list_background_pressed)));
        setupRecyclerView(rv_filter_groups);
        setupRecyclerView(rv_filters);
        if (mFilterses != null && mFilterses.size() >= 0) {
            // The groups adapter is given rv_filters as well as the group list.
            mProductFilterGroupsAdapter = new ProductFilterGroupsAdapter(
                    Filters_activity.this, mFilterses,
                    rv_filters, showProductCount);
            rv_filter_groups.setAdapter(mProductFilterGroupsAdapter);
        }
        // The values list starts on the first group's children; with no groups it gets no adapter.
        if (mFilterses != null && mFilterses.size() > 0) {
            mProductFiltersAdapter = new ProductFiltersAdapter(
                    Filters_activity.this, mFilterses.get(0).getChilds(),
                    mFilterses.get(0).getMain_id(), mFilterses.get(0).getMain_name(), showProductCount);
            rv_filters.setAdapter(mProductFiltersAdapter);

        }

        MinPrice.setText("Min Price : " + minPrice);
        MaxPrice.setText("Max Price : " + maxPrice);

        // Example: minPrice 100, maxPrice 1000 and rangeDiff 100 give ticks 100, 200 ... 1000, ten
        // in all.
        rangebar.setTickEnd(maxPrice);
        rangebar.setTickStart(minPrice);
        rangebar.setTickInterval((rangeDiff));
        rangebar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                // Pin values arrive as strings; they are parsed so that Apply can store the chosen
                // range.
                minPrice = Integer.parseInt(leftPinValue);
                maxPrice = Integer.parseInt(rightPinValue);
                MinPrice.setText("Min Price : " + minPrice);
                MaxPrice.setText("Max Price : " + maxPrice);

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_product_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate just closes this screen without setting a result.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call gives the list its own LinearLayoutManager; mLayoutManager ends up holding the one
     * from the last call.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                getApplicationContext()
        ));
    }


    @OnClick(R.id.btn_clear)
    public void btn_clearOnClick() {
        // An empty value list with group id 0 clears what rv_filters shows.
        ArrayList<ProductDataModel.FilterBean.ChildsBean> childses = new ArrayList<ProductDataModel.FilterBean.ChildsBean>();
        ProductFiltersAdapter mProductFiltersAdapter = new ProductFiltersAdapter(
                Filters_activity.this, childses, 0, "", "");
        rv_filters.setAdapter(mProductFiltersAdapter);
        // The slider goes back to the whole range of the launching Intent; its listener sets
        // minPrice, maxPrice and their labels to it, so a later Apply stores no narrower range.
        rangebar.setRangePinsByIndices(0, (getIntent().getIntExtra("maxPrice", 0) - getIntent().getIntExtra("minPrice", 0)) / rangeDiff);
        // Stored prices become "0" and both selection tables are dropped, so a later Apply reads
        // no ids from them.
        UserPreferenceData.getInstance().set_MaxPrice("0");
        UserPreferenceData.getInstance().set_MinPrice("0");
        databaseHelper.dropTable();
        databaseHelper.dropBrandTable();
    }

    @OnClick(R.id.btn_apply)
    public void btn_applyOnClick() {
        // Ids selected so far come from DatabaseHelper; for example [12, 15] becomes "12,15".
        String list = joinList(databaseHelper.getAllIds(), ",");
        String brandList = joinList(databaseHelper.getAllBrandIds(), ",");

        System.out.println("Filter " + list);
        System.out.println("Brands " + brandList);

        UserPreferenceData.getInstance().set_FilterCriteria(list);
        UserPreferenceData.getInstance().set_MinPrice(String.valueOf(minPrice));
        UserPreferenceData.getInstance().set_MaxPrice(String.valueOf(maxPrice));
        UserPreferenceData.getInstance().setBrands(brandList);
        UserPreferenceData.getInstance().set_FilterDescription("");
        // The launching Intent is reused as the result, so its extras go back along with the new
        // "key" value.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("key", list);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private String joinList(ArrayList<String> array, String delimiter) {
        // toString gives "[12, 15]"; after commas become the delimiter, the character class
        // removes every '[', ']', '.', '+' and whitespace character, giving "12,15".
        return array.toString().replaceAll(",", delimiter).replaceAll("[\\[.\\].\\s+]", "");
    }


    /**
     * Produces {"selectedFilter":[...]} with one object per stored filter group, reading the
     * groups and their values from VCRDatabase; returns "" if a JSONException is thrown.
     */
    public String filteredCriteria() {

        String filterString = "";
        String filterJson;
        filterDescriptionStringBuffer = new StringBuffer("");
        try {
            filterJson = VCRDatabase.getInstance(this).getProductFilters();
            Log.d("FilterJson: ", filterJson);
            LocalProductFilters localProductFilters = new Gson().fromJson(filterJson, LocalProductFilters.class);
            JSONObject jsonObject = new JSONObject();
            org.json.JSONArray jsonArray = new org.json.JSONArray();
            // The null check sits in the loop condition, so a response without the list yields an
            // empty array.
            for (int i = 0; localProductFilters.ProductFiltersBasedOnFilterIdResponse != null && i < localProductFilters.ProductFiltersBasedOnFilterIdResponse.size(); i++) {
                {
                    JSONObject object = new JSONObject();
                    // "attributes" groups put their values in OptionValue; other types put them in
                    // OptionValueID and leave OptionValue empty.
                    if (localProductFilters.ProductFiltersBasedOnFilterIdResponse.get(i).FilterType.equals("attributes")) {
                        object.put("FilterID", localProductFilters.ProductFiltersBasedOnFilterIdResponse.get(i).FilterId);
                        filterDescriptionStringBuffer.append(localProductFilters.ProductFiltersBasedOnFilterIdResponse.get(i).FilterName);
                        filterDescriptionStringBuffer.append(",");
                        object.put("OptionValueID", "");
                        // substring(1) drops the first character of the returned comma-separated
                        // string.
                        object.put("OptionValue", VCRDatabase.getInstance(this).GetCommaSeparatedFilterValuesForFilterGroup(localProductFilters.ProductFiltersBasedOnFilterIdResponse.get(i).FilterId, localProductFilters.ProductFiltersBasedOnFilterIdResponse.get(i).FilterType).substring(1));
                        jsonArray.put(object);
                    } else {
                        object.put("FilterID", localProductFilters.ProductFiltersBasedOnFilterIdResponse.get(i).FilterId);
                        filterDescriptionStringBuffer.append(localProductFilters.ProductFiltersBasedOnFilterIdResponse.get(i).FilterName);
                        filterDescriptionStringBuffer.append(",");
                        object.put("OptionValueID", VCRDatabase.getInstance(this).GetCommaSeparatedFilterValuesForFilterGroup(localProductFilters.ProductFiltersBasedOnFilterIdResponse.get(i).FilterId, localProductFilters.ProductFiltersBasedOnFilterIdResponse.get(i).FilterType).substring(1));
                        object.put("OptionValue", "");
                        jsonArray.put(object);
                    }
                }

            }
            jsonObject.put("selectedFilter", jsonArray);
            filterString = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }


        Log.d("selectedFilter", filterString);


        return filterString;

    }
}
