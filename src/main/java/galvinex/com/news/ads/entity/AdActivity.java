/*
 * Declares an empty class with no fields or methods.
 */
package galvinex.com.news.ads.entity;

public class AdActivity {
}
