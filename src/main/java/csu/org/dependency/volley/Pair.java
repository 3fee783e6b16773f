/*
 * Ordered key-value list kept in two parallel lists that share indexes and is rendered as a query
 * string; duplicate keys are kept.
 */
package csu.org.dependency.volley;

import java.util.ArrayList;

public class Pair {
    private ArrayList<String> keyList = new ArrayList<>();
    private ArrayList<String> valueList = new ArrayList<>();

    public Pair(String key, String value){
        keyList.add(key);
        valueList.add(value);
    }
    
    public Pair()
    {
    	
    }

    public void add(String key, String value) {
        keyList.add(key);
        valueList.add(value);
    }


    public void remove(int index){
        keyList.remove(index);
        valueList.remove(index);
    }

    public int size(){
        return keyList.size();
    }

    public String parseURL(){
        String result = "";
        // No encoding is applied: add("a","1") then add("b","2") gives "a=1&b=2", and an empty
        // Pair gives an empty string.
        for (int i = 0; i < this.size(); i++) {
            result += keyList.get(i)+"="+valueList.get(i);
            if(i!=this.size()-1) result +="&";
        }
        return result;
    }


}
