/*
 * Adds bullet and number markers for ul, ol and li tags while Html parses markup. The list type
 * and the running number are kept in fields across calls.
 */
package com.ixsavik.vcr.util;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class UITagHandler implements Html.TagHandler {

    boolean first= true;
    String parent=null;
    int index=1;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if(tag.equals("ul")) parent="ul";
        else if(tag.equals("ol")) { parent="ol"; index=1; }
        // handleTag fires for both the opening and the closing li, and the opening flag is
        // ignored: first toggles, so only every other call appends a marker. parent must already
        // be set by a ul or ol tag.
        if(tag.equals("li")){
            if(parent.equals("ul")){
                if(first){
                    output.append("\t\u2022");
                    first= false;
                }else{
                    first = true;
                }
            }
            else{
                if(first){
                    output.append("\t"+index+". ");
                    first= false;
                    index++;
                }else{
                    first = true;
                }
            }
        }
    }
}
