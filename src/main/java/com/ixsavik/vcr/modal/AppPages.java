package com.ixsavik.vcr.modal;

/**
 * A content page (privacy policy, terms) from GET /apppages: its title and HTML text.
 */
public class AppPages {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String page_title;
        private String page_description;

        public String getPage_title() {
            return page_title;
        }

        public String getPage_description() {
            return page_description;
        }
    }
}
