package com.dradavo.accumulation.recyclerview;

import java.util.List;

/**
 * An adapter that hands out the live list of the rows it shows.
 */
public interface AdapterDataProvider<T> {

    List<T> getAdapterData();
}
