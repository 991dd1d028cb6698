/*
 * Nests a list of staffId/name pairs inside a data object, next to a responseStatus string. Both
 * nested classes are inner classes.
 */
package com.ixsavik.vcr.modal;

import java.util.ArrayList;

public class ReferrersDataModel {
    public String responseStatus;
    public data data;

    public class data {
        public ArrayList<referrers> referrers;

        public class referrers {
            public String staffId;
            public String name;

        }
    }

}
