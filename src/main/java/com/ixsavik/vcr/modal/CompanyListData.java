/*
 * Holds a response status, message and a nested list of company name and id pairs, all as public
 * string fields.
 */
package com.ixsavik.vcr.modal;

import java.util.ArrayList;

public class CompanyListData {

    public String responseStatus;
    public String responseMessage;
    public data data;

    public class data {
        public ArrayList<companyList> companyList;

        public class companyList {

            public String companyName;
            public String companyId;
        }
    }
}
