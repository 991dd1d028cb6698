/*
 * Eight public string fields describing one option, its value and price; no methods.
 */
package com.ixsavik.vcr.modal;

public class SelectedOptions {

    public String option_id;
    public String image;
    public String type;
    public String option_name;
    public String name;
    public String price;
    public String option_value_id;
    public String price_prefix;
}
