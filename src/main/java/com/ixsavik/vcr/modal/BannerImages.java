package com.ixsavik.vcr.modal;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response of GET /home and GET /category: the home slider images and the category tree
 * (category, subcategory, sub-of-subcategory). Image values are file names under
 * Constants.NEW_IMAGE_URL_ORIGINAL.
 */
public class BannerImages {

    private boolean success;
    private ArrayList<HomeSlidersBean> HomeSliders;
    private ArrayList<HomeCategoriesBean> HomeCategories;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<HomeSlidersBean> getHomeSliders() {
        return HomeSliders;
    }

    public ArrayList<HomeCategoriesBean> getHomeCategories() {
        return HomeCategories;
    }

    public static class HomeSlidersBean {

        private String slider_image;

        public String getSlider_image() {
            return slider_image;
        }
    }

    public static class HomeCategoriesBean {

        private int category_id;
        private String category_name;
        private String category_image;
        /**
         * Empty, not null, for a category without subcategories.
         */
        private ArrayList<SubCategoryBean> SubCategory;

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCategory_image() {
            return category_image;
        }

        public ArrayList<SubCategoryBean> getSubCategory() {
            return SubCategory;
        }

        /**
         * Serializable, as lists of it travel in fragment arguments.
         */
        public static class SubCategoryBean implements Serializable {

            private int subcategory_id;
            private String subcategory_name;
            private String subcategory_image;
            /**
             * Empty, not null, for a subcategory without children.
             */
            private ArrayList<SubofsubCategoryBean> SubofsubCategory;

            public int getSubcategory_id() {
                return subcategory_id;
            }

            public void setSubcategory_id(int subcategory_id) {
                this.subcategory_id = subcategory_id;
            }

            public String getSubcategory_name() {
                return subcategory_name;
            }

            public void setSubcategory_name(String subcategory_name) {
                this.subcategory_name = subcategory_name;
            }

            public String getSubcategory_image() {
                return subcategory_image;
            }

            public void setSubcategory_image(String subcategory_image) {
                this.subcategory_image = subcategory_image;
            }

            public ArrayList<SubofsubCategoryBean> getSubofsubCategory() {
                return SubofsubCategory;
            }

            public static class SubofsubCategoryBean implements Serializable {

                private int category_id;
                private String category_name;

                public int getCategory_id() {
                    return category_id;
                }

                public String getCategory_name() {
                    return category_name;
                }
            }
        }
    }
}
