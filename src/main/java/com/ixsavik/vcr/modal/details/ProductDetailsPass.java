/*
 * Bundles a product list with the index of one chosen product so both can travel through an
 * Android Parcel. writeToParcel writes the typed list and then the int, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.ixsavik.vcr.modal.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixsavik.vcr.modal.ProductDataModel;

import java.util.ArrayList;

public class ProductDetailsPass implements Parcelable {
    private ArrayList<ProductDataModel.ProductsBean> productsBeenList;  // Product Detail
    private int position;                                               // Position of the specific product.

    public ProductDetailsPass(ArrayList<ProductDataModel.ProductsBean> productsBeenList, int position) {
        this.productsBeenList = productsBeenList;
        this.position = position;
    }

    public ArrayList<ProductDataModel.ProductsBean> getProductsBeenList() {
        return productsBeenList;
    }

    public void setProductsBeenList(ArrayList<ProductDataModel.ProductsBean> productsBeenList) {
        this.productsBeenList = productsBeenList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written before the position because the Parcel constructor reads in this
        // order; changing one side alone would misread the data.
        dest.writeTypedList(this.productsBeenList);
        dest.writeInt(this.position);
    }

    protected ProductDetailsPass(Parcel in) {
        // Each entry is rebuilt through ProductsBean.CREATOR; a null list is written as a count of
        // -1 and comes back as null.
        this.productsBeenList = in.createTypedArrayList(ProductDataModel.ProductsBean.CREATOR);
        this.position = in.readInt();
    }

    public static final Parcelable.Creator<ProductDetailsPass> CREATOR = new Parcelable.Creator<ProductDetailsPass>() {
        @Override
        public ProductDetailsPass createFromParcel(Parcel source) {
            return new ProductDetailsPass(source);
        }

        @Override
        public ProductDetailsPass[] newArray(int size) {
            return new ProductDetailsPass[size];
        }
    };
}
