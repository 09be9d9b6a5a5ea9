/*
 * Maps each key, in insertion order, to a list of values, built on LinkedHashMap.
 */
package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class MultiValueMap<K,V> extends LinkedHashMap<K,List<V>>{

    public MultiValueMap(){
        super();
    }

    public MultiValueMap(final Map<? extends K,? extends List<V>> n){
        super(n);
    }

    public MultiValueMap(final int i,final float f){
        super(i,f);
    }

    public MultiValueMap(final int i){
        super(i);
    }

    /**
     * A key's list is created on first use, and repeated values are appended rather than merged.
     */
    public void addValue(final K key, final V value){
        this.computeIfAbsent(key,k->new ArrayList<>()).add(value);
    }

}
