/*
 * Contract exposing a string key paired with an untyped value.
 */
package com.activeandroid;

public interface IForeign {
    public String getKey();

    public Object getValue();
}
