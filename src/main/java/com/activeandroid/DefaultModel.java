/*
 * Concrete subclass of Model that adds no fields or methods.
 */
package com.activeandroid;

public class DefaultModel extends Model {

}
