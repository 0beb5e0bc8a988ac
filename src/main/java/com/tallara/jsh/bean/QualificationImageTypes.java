/*
 * Supplies the fixed set of qualification image type keys in two shapes: an ordered list and a map
 * from position to key.
 */
package com.tallara.jsh.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QualificationImageTypes {
    public static List<String> fetchTypeList(){
        List<String> types = new ArrayList<>();
        types.add("blicence");
        types.add("permmit");
        types.add("organaization");
        types.add("tax");
        types.add("danger");
        types.add("ticketpost");
        types.add("taxpayer");
        return types;
    }

    /**
     * Keys 0 to 6 equal the indexes of the same strings in fetchTypeList, and LinkedHashMap keeps
     * that order on iteration, so a change to one method needs the same change in the other. A new
     * map is built on every call, so edits by one caller never reach another.
     */
    public static Map<Integer,String> fetchTypes(){
        Map<Integer,String> types = new LinkedHashMap<>();
        types.put(0,"blicence");
        types.put(1,"permmit");
        types.put(2,"organaization");
        types.put(3,"tax");
        types.put(4,"danger");
        types.put(5,"ticketpost");
        types.put(6,"taxpayer");
        return types;
    }
}
