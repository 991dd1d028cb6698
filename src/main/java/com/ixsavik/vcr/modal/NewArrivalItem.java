/*
 * Serializable holder for a public list of products, each with an id, a name and a list of image
 * strings, all as public fields.
 */
package com.ixsavik.vcr.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class NewArrivalItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<ListOfProducts> products;
    public static class ListOfProducts implements Serializable {
        public String id;
        public String name;
        public ArrayList<String> image;
    }

}
